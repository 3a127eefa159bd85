/*
 * Performs DataCache's get-or-create step for view-event trackers. It keys the config with
 * DataCache.buildKey, then either updates the tracker already in the owner's records map or stores
 * a new one. It then sets the event handler on that tracker. A null ViewFilter, as sent by
 * putRecordUnfiltered, is passed to the tracker unchanged.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

final class RecordUpdateRunnable extends SafeRunnable {
    private DataCache owner;
    private JSONObject object;
    private ViewFilter response;
    private ViewEventHandler listener;

    RecordUpdateRunnable(DataCache owner, JSONObject object, ViewFilter response, ViewEventHandler listener) {
        this.owner = owner;
        this.object = object;
        this.response = response;
        this.listener = listener;
    }

    @Override
    public final void safeRun() {
        String hexcolor = DataCache.buildKey(object);
        ViewEventTracker tracker = owner.records.get(hexcolor);
        if (tracker == null) {
            tracker = new ViewEventTracker(object, response);
            owner.records.put(hexcolor, tracker);
        } else {
            tracker.updateConfig(object, response);
        }
        tracker.setEventHandler(listener);
    }
}
