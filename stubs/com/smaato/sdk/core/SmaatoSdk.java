// Stand-in for the Smaato SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.smaato.sdk.core;

public class SmaatoSdk {
    /**
     * Fixed text in this stub; Smaato reports its real SDK version.
     */
    public static String getVersion() {
        return "0.0.0-stub";
    }

    public static String getPublisherId() {
        return null;
    }
}
