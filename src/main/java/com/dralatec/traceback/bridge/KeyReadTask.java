package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

/**
 * Background task that reads a key from the store.
 * Runs getNonEncrypted() on the shared handler thread, then posts
 * the result to the main thread via ThreadPoster.
 */
final class KeyReadTask extends SafeRunnable {

    private String key;
    final ScriptEngine.StringCallback callback;
    private ScriptEngine engine;

    KeyReadTask(ScriptEngine engine, String key, ScriptEngine.StringCallback callback) {
        super();
        this.engine = engine;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
        String value = engine.getNonEncrypted(key);
        ThreadPoster.runOnMainThread(new KeyResultTask(this, value));
    }
}
