// Stand-in for the Smaato SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.smaato.sdk.core.ad;

public class InterstitialAdPresenter {
    public interface Listener {
        void onAdClicked(InterstitialAdPresenter presenter);

        void onAdError(InterstitialAdPresenter presenter);

        void onAdImpressed(InterstitialAdPresenter presenter);

        void onTTLExpired(InterstitialAdPresenter presenter);

        void onClose(InterstitialAdPresenter presenter);

        void onShowCloseButton();

        void onAdUnload(InterstitialAdPresenter presenter);
    }
}
