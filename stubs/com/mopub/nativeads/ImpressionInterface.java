// Stand-in for the MoPub SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mopub.nativeads;

public class ImpressionInterface {
    public int getImpressionMinTimeViewed() {
        return 0;
    }
}
