/*
 * Reads a connector's configuration from a wrapped JSON object on demand. Each getter looks up its
 * key anew, so nothing is cached and every map or list is freshly built. Missing keys give null
 * for config and floor values, empty collections for entries, children and labels, and an empty
 * string for the plain text fields.
 */
package com.dralatec.traceback.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A connector entry of the SDK's configuration: who it is, its script source, its entries (one
 * script session each), the values its sessions share ("children") and its floor values.
 */
public final class Manifest {
    private final JSONObject json;

    public Manifest(JSONObject json) {
        this.json = json;
    }

    public TraceConfig getConfig() {
        JSONObject config = json.optJSONObject("config");
        // A value under config that is not an object counts as missing.
        return config == null ? null : new TraceConfig(config);
    }

    public Map<String, TraceConfig> getEntries() {
        Map<String, TraceConfig> entries = new HashMap<>();
        JSONObject object = json.optJSONObject("entries");
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // An entry whose value is not an object passes null to TraceConfig.
                entries.put(key, new TraceConfig(object.optJSONObject(key)));
            }
        }
        return entries;
    }

    public Map<String, Object> getChildren() {
        Map<String, Object> children = new HashMap<>();
        JSONObject object = json.optJSONObject("children");
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are stored raw, as opt returns them: strings, numbers, booleans, nested
                // objects or arrays.
                children.put(key, object.opt(key));
            }
        }
        return children;
    }

    public String getName() {
        return json.optString("name");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getId() {
        return json.optString("id");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getUrl() {
        return json.optString("url");
    }

    public List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        JSONArray array = json.optJSONArray("labels");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Non-string items are converted to text; for example, 3 becomes "3".
            labels.add(array.optString(i));
        }
        return labels;
    }

    public String findFloorValue(String tag) {
        JSONObject floors = json.optJSONObject("floors");
        // Passing null as the fallback makes a missing tag return null instead of an empty string.
        return floors == null ? null : floors.optString(tag, null);
    }
}
