/*
 * Receives each single event the sender generates and updates the usage filter with it. It then
 * stores the event, with a RefreshTask that asks for a non-immediate sync once the event is
 * stored.
 */
package com.dralatec.traceback.bridge;

import org.json.JSONObject;

class GeneratedEventListener implements EventSender.EventListener {
    final EventTracker tracker;

    GeneratedEventListener(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onEventGenerated(JSONObject event) {
        tracker.eventFilter.update(event);
        tracker.storeEvent(event, new RefreshTask(this));
    }
}
