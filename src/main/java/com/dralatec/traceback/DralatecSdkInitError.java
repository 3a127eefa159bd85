/*
 * The six failure reasons that DralatecSdkInitListener.onFailed receives along with a message.
 */
package com.dralatec.traceback;

public enum DralatecSdkInitError {
    SDK_WAS_SHUTDOWN,
    ILLEGAL_USER_ID,
    ILLEGAL_APP_KEY,
    EXCEPTION_ON_INIT,
    CONFIG_LOAD_TIMEOUT,
    NO_NETWORK_CONNECTION
}
