// Stand-in for the InMobi SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import java.util.Map;

/**
 * Every callback here is abstract, so subclasses must override all of them; InMobi's listener
 * gives each an empty default body.
 */
public abstract class BannerAdEventListener {
    public abstract void onAdClicked(Object ad, Map extras);

    public abstract void onAdFetchSuccessful(Object ad, AdMetaInfo info);

    public abstract void onAdLoadFailed(Object ad, InMobiAdRequestStatus status);

    public abstract void onAdLoadSucceeded(Object ad);

    public abstract void onAdLoadSucceeded(Object ad, AdMetaInfo info);

    public abstract void onAdFetchFailed(InMobiBanner banner, InMobiAdRequestStatus status);

    public abstract void onAdDisplayed(InMobiBanner banner);

    public abstract void onAdDismissed(InMobiBanner banner);

    public abstract void onUserLeftApplication(InMobiBanner banner);

    public abstract void onRewardsUnlocked(InMobiBanner banner, Map<Object, Object> rewards);

    public abstract void onRequestPayloadCreated(byte[] payload);

    public abstract void onRequestPayloadCreationFailed(InMobiAdRequestStatus status);
}
