package com.dralatec.traceback.bridge;

public final class IntegerValue extends ValueNode<Integer> {
    /**
     * Constant node whose resolve returns the stored Integer.
     */
    public IntegerValue(Integer num, Decoder decoder) {
        super(num, decoder);
    }
}
