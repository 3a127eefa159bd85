/*
 * Declares one no-argument callback, onFrame, for implementers to supply.
 */
package com.dralatec.traceback.bridge;

public interface FrameListener {
    void onFrame();
}
