// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.facebook.ads;

public class Ad {
    public String getPlacementId() {
        return null;
    }
}
