package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class SdkConfiguredRunnable extends SafeRunnable {
    private Settings owner;

    SdkConfiguredRunnable(Settings owner) {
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
