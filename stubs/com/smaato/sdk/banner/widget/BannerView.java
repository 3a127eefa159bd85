// Stand-in for the Smaato SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.smaato.sdk.banner.widget;

public class BannerView {
    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }

    private EventListener eventListener;

    public String getAdSpaceId() {
        return null;
    }

    /**
     * Never called here, unlike Smaato's banner.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
