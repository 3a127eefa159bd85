/*
 * Gives scripts twelve named handlers over the AppLovin SDK: reads of AppLovinAd, MaxAd and
 * AppLovinAdView objects, and calls that attach or detach listeners on interstitial dialogs and
 * ad-view controllers. getHandlers builds a new map on each call, and each handler casts its
 * positional arguments and calls one static method. The reading statics return null and the
 * listener statics have empty bodies, so every handler returns null to the script. Three nested
 * classes hold a listener object that a script passes in, and hand it back through
 * ListenerWrapperMarker.getListener.
 */
package com.dralatec.traceback.bridge;

import com.applovin.adview.AdViewController;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinAd;
import com.dralatec.traceback.IAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge of the AppLovin SDK (AppLovin ads and MAX ads).
 * Its handlers are registered under the names AppLovinBridge$N: the names the scripts call them by are
 * not in the tree. The tree gives their statics' argument types only and
 * the stand-in SDK types have no members, so a static that would read an SDK object hands back
 * nothing (null) and one that would set a listener on it sets nothing.
 */
final class AppLovinBridge extends AdBridge {

    /**
     * Both AppLovinNetwork descriptors make this bridge, each passing its own key as the tag.
     */
    AppLovinBridge(String tag, IAgent agent) {
        super(tag, agent);
    }

    /**
     * A fresh map on each call; its keys are distinct, so no handler replaces another.
     */
    @Override
    final Map<String, MethodHandler> getHandlers() {
        Map<String, MethodHandler> handlers = new HashMap<>();
        handlers.put("AppLovinBridge$1", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return AppLovinBridge.getBidImpressionLevelData((AppLovinAd)p.get(0));
            }
        });
        handlers.put("AppLovinBridge$10", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                // The MaxAd cast picks the MaxAd overload of getBidImpressionLevelData at compile
                // time; the handler AppLovinBridge$1 casts to AppLovinAd and so reaches the other
                // overload.
                return AppLovinBridge.getBidImpressionLevelData((MaxAd)p.get(0));
            }
        });
        handlers.put("AppLovinBridge$12", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                // The static is void and call must return an Object, so the handler returns null
                // itself. Index 1 must be an InterstitialShowListener wrapper, not the raw
                // listener, or the cast throws ClassCastException.
                AppLovinBridge.setAdDisplayListener((AppLovinInterstitialAdDialog)p.get(0), (AppLovinBridge.InterstitialShowListener)p.get(1));
                return null;
            }
        });
        handlers.put("AppLovinBridge$16", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                // As above, but the second argument must be wrapped in an
                // InterstitialListenerProxy.
                AppLovinBridge.setInterstitialListener((AppLovinInterstitialAdDialog)p.get(0), (AppLovinBridge.InterstitialListenerProxy)p.get(1));
                return null;
            }
        });
        handlers.put("AppLovinBridge$2", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return AppLovinBridge.getBidImpressionLevelData2((AppLovinAd)p.get(0));
            }
        });
        handlers.put("AppLovinBridge$20", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                // Index 0 must be an AdViewController and index 1 an AdViewControllerListener
                // wrapper.
                AppLovinBridge.unregisterListener((AdViewController)p.get(0), (AppLovinBridge.AdViewControllerListener)p.get(1));
                return null;
            }
        });
        handlers.put("AppLovinBridge$3", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return AppLovinBridge.getBidImpressionLevelData3((AppLovinAd)p.get(0));
            }
        });
        handlers.put("AppLovinBridge$5", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                // The only handler that reads an AppLovinAdView rather than an ad object.
                return AppLovinBridge.getBidImpressionLevelData4((AppLovinAdView)p.get(0));
            }
        });
        handlers.put("AppLovinBridge$6", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return AppLovinBridge.getBidPaymentData((AppLovinAd)p.get(0));
            }
        });
        handlers.put("AppLovinBridge$7", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return AppLovinBridge.getBidImpressionLevelData5((AppLovinAd)p.get(0));
            }
        });
        handlers.put("AppLovinBridge$8", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return AppLovinBridge.getBidImpressionLevelData6((AppLovinAd)p.get(0));
            }
        });
        handlers.put("AppLovinBridge$9", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return AppLovinBridge.getAdData((AppLovinAd)p.get(0));
            }
        });
        return handlers;
    }

    /**
     * Every reading static ignores its argument and returns null.
     */
    static Object getBidImpressionLevelData(AppLovinAd arg0) {
        return null;
    }

    static Object getBidImpressionLevelData(MaxAd arg0) {
        return null;
    }

    /**
     * The listener statics have empty bodies, so calling them changes nothing.
     */
    static void setAdDisplayListener(AppLovinInterstitialAdDialog arg0, InterstitialShowListener arg1) {}

    static void setInterstitialListener(AppLovinInterstitialAdDialog arg0, InterstitialListenerProxy arg1) {}

    static Object getBidImpressionLevelData2(AppLovinAd arg0) {
        return null;
    }

    static void unregisterListener(AdViewController arg0, AdViewControllerListener arg1) {}

    static Object getBidImpressionLevelData3(AppLovinAd arg0) {
        return null;
    }

    static Object getBidImpressionLevelData4(AppLovinAdView arg0) {
        return null;
    }

    static Object getBidPaymentData(AppLovinAd arg0) {
        return null;
    }

    static Object getBidImpressionLevelData5(AppLovinAd arg0) {
        return null;
    }

    static Object getBidImpressionLevelData6(AppLovinAd arg0) {
        return null;
    }

    static Object getAdData(AppLovinAd arg0) {
        return null;
    }

    /** A listener of the app that the bridge wraps (the scripts hand it in). */
    static final class InterstitialShowListener implements ListenerWrapperMarker {
        /**
         * Typed as Object so that a listener of any type fits; it is final, so a wrapper keeps the
         * same listener for its whole life.
         */
        private final Object listener;

        InterstitialShowListener(Object listener) {
            this.listener = listener;
        }

        @Override
        public final Object getListener() {
            // Hands back the object passed to the constructor, or null if null was passed.
            return listener;
        }
    }

    /** A listener of the app that the bridge wraps (the scripts hand it in). */
    static final class InterstitialListenerProxy implements ListenerWrapperMarker {
        private final Object listener;

        InterstitialListenerProxy(Object listener) {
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
            this.listener = listener;
        }

        @Override
        public final Object getListener() {
            return listener;
        }
    }
}
