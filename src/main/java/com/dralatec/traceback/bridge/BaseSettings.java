package com.dralatec.traceback.bridge;

import org.json.JSONObject;

/** A section of the remote configuration (ListSettings, ObjectSettings, SessionId): its JSON over the defaults of a RemoteConfig. */
public abstract class BaseSettings {
    private RemoteConfig config;
    /**
     * Empty until load runs, so readers see no keys rather than null.
     */
    private JSONObject json = new JSONObject();

    public final void setConfig(RemoteConfig config) {
        this.config = config;
    }

    public final RemoteConfig getConfig() {
        return config;
    }

    /**
     * A null section loads as an empty object, so getJsonObject never returns null.
     */
    public synchronized void load(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    /**
     * Returns the held object itself, so changes made to it show in every later read.
     */
    public final synchronized JSONObject getJsonObject() {
        return json;
    }

    public final JSONObject getData() {
        return getJsonObject();
    }
}
