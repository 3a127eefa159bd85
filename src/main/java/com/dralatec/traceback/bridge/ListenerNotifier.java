/*
 * Delivers one stored event's JSON to each EventReceiver in a list. EventTracker.storeEvent copies
 * that list under its lock, so receivers added later don't affect this delivery.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

final class ListenerNotifier extends
        SafeRunnable {

    private List receivers;
    private JSONObject event;

    ListenerNotifier(List receivers, JSONObject event) {
        this.receivers = receivers;
        this.event = event;
    }

    @Override
    public final void safeRun() throws UnsupportedEncodingException {
        // Receivers are called in list order, and an exception from one of them ends the loop for
        // the rest.
        for (Object obj: receivers) {
            EventReceiver receiver = ((EventReceiver) obj);
            receiver.onEventReceived(event);
        }
    }
}
