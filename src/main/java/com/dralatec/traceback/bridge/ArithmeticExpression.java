/*
 * Evaluates the left operand then the right, converts each Result to a Number, and returns the
 * subclass's calculate output wrapped in a new Result.
 */
package com.dralatec.traceback.bridge;

public abstract class ArithmeticExpression extends BinaryExpression {

    public ArithmeticExpression(BaseRecord left, BaseRecord right, ScopedKey decoder) {
        super(left, right, decoder);
    }

    @Override
    public final Result resolve(BridgeContext context, AdsConnector session) {
        return new Result(calculate(getLeft().evaluate(context, session).toNumber(),
                getRight().evaluate(context, session).toNumber()));
    }

    public abstract Number calculate(Number l, Number r);

}
