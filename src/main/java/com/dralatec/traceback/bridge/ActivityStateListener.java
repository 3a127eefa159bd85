/*
 * Callback pair that AdHandler and ResumeCheckTask use to report an activity moving to the
 * foreground or the background.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;

public interface ActivityStateListener {

    void onActivityForeground(Activity paramActivity);

    void onActivityBackground(Activity paramActivity);
}
