/*
 * Gives every ForegroundListener callback an empty body, the foreground and background pair as
 * well as each activity lifecycle event, so a subclass such as the one WebViewPageTracker
 * registers with ActivityTracker overrides only what it needs.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.os.Bundle;

/** A ForegroundListener that ignores every callback its subclass does not override. */
public abstract class ViewHandler implements ForegroundListener {

    /**
     * A subclass need not call super from an override, since every body here does nothing.
     */
    @Override
    public void onAppReturnedToForeground(Activity activity) {
    }

    @Override
    public void onAppSentToBackground(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
