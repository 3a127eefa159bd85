/*
 * Calls onReady on one pending ScriptEngine listener. SendResultCallback queues one such task for
 * each pending listener after a 403 response.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class RetryEventTask extends
        SafeRunnable {

    private ScriptEngine.Listener listener;

    RetryEventTask(ScriptEngine.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void safeRun() {
        listener.onReady();
    }
}
