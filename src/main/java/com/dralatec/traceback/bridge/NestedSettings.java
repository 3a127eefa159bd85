package com.dralatec.traceback.bridge;

import org.json.JSONObject;

/** Settings read from an object nested in the configuration. */
final class NestedSettings extends BaseSettings {

    NestedSettings(JSONObject json) {
        // The settings are read once, at construction.
        load(json);
    }
}
