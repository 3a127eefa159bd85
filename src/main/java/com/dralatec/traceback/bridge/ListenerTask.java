package com.dralatec.traceback.bridge;

/** Runs listener work on the main thread; null work is skipped. */
final class ListenerTask {

    /**
     * Null work does nothing and raises no error.
     */
    static void run(Runnable work) {
        if (work != null) {
            ThreadPoster.runOnMainThread(work);
        }
    }
}
