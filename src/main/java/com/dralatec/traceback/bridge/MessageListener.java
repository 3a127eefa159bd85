/*
 * Receives a single String message through onMessage().
 */
package com.dralatec.traceback.bridge;

public interface MessageListener {
    void onMessage(String message);
}
