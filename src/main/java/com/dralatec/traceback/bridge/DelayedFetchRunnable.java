/*
 * Runs one attribution fetch, then schedules a RetryRunnable on the main looper five seconds later
 * with the same owner and callback.
 */
package com.dralatec.traceback.bridge;

import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;

final class DelayedFetchRunnable extends SafeRunnable {
    private SingularAttribution owner;
    private ReportCallback callback;

    DelayedFetchRunnable(SingularAttribution owner, ReportCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void safeRun() {
        SingularAttribution.fetchAttribution(owner, callback);

        SingularAttribution target = owner;
        ReportCallback cb = callback;
        // The retry is posted whether or not this fetch worked, because RetryRunnable checks the
        // owner's flags itself.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new RetryRunnable(target, cb), 5000);
    }
}
