/*
 * When run, notifies the owner's init listener of success if one is set, then calls clearCallback
 * on the owner.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class InitSuccessRunnable extends SafeRunnable {
    private DralatecTracebackImpl owner;

    InitSuccessRunnable(DralatecTracebackImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void safeRun() {
        if (owner.initListener != null) {
            owner.initListener.onSuccess();
            owner.clearCallback();
        }
    }
}
