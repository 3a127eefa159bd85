/*
 * Adds two hooks to Android's activity lifecycle callbacks, one for the app returning to the
 * foreground and one for it going to the background.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.app.Application;

public interface ForegroundListener extends Application.ActivityLifecycleCallbacks {

    void onAppReturnedToForeground(Activity activity);

    void onAppSentToBackground(Activity activity);
}
