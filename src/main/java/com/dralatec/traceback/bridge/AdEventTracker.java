package com.dralatec.traceback.bridge;

import org.json.JSONObject;

/** Sends the ad events the app reports to the event tracker. */
public final class AdEventTracker {

    private final EventTracker tracker;

    AdEventTracker(EventTracker tracker) {
        this.tracker = tracker;
    }

    public void onAdDisplayed(JSONObject event) {
        tracker.sendEvent("ad_displayed", event);
    }

    public void onAdImpression(JSONObject event) {
        tracker.sendEvent("ad_clicked", event);
    }

    public void onAdFailed(JSONObject event) {
        tracker.sendEvent("ad_completed", event);
    }

    public void onAdClosed(JSONObject event) {
        tracker.sendEvent("ad_closed", event);
    }

    public void scheduleAdCheck(JSONObject event) {
        tracker.sendEvent("ad_check", event);
    }
}
