// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.facebook.ads;

public class AdView {
    private AdListener adListener;

    public String getPlacementId() {
        return null;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
