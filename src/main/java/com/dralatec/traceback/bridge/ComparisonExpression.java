package com.dralatec.traceback.bridge;

import java.math.BigDecimal;

/**
 * Base class for records that compare two outcomes. Assume that each comparison has a left and a right item.
 */
public abstract class ComparisonExpression extends BinaryExpression {

    public ComparisonExpression(BaseRecord left, BaseRecord right, ScopedKey decoder) {
        super(left, right, decoder);
    }

    @Override
    public final Result resolve(BridgeContext context, AdsConnector session) {
        Object l = getLeft().evaluate(context, session).getValue();
        Object r = getRight().evaluate(context, session).getValue();
        try
        {
            return new Result(matchesCompareResult(new BigDecimal(l.toString()).compareTo(new BigDecimal(r.toString()))));
        }
        catch(Exception e) {
            return new Result(matchesObjects(l,r));
        }
    }

    abstract boolean matchesCompareResult(int result);
    abstract boolean matchesObjects(Object left, Object right);
}
