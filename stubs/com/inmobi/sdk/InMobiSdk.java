// Stand-in for the InMobi SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.inmobi.sdk;

public class InMobiSdk {
    public static String getVersion() {
        // Fixed text in this stub; InMobi reports its real SDK version.
        return "0.0.0-stub";
    }
}
