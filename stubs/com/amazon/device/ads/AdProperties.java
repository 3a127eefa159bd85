// Stand-in for the Amazon Mobile Ads SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.amazon.device.ads;

public class AdProperties {
    public enum AdType {
        IMAGE_BANNER, INTERSTITIAL, MODELESS_INTERSTITIAL, MRAID_1, MRAID_2
    }
}
