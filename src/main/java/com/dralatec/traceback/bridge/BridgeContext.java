package com.dralatec.traceback.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * A script scope: names defined here, looked up here first and then in the parent scopes.
 */
public class BridgeContext {

    private final Map<String, Object> values;
    private final BridgeContext parent;

    public BridgeContext(BridgeContext parent) {
        this(new HashMap<String, Object>(), parent);
    }

    public BridgeContext(Map<String, Object> values, BridgeContext parent) {
        this.values = values;
        this.parent = parent;
    }

    public void define(String name, Object value) {
        values.put(name, value);
    }

    public Object lookup(String name) {
        for (BridgeContext scope = this; scope != null; scope = scope.parent) {
            if (scope.values.containsKey(name)) {
                return scope.values.get(name);
            }
        }
        return null;
    }
}
