// Stand-in for the InMobi SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiNative;

public abstract class VideoEventListener {
    public abstract void onVideoCompleted(InMobiNative nativeAd);

    public abstract void onVideoSkipped(InMobiNative nativeAd);

    public abstract void onAudioStateChanged(InMobiNative nativeAd, boolean isMuted);
}
