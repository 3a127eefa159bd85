package com.dralatec.traceback.bridge;

public final class DoubleValue extends ValueNode<Double> {
    /**
     * Constant node whose resolve returns the stored Double.
     */
    public DoubleValue(Double d, Decoder decoder) {
        super(d, decoder);
    }
}
