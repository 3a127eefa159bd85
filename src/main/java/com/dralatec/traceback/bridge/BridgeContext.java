package com.dralatec.traceback.bridge;

import java.util.HashMap;
import java.util.Map;

/** A script scope: its own names and values, then its parent's. */
public class BridgeContext {
    private final Map<String, Object> values;
    private final BridgeContext parent;

    /**
     * Starts empty. A lookup falls through to parent, which is null for the outermost scope.
     */
    public BridgeContext(BridgeContext parent) {
        this(new HashMap<String, Object>(), parent);
    }

    /**
     * Uses the given map, not a copy, so writes through define show in it.
     */
    public BridgeContext(Map<String, Object> values, BridgeContext parent) {
        this.values = values;
        this.parent = parent;
    }

    /** Sets the name where a scope of the chain already holds it, else in this scope. */
    public void define(String name, Object value) {
        // containsKey is the test, so a name held with the value null still counts as held and is
        // overwritten in place.
        for (BridgeContext scope = this; scope != null; scope = scope.parent) {
            if (scope.values.containsKey(name)) {
                scope.values.put(name, value);
                return;
            }
        }
        values.put(name, value);
    }

    public Object lookup(String name) {
        // Walks from this scope outward, so an inner name shadows the same name further out.
        for (BridgeContext scope = this; scope != null; scope = scope.parent) {
            if (scope.values.containsKey(name)) {
                return scope.values.get(name);
            }
        }
        // An undefined name throws. A name held as null returns null instead.
        throw new IllegalArgumentException(name);
    }
}
