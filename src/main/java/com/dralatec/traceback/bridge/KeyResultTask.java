/*
 * Delivers the string read by KeyReadTask to that task's callback; KeyReadTask posts it through
 * ThreadPoster.runOnMainThread once getNonEncrypted has returned.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

/**
 * Main-thread result delivery for KeyReadTask.
 */
final class KeyResultTask extends SafeRunnable {

    private KeyReadTask owner;
    private String value;

    KeyResultTask(KeyReadTask owner, String value) {
        super();
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void safeRun() {
        owner.callback.onResult(value);
    }
}
