// Stand-in for the MoPub SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mopub.nativeads;

public class BaseNativeAd {
    public interface NativeEventListener {
        void onAdImpressed();

        void onAdClicked();
    }

    private NativeEventListener nativeEventListener;

    /**
     * Never invoked here, unlike MoPub.
     */
    public void setNativeEventListener(NativeEventListener listener) {
        this.nativeEventListener = listener;
    }
}
