// Stand-in for the Fyber SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.fyber.ads;

public class Ad {
    public boolean canStart() {
        return false;
    }

    public AdFormat getAdFormat() {
        return AdFormat.UNKNOWN;
    }

    public String getPlacementId() {
        return null;
    }
}
