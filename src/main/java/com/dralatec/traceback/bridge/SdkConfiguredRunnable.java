/*
 * When run, calls the owner's SDK-configured listener if one is set, then has the owner drop that
 * callback through clearSdkCallback.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class SdkConfiguredRunnable extends SafeRunnable {
    private DralatecTracebackImpl owner;

    SdkConfiguredRunnable(DralatecTracebackImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void safeRun() throws Exception {
        if (owner.sdkConfiguredListener != null) {
            owner.sdkConfiguredListener.onSdkConfigured();
            owner.clearSdkCallback();
        }
    }
}
