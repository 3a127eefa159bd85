// Stand-in for the Amazon Mobile Ads SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.amazon.device.ads;

public class Ad {
    private AdListener listener;

    public void setListener(AdListener listener) {
        this.listener = listener;
    }
}
