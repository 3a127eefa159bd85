// Stand-in for the MoPub SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mopub.nativeads;

/**
 * Every getter gives null here, unlike MoPub's loaded ad.
 */
public class NativeAd {
    public String getAdUnitId() {
        return null;
    }

    public BaseNativeAd getBaseNativeAd() {
        return null;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return null;
    }
}
