// Stand-in for the MoPub SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mopub.mobileads;

public class MoPubView {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private BannerAdListener bannerAdListener;

    /**
     * Never called here, unlike MoPub.
     */
    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }
}
