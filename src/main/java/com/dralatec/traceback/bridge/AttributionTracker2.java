package com.dralatec.traceback.bridge;

import android.content.Context;

import com.kochava.base.Tracker;

/** The Kochava report source: its token is the device's Kochava id; it keeps no reports of its own. */
final class AttributionTracker2 implements ReportSource {

    static AttributionTracker2 create() {
        return new AttributionTracker2();
    }

    @Override
    public String getToken() {
        // Read from Kochava on every call. Nothing is cached here.
        return Tracker.getDeviceId();
    }

    @Override
    public String getName() {
        return Tracker.class.getSimpleName();
    }

    /**
     * Nothing to send, and the callback is never called.
     */
    @Override
    public void sendPending(Context context, ReportCallback reportCallback) {
    }
}
