package com.dralatec.traceback.bridge;

import org.json.JSONObject;

/**
 * A rule of a configuration entry: the script that runs when its event is dispatched, as the event
 * happens ("immediate"), off the main thread ("background") or else later on the main thread.
 */
public final class PendingEvent {
    private final String event;
    private final boolean immediate;
    private final boolean background;
    private final AdProvider script;

    public PendingEvent(JSONObject json) {
        // Missing flags read as false, so a rule with neither flag runs later on the main thread.
        // A missing event is the empty string, and the script is built from the same object.
        event = json.optString("event");
        immediate = json.optBoolean("immediate");
        background = json.optBoolean("background");
        script = new AdProvider(event, json);
    }

    public boolean isImmediate() {
        return immediate;
    }

    public boolean isBackground() {
        return background;
    }

    public String getEvent() {
        return event;
    }

    public AdProvider getScript() {
        return script;
    }
}
