package com.dralatec.traceback.bridge;

import com.flurry.android.AdCreative;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.dralatec.traceback.IAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge of the Flurry ads SDK.
 * Its handlers (the FlurryBridge$N files) are registered under their class names: the names the
 * scripts call them by are not in the tree. The tree gives their statics' argument types only and
 * the stand-in SDK types have no members, so a static that would read an SDK object hands back
 * nothing (null) and one that would set a listener on it sets nothing.
 */
final class FlurryBridge extends AdBridge {

    FlurryBridge(String tag, IAgent agent) {
        super(tag, agent);
    }

    @Override
    final Map<String, Handler2> getHandlers() {
        // Builds a new map with new handler instances on every call. Each key is its handler's
        // exact class name, so renaming a handler class means changing its key here too.
        Map<String, Handler2> handlers = new HashMap<>();
        handlers.put("FlurryBridge$1", new FlurryBridge$1());
        handlers.put("FlurryBridge$11", new FlurryBridge$11());
        handlers.put("FlurryBridge$13", new FlurryBridge$13());
        handlers.put("FlurryBridge$14", new FlurryBridge$14());
        handlers.put("FlurryBridge$15", new FlurryBridge$15());
        handlers.put("FlurryBridge$16", new FlurryBridge$16());
        handlers.put("FlurryBridge$17", new FlurryBridge$17());
        handlers.put("FlurryBridge$18", new FlurryBridge$18());
        handlers.put("FlurryBridge$19", new FlurryBridge$19());
        handlers.put("FlurryBridge$2", new FlurryBridge$2());
        handlers.put("FlurryBridge$3", new FlurryBridge$3());
        handlers.put("FlurryBridge$4", new FlurryBridge$4());
        handlers.put("FlurryBridge$5", new FlurryBridge$5());
        handlers.put("FlurryBridge$8", new FlurryBridge$8());
        handlers.put("FlurryBridge$9", new FlurryBridge$9());
        return handlers;
    }

    /**
     * Like every getter in this class, returns null whatever the argument, so callers must cope
     * with a null result.
     */
    static Object getBidPaymentData(FlurryAdNativeAsset arg0) {
        return null;
    }

    /**
     * Like the other setters here, attaches nothing: arg1 is dropped.
     */
    static void setAdListener(FlurryAdBanner arg0, FlurryAdBannerListener arg1) {}

    static Object getBidPaymentData3(AdCreative arg0) {
        return null;
    }

    static Object getAdParts(FlurryAdInterstitial arg0) {
        return null;
    }

    static Object getImage(FlurryAdBanner arg0) {
        return null;
    }

    static Object getAdParts2(FlurryAdNative arg0) {
        return null;
    }

    /**
     * Overloaded by SDK type; the native and interstitial forms both ignore their arguments.
     */
    static void startTimedAdEvent(FlurryAdNative arg0, FlurryAdNativeListener arg1) {}

    static Object getAdParts3(FlurryAdNative arg0) {
        return null;
    }

    static void startTimedAdEvent(FlurryAdInterstitial arg0, FlurryAdInterstitialListener arg1) {}

    static Object getCreative(FlurryAdNative arg0) {
        return null;
    }

    /**
     * The String-taking getters also return null for any string, null or empty included.
     */
    static Object getBidPaymentData2(String arg0) {
        return null;
    }

    static Object getImageUri(FlurryAdNativeAsset arg0) {
        return null;
    }

    static Object getVideoUri(FlurryAdNativeAsset arg0) {
        return null;
    }

    static Object getBidImpressionLevelData(String arg0) {
        return null;
    }

    static Object getBidPaymentData4(String arg0) {
        return null;
    }
}
