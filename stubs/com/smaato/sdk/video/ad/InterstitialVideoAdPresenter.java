// Stand-in for the Smaato SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.smaato.sdk.video.ad;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;

public class InterstitialVideoAdPresenter {
    private InterstitialAdPresenter.Listener listener;

    /**
     * Stored but never called here, unlike Smaato.
     */
    public void setListener(InterstitialAdPresenter.Listener listener) {
        this.listener = listener;
    }
}
