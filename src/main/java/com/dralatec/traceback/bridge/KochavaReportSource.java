package com.dralatec.traceback.bridge;

import android.content.Context;

import com.kochava.base.Tracker;

/** The Kochava report source: its token is the device's Kochava id; it keeps no reports of its own. */
final class KochavaReportSource implements ReportSource {

    static KochavaReportSource create() {
        return new KochavaReportSource();
    }

    @Override
    public String getToken() {
        // Read from Tracker on every call; nothing is cached here.
        return Tracker.getDeviceId();
    }

    @Override
    public String getName() {
        // The simple class name, "Tracker".
        return Tracker.class.getSimpleName();
    }

    /**
     * Does nothing, so the callback is never called.
     */
    @Override
    public void sendPending(Context context, ReportCallback reportCallback) {
    }
}
