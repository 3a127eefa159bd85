/*
 * Expression-tree leaf holding a constant Double, resolved through ValueNode.
 */
package com.dralatec.traceback.bridge;

public final class DoubleValue extends ValueNode<Double> {
    public DoubleValue(Double d, ScopedKey decoder) {
        super(d, decoder);
    }
}
