// Stand-in for the InMobi SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import java.util.Map;

/**
 * All callbacks are abstract here, so subclasses must implement each; InMobi's listener gives
 * every one an empty body, so overriding is optional.
 */
public abstract class InterstitialAdEventListener {
    public abstract void onAdClicked(Object ad, Map extras);

    public abstract void onAdFetchSuccessful(Object ad, AdMetaInfo info);

    public abstract void onAdLoadFailed(Object ad, InMobiAdRequestStatus status);

    public abstract void onAdLoadSucceeded(Object ad);

    public abstract void onAdLoadSucceeded(Object ad, AdMetaInfo info);

    public abstract void onAdFetchFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status);

    public abstract void onAdReceived(InMobiInterstitial interstitial);

    public abstract void onAdWillDisplay(InMobiInterstitial interstitial);

    public abstract void onAdDisplayed(InMobiInterstitial interstitial);

    public abstract void onAdDisplayed(InMobiInterstitial interstitial, AdMetaInfo info);

    public abstract void onAdDisplayFailed(InMobiInterstitial interstitial);

    public abstract void onAdDismissed(InMobiInterstitial interstitial);

    public abstract void onUserLeftApplication(InMobiInterstitial interstitial);

    public abstract void onRewardsUnlocked(InMobiInterstitial interstitial, Map<Object, Object> rewards);

    public abstract void onRequestPayloadCreated(byte[] payload);

    public abstract void onRequestPayloadCreationFailed(InMobiAdRequestStatus status);
}
