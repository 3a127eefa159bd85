package com.dralatec.traceback.bridge;

import android.content.Context;

/**
 * Starts the attribution reporting of an app's session: when start-up is told to send
 * attribution data, start() has the attribution tracker start its reporters.
 */
final class TracebackReporter {
    private final String appKey;
    private final String sessionName;
    private AttributionTracker tracker;
    private boolean started;

    TracebackReporter(Context context, String appKey, String sessionName) {
        this.appKey = appKey;
        this.sessionName = sessionName;
    }

    final synchronized void setTracker(AttributionTracker tracker) {
        this.tracker = tracker;
    }

    final synchronized void start(Context context) {
        // Starts providers only once. Without a tracker it returns without marking started, so a
        // call after setTracker still works.
        if (started || tracker == null) {
            return;
        }
        started = true;
        // The application context is passed so providers don't hold an activity.
        tracker.initProviders(context.getApplicationContext());
    }
}
