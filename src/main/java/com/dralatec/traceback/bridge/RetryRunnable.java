/*
 * Requests attribution again while Singular is marked ready and no result has been marked fetched,
 * counting each attempt on the owner.
 */
package com.dralatec.traceback.bridge;

import android.os.Handler;

import com.dralatec.traceback.SafeRunnable;

final class RetryRunnable extends SafeRunnable {
    private SingularAttribution owner;
    private ReportCallback callback;

    RetryRunnable(SingularAttribution owner, ReportCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void safeRun() {
        // Does nothing once attributionFetched is set, or while a fetch has not yet set
        // singularReady, and this ends the chain of retries.
        if (SingularAttribution.isSingularReady(owner) && !SingularAttribution.isAttributionFetched(owner)) {
            try {
                SingularAttribution.nextAttempt(owner);
                SingularAttribution.fetchAttribution(owner, callback);
            } catch (Exception exception) {
                if (exception instanceof RuntimeException) {
                    if (SingularAttribution.getAttemptCount(owner) < 20) {
                        // Only a RuntimeException reschedules this runnable, and only while the
                        // attempt count is under 20. The count is raised before each fetch, so the
                        // check includes the attempt that just failed.
                        Handler handler = new Handler();
                        handler.postDelayed(this, 5000);
                    }
                }
            }
        }
    }
}
