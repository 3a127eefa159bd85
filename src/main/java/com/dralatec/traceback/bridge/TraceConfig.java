package com.dralatec.traceback.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One entry of a connector's configuration: its tags, the rules that run on its events, its script
 * functions ("actions" and "pages"), what its session tracks ("tracking"), the entry it extends
 * ("value"), and a script source ("name", "data", "extra").
 */
public final class TraceConfig {
    /**
     * Every getter reads the JSON each call; the lists and maps are new each time, so changing
     * them leaves the JSON untouched.
     */
    private final JSONObject json;

    public TraceConfig(JSONObject json) {
        this.json = json;
    }

    public String getKey() {
        // Empty string, not null, when the key is missing.
        return json.optString("key");
    }

    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        JSONArray array = json.optJSONArray("tags");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Non-string entries come back in their string form.
            tags.add(array.optString(i));
        }
        return tags;
    }

    public List<PendingEvent> getRules() {
        List<PendingEvent> rules = new ArrayList<>();
        JSONArray array = json.optJSONArray("rules");
        for (int i = 0; array != null && i < array.length(); i++) {
            // A non-object entry is passed on as null.
            rules.add(new PendingEvent(array.optJSONObject(i)));
        }
        return rules;
    }

    public Map<String, AdProvider> getActions() {
        return functions("actions");
    }

    public Map<String, AdProvider> getPages() {
        return functions("pages");
    }

    private Map<String, AdProvider> functions(String name) {
        // HashMap: iteration order does not follow the JSON order.
        Map<String, AdProvider> functions = new HashMap<>();
        JSONObject object = json.optJSONObject(name);
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                functions.put(key, new AdProvider(key, object.optJSONObject(key)));
            }
        }
        return functions;
    }

    /** What the entry's session tracks: "webViews" (page events), "webScripts" (JavaScript callbacks), "views". */
    public JSONObject getTracking(String kind) {
        JSONObject tracking = json.optJSONObject("tracking");
        return tracking == null ? null : tracking.optJSONObject(kind);
    }

    public boolean isEnabled() {
        // False when the key is missing.
        return json.optBoolean("enabled");
    }

    public String getValue() {
        // These return null, not an empty string, when the key is missing.
        return json.optString("value", null);
    }

    public String getName() {
        return json.optString("name", null);
    }

    public String getData() {
        return json.optString("data", null);
    }

    public String getExtra() {
        return json.optString("extra", null);
    }
}
