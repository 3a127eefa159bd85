package com.dralatec.traceback.bridge;

import com.applovin.adview.AdViewController;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinAd;
import com.dralatec.traceback.IAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge of the AppLovin SDK (AppLovin ads and MAX ads).
 * Its handlers (the AppLovinBridge$N files) are registered under their class names: the names the
 * scripts call them by are not in the tree. The tree gives their statics' argument types only and
 * the stand-in SDK types have no members, so a static that would read an SDK object hands back
 * nothing (null) and one that would set a listener on it sets nothing.
 */
final class AppLovinBridge extends AdBridge {

    AppLovinBridge(String tag, IAgent agent) {
        super(tag, agent);
    }

    @Override
    final Map<String, Handler2> getHandlers() {
        // A new map is built on each call. The keys are the twelve handler class names.
        Map<String, Handler2> handlers = new HashMap<>();
        handlers.put("AppLovinBridge$1", new AppLovinBridge$1());
        handlers.put("AppLovinBridge$10", new AppLovinBridge$10());
        handlers.put("AppLovinBridge$12", new AppLovinBridge$12());
        handlers.put("AppLovinBridge$16", new AppLovinBridge$16());
        handlers.put("AppLovinBridge$2", new AppLovinBridge$2());
        handlers.put("AppLovinBridge$20", new AppLovinBridge$20());
        handlers.put("AppLovinBridge$3", new AppLovinBridge$3());
        handlers.put("AppLovinBridge$5", new AppLovinBridge$5());
        handlers.put("AppLovinBridge$6", new AppLovinBridge$6());
        handlers.put("AppLovinBridge$7", new AppLovinBridge$7());
        handlers.put("AppLovinBridge$8", new AppLovinBridge$8());
        handlers.put("AppLovinBridge$9", new AppLovinBridge$9());
        return handlers;
    }

    /**
     * Overloaded by argument type. A bare null argument would not compile, so it needs a cast to
     * AppLovinAd or MaxAd.
     */
    static Object getBidImpressionLevelData(AppLovinAd arg0) {
        return null;
    }

    static Object getBidImpressionLevelData(MaxAd arg0) {
        return null;
    }

    /**
     * Sets no listener, and neither argument is read.
     */
    static void setAdDisplayListener(AppLovinInterstitialAdDialog arg0, InterstitialShowListener arg1) {}

    /**
     * Sets no listener and reads neither the dialog nor the proxy.
     */
    static void setInterstitialListener(AppLovinInterstitialAdDialog arg0, InterstitialListenerProxy arg1) {}

    static Object getBidImpressionLevelData2(AppLovinAd arg0) {
        return null;
    }

    /**
     * Removes nothing from the controller.
     */
    static void unregisterListener(AdViewController arg0, AdViewControllerListener arg1) {}

    static Object getBidImpressionLevelData3(AppLovinAd arg0) {
        return null;
    }

    static Object getBidImpressionLevelData4(AppLovinAdView arg0) {
        return null;
    }

    /**
     * Always returns null, whatever ad is given.
     */
    static Object getBidPaymentData(AppLovinAd arg0) {
        return null;
    }

    static Object getBidImpressionLevelData5(AppLovinAd arg0) {
        return null;
    }

    static Object getBidImpressionLevelData6(AppLovinAd arg0) {
        return null;
    }

    /**
     * Always returns null, whatever ad is given.
     */
    static Object getAdData(AppLovinAd arg0) {
        return null;
    }

    /** A listener of the app that the bridge wraps (the scripts hand it in). */
    static final class InterstitialShowListener implements ListenerWrapperMarker {
        private final Object listener;

        InterstitialShowListener(Object listener) {
            // Holds the object exactly as given, null included. getListener returns it unchanged.
            this.listener = listener;
        }

        @Override
        public final Object getListener() {
            return listener;
        }
    }

    /** A listener of the app that the bridge wraps (the scripts hand it in). */
    static final class InterstitialListenerProxy implements ListenerWrapperMarker {
        private final Object listener;

        InterstitialListenerProxy(Object listener) {
            // Holds the object exactly as given, null included.
            this.listener = listener;
        }

        @Override
        public final Object getListener() {
            return listener;
        }
    }

    /** A listener of the app that the bridge wraps (the scripts hand it in). */
    static final class AdViewControllerListener implements ListenerWrapperMarker {
        private final Object listener;

        AdViewControllerListener(Object listener) {
            // Holds the object exactly as given, null included.
            this.listener = listener;
        }

        @Override
        public final Object getListener() {
            return listener;
        }
    }
}
