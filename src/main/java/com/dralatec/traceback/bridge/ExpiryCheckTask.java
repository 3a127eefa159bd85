package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

/**
 * Background task that checks if a key has expired.
 * Runs isStale() on the shared handler thread, then posts
 * the result to the main thread.
 */
final class ExpiryCheckTask extends SafeRunnable {

    private String key;
    private long maxAge;
    final ScriptEngine.BooleanCallback callback;
    private ScriptEngine engine;

    ExpiryCheckTask(ScriptEngine engine, String key, long maxAge,
                    ScriptEngine.BooleanCallback callback) {
        super();
        this.engine = engine;
        this.key = key;
        this.maxAge = maxAge;
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
        // Runs on the handler thread. The store read must not happen on the main thread.
        boolean stale = engine.isStale(key, maxAge);
        ThreadPoster.runOnMainThread(new ExpiryResultTask(this, stale));
    }
}
