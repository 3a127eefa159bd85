// Stand-in for the AdColony SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.adcolony.sdk;

public class AdColony {
    private static AdColonyRewardListener rewardListener;
    private static final AdColonyAppOptions appOptions = new AdColonyAppOptions();

    public static String getSDKVersion() {
        return "0.0.0-stub";
    }

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static AdColonyZone getZone(String zoneId) {
        return new AdColonyZone();
    }

    public static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }
}
