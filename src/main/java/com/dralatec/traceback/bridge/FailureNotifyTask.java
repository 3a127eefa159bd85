/*
 * Forwards an upload failure that SendResultCallback.onFailure received, with its HttpResult and
 * reason unchanged, to onFailure of the ResponseCallback kept by the owning EventSendCallback.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class FailureNotifyTask extends
        SafeRunnable {

    private SendResultCallback outer;
    private HttpResult record;
    private String message;

    FailureNotifyTask(SendResultCallback outer,
                      HttpResult record,
                      String message) {
        this.outer = outer;
        this.record = record;
        this.message = message;
    }

    @Override
    public final void safeRun() {
        ResponseCallback callback = outer.parent.callback;
        callback.onFailure(record, message);
    }
}
