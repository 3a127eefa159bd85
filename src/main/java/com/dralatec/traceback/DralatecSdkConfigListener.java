/*
 * A callback with no arguments, registered through DralatecConfig.Builder.setSdkConfigListener.
 */
package com.dralatec.traceback;

public interface DralatecSdkConfigListener {

    void onSdkConfigured();
}
