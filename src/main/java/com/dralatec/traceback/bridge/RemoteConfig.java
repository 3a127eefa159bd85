package com.dralatec.traceback.bridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** The defaults a settings section falls back to until the remote configuration has been loaded. */
public final class RemoteConfig {
    private final List<String> keys = new ArrayList<>();
    private final List<String> extras = new ArrayList<>();
    private final JSONObject options = new JSONObject();

    public final List<String> getKeys() {
        // The live list, not a copy. Additions show up in getCount().
        return keys;
    }

    public final int getCount() {
        return keys.size();
    }

    public final List<String> getExtras() {
        return extras;
    }

    public final int getLevel() {
        // The level is simply the number of extras.
        return extras.size();
    }

    public final JSONObject getOptions() {
        // The same mutable object on every call.
        return options;
    }
}
