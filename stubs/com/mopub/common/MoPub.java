// Stand-in for the MoPub SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mopub.common;

public class MoPub {
    /**
     * Fixed text in this stub; MoPub holds its real SDK version.
     */
    public static final String SDK_VERSION = "0.0.0-stub";
}
