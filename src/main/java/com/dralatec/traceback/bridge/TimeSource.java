package com.dralatec.traceback.bridge;

/** The clocks the SDK reads: wall time, time since boot, and the wall time last synced (0 until then). */
public interface TimeSource {
    long getCurrentTime();

    long getElapsedTime();

    /**
     * Check for 0 before treating this as a wall time.
     */
    long getSyncedTime();
}
