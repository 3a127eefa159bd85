// Stand-in for the Fyber SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.fyber.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, OFFER_WALL, REWARDED_VIDEO, UNKNOWN
}
