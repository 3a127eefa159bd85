/*
 * Expression-tree leaf holding a constant Boolean, resolved through ValueNode.
 */
package com.dralatec.traceback.bridge;

public final class BooleanValue extends ValueNode<Boolean> {
    public BooleanValue(Boolean bool, ScopedKey decoder) {
        super(bool, decoder);
    }
}
