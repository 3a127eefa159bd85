/*
 * When run, reports the stored success flag to the owner's finish listener if one is set; unlike
 * the success and failure runnables, it leaves that listener in place.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class InitFinishedRunnable extends SafeRunnable {
    private DralatecTracebackImpl owner;
    private boolean success;

    InitFinishedRunnable(DralatecTracebackImpl owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public final void safeRun() throws Exception {
        if (owner.finishListener != null) {
            owner.finishListener.onInitFinished(success);
        }
    }
}
