/*
 * Links the event sender to the uploader for one batch. When the sender produces the batch event,
 * the tracker's usage filter is updated with it. The event is then enqueued for upload at the
 * tracker's config joined with the current endpoint path. The SendResultCallback it gets later
 * uses this batch's array, records and callback.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class EventSendCallback implements EventSender.EventListener {
    final EventTracker tracker;
    final JSONArray array;
    /**
     * These are the JsonRecord entries of the batch; SendResultCallback deletes their stored
     * holders after a 2xx response.
     */
    final List records;
    final ResponseCallback callback;

    EventSendCallback(EventTracker tracker, JSONArray array, List records, ResponseCallback callback) {
        this.tracker = tracker;
        this.array = array;
        this.records = records;
        this.callback = callback;
    }

    @Override
    public void onEventGenerated(JSONObject event) {
        tracker.eventFilter.update(event);
        tracker.uploader.enqueue(
                tracker.config.joinWith(tracker.getEndpointPath()),
                event,
                new SendResultCallback(this));
    }
}
