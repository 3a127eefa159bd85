/*
 * Callback pair, one invoked on start and one on stop.
 */
package com.dralatec.traceback.bridge;

public interface StateListener {
    void onStart();

    void onStop();
}
