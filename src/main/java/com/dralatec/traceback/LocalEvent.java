package com.dralatec.traceback;

import android.content.BroadcastReceiver;

import org.json.JSONObject;

/** A listener for the SDK's local events; the receiver that delivers them is kept with it. */
public abstract class LocalEvent {

    /**
     * Null until setReceiver is called, and kept with the listener that it delivers to.
     */
    private BroadcastReceiver broadcastReceiver;

    public LocalEvent() {
    }

    /**
     * What args holds depends on the event.
     */
    public abstract void onEvent(JSONObject details, Object... args);

    public BroadcastReceiver getBroadcastReceiver() {
        return broadcastReceiver;
    }

    public void setBroadcastReceiver(BroadcastReceiver receiver) {
        broadcastReceiver = receiver;
    }
}
