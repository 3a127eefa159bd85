/*
 * Turns raw activity lifecycle callbacks into debounced foreground and background reports for one
 * ActivityStateListener. The constructor registers an anonymous callback with ActivityTracker. A
 * pause posts a ResumeCheckTask on a main-looper Handler 500 ms later, and every other lifecycle
 * event clears that Handler's queue, so the task runs only when 500 ms pass after a pause with no
 * other event. When it runs it sets pendingResume and reports background, and the next resume then
 * reports foreground. release() unregisters the callback and drops any pending check.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class AdHandler {

        ActivityStateListener listener;
        /**
         * Set by ResumeCheckTask and cleared on the next resume of any activity, so a foreground
         * report only ever follows a reported background.
         */
        boolean pendingResume = false;

        private Handler handler;

        private ForegroundListener callbacks;

        public AdHandler(ActivityStateListener stateListener) {
            this.listener = stateListener;

            // Main looper, so posted checks run on the same thread that delivers lifecycle
            // callbacks and cannot interleave with the clearing calls.
            this.handler = new Handler(Looper.getMainLooper());

            final AdHandler watcher = this;
            // Every callback except onActivityPaused clears all pending messages on handler; the
            // only runnables this class posts there are ResumeCheckTasks.
            this.callbacks = new ViewHandler() {
                @Override
                public final void onActivityCreated(Activity activity, Bundle bundle) {
                    watcher.handler.removeCallbacksAndMessages(null);
                }

                @Override
                public final void onActivityStarted(Activity activity) {
                    watcher.handler.removeCallbacksAndMessages(null);
                }

                @Override
                public final void onActivityResumed(Activity activity) {
                    if (watcher.pendingResume) {
                        watcher.pendingResume = false;
                        if (watcher.listener != null) {
                            watcher.listener.onActivityForeground(activity);
                        }
                    }
                    // Runs after the foreground report and drops any check a pause posted;
                    // switching between two activities pauses one and resumes the other within 500
                    // ms, so no background is reported.
                    watcher.handler.removeCallbacksAndMessages(null);
                }

                @Override
                public final void onActivityPaused(Activity activity) {
                    // Reports a background state unless another lifecycle event arrives within 500 ms.
                    watcher.handler.postDelayed(new ResumeCheckTask(watcher, activity), 500);
                }

                @Override
                public final void onActivityStopped(Activity activity) {
                    watcher.handler.removeCallbacksAndMessages(null);
                }

                @Override
                public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    watcher.handler.removeCallbacksAndMessages(null);
                }

                @Override
                public final void onActivityDestroyed(Activity activity) {
                    watcher.handler.removeCallbacksAndMessages(null);
                }
            };
            ActivityTracker.getInstance().addListener(this.callbacks);
        }

        public final void release() {
            // Clears pending checks first so a ResumeCheckTask cannot fire after release; a second
            // release only repeats this clear, because callbacks is already null.
            this.handler.removeCallbacksAndMessages(null);
            if (this.callbacks != null) {
                ActivityTracker.getInstance().removeListener(this.callbacks);
                this.callbacks = null;
            }
        }
        
    }
