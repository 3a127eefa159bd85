/*
 * Runs after an event is stored and asks the tracker for a non-immediate sync. That sync waits the
 * sync delay unless the batch is already full.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class RefreshTask extends
        SafeRunnable {

    private GeneratedEventListener parent;

    RefreshTask(GeneratedEventListener parent) {
        this.parent = parent;
    }

    @Override
    public final void safeRun() {
        parent.tracker.scheduleSync(false);
    }
}
