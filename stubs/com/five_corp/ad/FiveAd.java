// Stand-in for the FIVE SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.five_corp.ad;

public class FiveAd {
    private static final FiveAd singleton = new FiveAd();

    public static String getSdkVersion() {
        return "0.0.0-stub";
    }

    public static FiveAd getSingleton() {
        return singleton;
    }
}
