/*
 * Declares a single stop operation for components that can be halted.
 */
package com.dralatec.traceback.bridge;

public interface Stoppable {
    void stop();
}
