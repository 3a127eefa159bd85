// Stand-in for the maio SDK (ad service, not rebuilt): only the members this project's bridges call.
package jp.maio.sdk.android;

public class MaioAds {
    private static MaioAdsListenerInterface maioAdsListener;

    public static String getSdkVersion() {
        // Fixed string; maio returns its real SDK version.
        return "0.0.0-stub";
    }

    public static void setMaioAdsListener(MaioAdsListenerInterface listener) {
        maioAdsListener = listener;
    }
}
