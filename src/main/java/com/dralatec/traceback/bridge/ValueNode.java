/*
 * Holds one constant value for the expression tree; resolve wraps it in a new Result and ignores
 * the context and session. toString renders a null value as the text null.
 */
package com.dralatec.traceback.bridge;

public class ValueNode<T> extends BaseRecord {
    private T value;

    public ValueNode(T t, ScopedKey decoder) {
        super(decoder);
        this.value = t;
    }

    @Override
    public final Result resolve(BridgeContext bridgeContext, AdsConnector session) {
        return new Result(this.value);
    }

    @Override
    public String toString() {
        return "" + this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Runtime classes must match, so an IntegerValue holding 1 and a LongValue holding 1L are
        // never equal, while two nodes of one class holding null are.
        if (obj != null && getClass() == obj.getClass()) {
            ValueNode<?> other = (ValueNode<?>) obj;
            T own = this.value;
            Object otherValue = other.value;
            if (own != null) {
                return own.equals(otherValue);
            }
            if (otherValue == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        T t = this.value;
        if (t != null) {
            return t.hashCode();
        }
        return 0;
    }
}
