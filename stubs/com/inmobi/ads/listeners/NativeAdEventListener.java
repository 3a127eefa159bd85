// Stand-in for the InMobi SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

/**
 * Each callback is abstract here, forcing subclasses to implement all; InMobi's listener supplies
 * empty default bodies instead.
 */
public abstract class NativeAdEventListener {
    public abstract void onAdFetchSuccessful(Object ad, AdMetaInfo info);

    public abstract void onAdLoadFailed(Object ad, InMobiAdRequestStatus status);

    public abstract void onAdLoadSucceeded(Object ad);

    public abstract void onAdLoadSucceeded(Object ad, AdMetaInfo info);

    public abstract void onAdReceived(InMobiNative nativeAd);

    public abstract void onAdFullScreenDismissed(InMobiNative nativeAd);

    public abstract void onAdFullScreenWillDisplay(InMobiNative nativeAd);

    public abstract void onAdFullScreenDisplayed(InMobiNative nativeAd);

    public abstract void onUserWillLeaveApplication(InMobiNative nativeAd);

    public abstract void onAdImpressed(InMobiNative nativeAd);

    public abstract void onAdClicked(InMobiNative nativeAd);

    public abstract void onAdStatusChanged(InMobiNative nativeAd);

    public abstract void onRequestPayloadCreated(byte[] payload);

    public abstract void onRequestPayloadCreationFailed(InMobiAdRequestStatus status);
}
