/*
 * Declares the public SDK surface as an abstract class whose getInstance() returns the
 * DralatecTracebackImpl instance, so apps code against this type only. Its methods cover start-up
 * and shutdown, user identity and consent, tags and country, purchases, and reports of ads and
 * cross-promotion ads. It also sets listeners for ads, connector status and per-impression custom
 * data.
 */
package com.dralatec.traceback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dralatec.traceback.bridge.DralatecTracebackImpl;

import java.util.List;

import org.json.JSONObject;

/** The SDK's public entry point: an app calls getInstance() and then the methods below. */
public abstract class DralatecTraceback {

    public static DralatecTraceback getInstance() {
        return DralatecTracebackImpl.getInstance();
    }

    /**
     * The four initialize overloads take an Application or an Activity, with or without a
     * DralatecConfig.
     */
    public abstract void initialize(Application application, String appKey);

    public abstract void initialize(Application application, String appKey, DralatecConfig config);

    public abstract void initialize(Activity activity, String appKey);

    public abstract void initialize(Activity activity, String appKey, DralatecConfig config);

    public abstract void shutdown();

    public abstract void setUserConsent(boolean consent);

    /**
     * The callback receives the advertising id or its fallback on the main thread, as
     * UidReadyCallback states.
     */
    public abstract void getGAIDWithFallbackAsync(Context context, UidReadyCallback callback);

    public abstract void changeUserId(String userId);

    public abstract void addExtraUserId(String extraUserId);

    public abstract void setAdListener(AdListener listener);

    public abstract void overrideCountryCode(String countryCode);

    public abstract void addTags(List<String> tags);

    public abstract void removeTags(List<String> tags);

    public abstract void onInAppPurchaseCompleted(String itemId, double cost, String currency);

    public abstract void onCrossPromotionAdDisplayed(Object provider, Advertising.AdType adType, String adName);

    public abstract void onCrossPromotionAdClicked(Object provider, Advertising.AdType adType, String adName);

    public abstract void onCrossPromotionAdClosed(Object provider, Advertising.AdType adType, String adName);

    public abstract void setConnectorStatusListener(ConnectorStatusListener listener);

    /**
     * Registers the provider whose getImpressionCustomData is asked for extra fields for each
     * impression.
     */
    public abstract void setAdsCustomData(DralatecAdsCustomData customData);

    /**
     * The four ad calls take the ad's id, its type and a JSON object of event data.
     */
    public abstract void onAdDisplayed(String id, Advertising.AdType adType, JSONObject data);

    public abstract void onAdClicked(String id, Advertising.AdType adType, JSONObject data);

    public abstract void onVideoCompleted(String id, Advertising.AdType adType, JSONObject data);

    public abstract void onAdClosed(String id, Advertising.AdType adType, JSONObject data);
}
