package com.dralatec.traceback.bridge;

public final class LongValue extends ValueNode<Long> {
    /**
     * Constant node whose resolve returns the stored Long.
     */
    public LongValue(Long l, ScopedKey decoder) {
        super(l, decoder);
    }
}
