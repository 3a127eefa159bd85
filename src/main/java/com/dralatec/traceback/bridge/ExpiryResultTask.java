/*
 * Delivers the boolean computed by ExpiryCheckTask to that task's callback; ExpiryCheckTask posts
 * it through ThreadPoster.runOnMainThread once isStale has returned.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

/**
 * Main-thread result delivery for ExpiryCheckTask.
 */
final class ExpiryResultTask extends SafeRunnable {

    private ExpiryCheckTask owner;
    private boolean stale;

    ExpiryResultTask(ExpiryCheckTask owner, boolean stale) {
        super();
        this.owner = owner;
        this.stale = stale;
    }

    @Override
    public final void safeRun() {
        owner.callback.onResult(stale);
    }
}
