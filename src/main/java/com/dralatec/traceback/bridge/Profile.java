package com.dralatec.traceback.bridge;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The event policy of the loaded configuration: where events go, how many go in a batch, how
 * long to wait between sends, which events are dropped and which keys are stripped from them.
 */
public final class Profile {
    private final JSONObject json;

    Profile(JSONObject json) {
        // A null object counts as empty, so every getter falls back to its default.
        this.json = json != null ? json : new JSONObject();
    }

    public final String getEndpoint() {
        return json.optString("endpoint", "");
    }

    public final String getDebugEndpoint() {
        // Without a debug endpoint, the main endpoint is used.
        return json.optString("debugEndpoint", getEndpoint());
    }

    public final int getBatchSize() {
        return json.optInt("batchSize", 50);
    }

    /** Milliseconds between two sends of stored events. */
    public final int getTimeout() {
        // Read from "syncDelay". The default 10000 is ten seconds.
        return json.optInt("syncDelay", 10000);
    }

    public final Set<String> getBlockedEvents() {
        // A fresh set each call. Duplicates in the array collapse.
        return new HashSet<>(strings("blockedEvents"));
    }

    public final List<String> getExcludedKeys() {
        return strings("excludedKeys");
    }

    /** The longest string value an event keeps. */
    public final int getAttributes() {
        // Read from "maxValueLength", with 1024 as the default.
        return json.optInt("maxValueLength", 1024);
    }

    /** The connector entries, keyed by the tag of the ad network's bridge they run with. */
    public final JSONObject getConnectors() {
        JSONObject connectors = json.optJSONObject("connectors");
        // Never null: a missing object gives an empty one.
        return connectors != null ? connectors : new JSONObject();
    }

    public final String getCrossPromotion() {
        return json.optString("crossPromotion", "");
    }

    public final long getForegroundDelay() {
        return json.optLong("foregroundDelay", 1000);
    }

    /**
     * Non-string elements come back in their string form. A missing key gives an empty list.
     */
    private List<String> strings(String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
