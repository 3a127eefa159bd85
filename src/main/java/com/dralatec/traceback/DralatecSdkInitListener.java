/*
 * Callback pair reporting the SDK initialization outcome: success, or an error with a message.
 */
package com.dralatec.traceback;

public interface DralatecSdkInitListener {

    void onSuccess();

    void onFailed(DralatecSdkInitError error, String message);
}
