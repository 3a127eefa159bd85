/*
 * Receives, through onInitFinished, whether initialization succeeded.
 */
package com.dralatec.traceback;

public interface DralatecInitListener {

    void onInitFinished(boolean success);
}
