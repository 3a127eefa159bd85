// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.facebook.ads;

public class InterstitialAd {
    private InterstitialAdListener adListener;

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }
}
