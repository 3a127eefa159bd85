/*
 * Callbacks for when the app moves to the foreground or the background.
 */
package com.dralatec.traceback.bridge;

public interface AppStateListener {
    void onAppForegrounded();

    void onAppBackgrounded();
}
