package com.dralatec.traceback.bridge;

import android.app.Activity;

import com.dralatec.traceback.SafeRunnable;

/**
 * Delayed check that AdHandler posts 500 ms after a pause. If it is not cancelled first, it marks
 * a resume as pending and reports the paused activity as backgrounded.
 */
final class ResumeCheckTask extends SafeRunnable {

        private AdHandler watcher;
        private Activity activity;

        ResumeCheckTask(final AdHandler watcher, final Activity activity) {
            this.watcher = watcher;
            this.activity = activity;
        }

        @Override
        public final void safeRun() {
            // Set before the listener is called, so the next onActivityResumed reports foreground
            // even if the listener call fails.
            this.watcher.pendingResume = true;
            if (this.watcher.listener != null) {
                this.watcher.listener.onActivityBackground(this.activity);
            }
        }

    }
