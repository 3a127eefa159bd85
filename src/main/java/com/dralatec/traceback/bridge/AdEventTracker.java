package com.dralatec.traceback.bridge;

import com.dralatec.traceback.Advertising;

import org.json.JSONObject;

/**
 * Sends the ad events the app reports to the event tracker. The ads manager's listeners hear the
 * ads displayed and closed, and a displayed ad's event carries the app's custom data for it.
 */
public final class AdEventTracker {

    private final EventTracker tracker;
    private final AdsManager manager;

    AdEventTracker(EventTracker tracker, AdsManager manager) {
        this.tracker = tracker;
        this.manager = manager;
    }

    public void onAdDisplayed(JSONObject event) {
        String id = event.optString(StringTable.ID);
        Advertising.AdType type = typeOf(event);
        // The listeners hear of the display before the event is sent. The custom data is merged
        // into this same event object, so both the sent event and the caller's object carry it.
        manager.adDisplayed(id, type);
        JsonHelper.mergeJsonObjects(event, manager.getImpressionCustomData(id, type, event));
        tracker.sendEvent("ad_displayed", event);
    }

    public void onAdClicked(JSONObject event) {
        tracker.sendEvent("ad_clicked", event);
    }

    public void onVideoCompleted(JSONObject event) {
        tracker.sendEvent("ad_completed", event);
    }

    public void onAdClosed(JSONObject event) {
        manager.adClosed(event.optString(StringTable.ID), typeOf(event));
        tracker.sendEvent("ad_closed", event);
    }

    public void scheduleAdCheck(JSONObject event) {
        tracker.sendEvent("ad_check", event);
    }

    private static Advertising.AdType typeOf(JSONObject event) {
        // An event without an ad type falls back to UNKNOWN's value before fromInt.
        return Advertising.AdType.fromInt(event.optInt(StringTable.AD_TYPE, Advertising.AdType.UNKNOWN.getValue()));
    }
}
