package com.dralatec.traceback.bridge;

/**
 * An expression node of a script. Its ScopedKey says where in the script it stands (null unless
 * the SDK is in test mode).
 */
public abstract class BaseRecord {
    private final ScopedKey key;

    public BaseRecord(ScopedKey key) {
        this.key = key;
    }

    public abstract Result resolve(BridgeContext context, AdsConnector connector);

    /**
     * The entry point callers use. Subclasses may override it around resolve, which does the
     * node's own work.
     */
    public Result evaluate(BridgeContext context, AdsConnector connector) {
        return resolve(context, connector);
    }

    /** The position of the node in its script, 0 when it isn't known. */
    public int getDepth() {
        return key == null ? 0 : key.getIndex();
    }

    /** Where the node stands, for error messages. */
    public String describe() {
        // An empty string, not null, so messages can append it without a check.
        return key == null ? "" : key.toString();
    }
}
