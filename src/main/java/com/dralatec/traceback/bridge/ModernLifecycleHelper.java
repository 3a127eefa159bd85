package com.dralatec.traceback.bridge;

import android.app.ActivityManager;
import android.content.Context;

/** Watches the app's own tasks (API 23+) for the moment it comes to the foreground. */
final class ModernLifecycleHelper extends AppForegroundMonitor {

    ModernLifecycleHelper(Context context, AppStateListener listener) {
        super(context, listener);
    }

    @Override
    public void poll() {
        // Reports the top activity of each of the app's tasks. A task without info or without a
        // top activity is skipped.
        for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.topActivity != null) {
                updateForeground(info.topActivity);
            }
        }
    }
}
