package com.dralatec.traceback.bridge;

/**
 * The value of a script node, with the flags a statement sets on it: negated by a return, fixed by
 * a break, optional by a continue.
 */
public class Result {
    private final Object value;
    private boolean negated;
    private boolean fixed;
    private boolean optional;

    public Result(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public Number toNumber() {
        // Throws ClassCastException when the value is not a Number. A null value gives null.
        return (Number) value;
    }

    public boolean toBoolean() {
        // Any non-Boolean value other than null is true, so 0 and "" count as true.
        return value instanceof Boolean ? (Boolean) value : value != null;
    }

    public boolean isNegated() {
        return negated;
    }

    /**
     * Returns this, so the flag can be set while the result is passed on.
     */
    public Result setNegated(boolean negated) {
        this.negated = negated;
        return this;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed() {
        fixed = true;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional() {
        optional = true;
    }
}
