// Stand-in for the Snap Audience Network (AdKit) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.snap.adkit.config;

public class AdKitTweakData {
    public boolean getLoadRewardedVideoAd() {
        return false;
    }

    public String getPublisherSlotId() {
        return null;
    }
}
