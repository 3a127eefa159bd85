package com.dralatec.traceback.bridge;

/** Work that Core runs on its own thread. */
public interface Task {
    /**
     * Runs on Core's thread, not the caller's, so it must not touch views directly.
     */
    void run();
}
