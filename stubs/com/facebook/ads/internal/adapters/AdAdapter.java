// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.protocol.AdPlacementType;

public class AdAdapter {
    public AdPlacementType getPlacementType() {
        return null;
    }
}
