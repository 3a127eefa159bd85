/*
 * Passes a 2xx HttpResult, after the batch's records were deleted, to onSuccess of the
 * ResponseCallback kept by the owning EventSendCallback.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class SuccessNotifyTask
        extends SafeRunnable {

    private SendResultCallback outer;
    private HttpResult record;

    SuccessNotifyTask(SendResultCallback outer, HttpResult record) {
        this.outer = outer;
        this.record = record;
    }

    @Override
    public final void safeRun() {
        ResponseCallback callback = outer.parent.callback;
        callback.onSuccess(record);
    }
}
