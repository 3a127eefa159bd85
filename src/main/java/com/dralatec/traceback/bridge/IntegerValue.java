package com.dralatec.traceback.bridge;

public final class IntegerValue extends ValueNode<Integer> {
    /**
     * Constant node whose resolve returns the stored Integer.
     */
    public IntegerValue(Integer num, ScopedKey decoder) {
        super(num, decoder);
    }
}
