/*
 * When run, passes the stored error and message to the owner's init listener if one is set, then
 * calls clearCallback on the owner; a run with no listener does nothing.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.DralatecSdkInitError;

final class InitFailedRunnable extends SafeRunnable {
    private DralatecTracebackImpl owner;
    private DralatecSdkInitError error;
    private String message;

    InitFailedRunnable(DralatecTracebackImpl owner, DralatecSdkInitError error, String message) {
        this.owner = owner;
        this.error = error;
        this.message = message;
    }

    @Override
    public final void safeRun() {
        if (owner.initListener != null) {
            owner.initListener.onFailed(error, message);
            owner.clearCallback();
        }
    }
}
