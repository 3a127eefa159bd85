package com.dralatec.traceback.bridge;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * Implements poll() by scanning up to 10 running tasks from ActivityManager.getRunningTasks(). For
 * each task whose base activity belongs to this app's package, it passes the task's top activity
 * to updateForeground().
 */
public final class TaskPollingMonitor extends AppForegroundMonitor {

        public TaskPollingMonitor(final Context context, final AppStateListener listener) {
            super(context, listener);
        }

        @Override
        public final void poll() {
            // Each matching task updates the shared state in list order, so with two matching
            // tasks the later one's top activity makes the last update of the poll.
            for (final ActivityManager.RunningTaskInfo taskInfo : this.activityManager.getRunningTasks(10)) {
                if (taskInfo != null && this.matchesPackage(taskInfo.baseActivity.getPackageName())) {
                    final ComponentName baseActivity = taskInfo.baseActivity;
                    this.updateForeground(taskInfo.topActivity);
                }
            }
        }
    }
