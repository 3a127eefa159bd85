/*
 * Maps handler names to calls into static helpers that take Flurry ad objects, so a script can
 * reach each one by name with a list of arguments. getHandlers builds a fresh map on each call.
 * Each handler casts its arguments from the list by position, calls one static, and returns its
 * result, or null for a static with no result. A wrong type or a short list fails inside the
 * handler with ClassCastException or IndexOutOfBoundsException.
 */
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
import java.util.List;
import java.util.Map;

/**
 * Bridge of the Flurry ads SDK.
 * Its handlers are registered under the names FlurryBridge$N: the names the scripts call them by are
 * not in the tree. The tree gives their statics' argument types only and
 * the stand-in SDK types have no members, so a static that would read an SDK object hands back
 * nothing (null) and one that would set a listener on it sets nothing.
 */
final class FlurryBridge extends AdBridge {

    /**
     * Passes the tag and agent to AdBridge unchanged.
     */
    FlurryBridge(String tag, IAgent agent) {
        super(tag, agent);
    }

    @Override
    final Map<String, MethodHandler> getHandlers() {
        // A new HashMap on each call, so a caller can change the returned map without affecting
        // later calls.
        Map<String, MethodHandler> handlers = new HashMap<>();
        // Reads p.get(0) as a FlurryAdNativeAsset; an empty list throws IndexOutOfBoundsException
        // before the cast is reached.
        handlers.put("FlurryBridge$1", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return FlurryBridge.getBidPaymentData((FlurryAdNativeAsset)p.get(0));
            }
        });
        // Casts the banner at index 0 and the banner listener at index 1, calls setAdListener, and
        // returns null as its result.
        handlers.put("FlurryBridge$11", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                FlurryBridge.setAdListener((FlurryAdBanner)p.get(0), (FlurryAdBannerListener)p.get(1));
                return null;
            }
        });
        // The only entry that takes an AdCreative, a type from com.flurry.android rather than its
        // ads package.
        handlers.put("FlurryBridge$13", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return FlurryBridge.getBidPaymentData3((AdCreative)p.get(0));
            }
        });
        // Expects an interstitial at index 0; any other object there fails the cast with
        // ClassCastException.
        handlers.put("FlurryBridge$14", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return FlurryBridge.getAdParts((FlurryAdInterstitial)p.get(0));
            }
        });
        // Uses the same FlurryAdBanner type as FlurryBridge$11, but reads only one argument; extra
        // elements in p are ignored.
        handlers.put("FlurryBridge$15", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return FlurryBridge.getImage((FlurryAdBanner)p.get(0));
            }
        });
        handlers.put("FlurryBridge$16", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return FlurryBridge.getAdParts2((FlurryAdNative)p.get(0));
            }
        });
        handlers.put("FlurryBridge$17", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                // startTimedAdEvent is overloaded; the casts pick the FlurryAdNative form here and
                // the interstitial form in FlurryBridge$19.
                FlurryBridge.startTimedAdEvent((FlurryAdNative)p.get(0), (FlurryAdNativeListener)p.get(1));
                return null;
            }
        });
        handlers.put("FlurryBridge$18", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                // Like FlurryBridge$16, reads a FlurryAdNative at index 0, but calls getAdParts3.
                return FlurryBridge.getAdParts3((FlurryAdNative)p.get(0));
            }
        });
        handlers.put("FlurryBridge$19", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                FlurryBridge.startTimedAdEvent((FlurryAdInterstitial)p.get(0), (FlurryAdInterstitialListener)p.get(1));
                // Returns null, as FlurryBridge$11 and $17 do.
                return null;
            }
        });
        handlers.put("FlurryBridge$2", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return FlurryBridge.getCreative((FlurryAdNative)p.get(0));
            }
        });
        handlers.put("FlurryBridge$3", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                // Takes a String at index 0; a null element passes the cast and reaches the static
                // as null.
                return FlurryBridge.getBidPaymentData2((String)p.get(0));
            }
        });
        handlers.put("FlurryBridge$4", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                // Passes the asset at index 0 to getImageUri; FlurryBridge$5 takes the same type
                // for getVideoUri.
                return FlurryBridge.getImageUri((FlurryAdNativeAsset)p.get(0));
            }
        });
        handlers.put("FlurryBridge$5", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return FlurryBridge.getVideoUri((FlurryAdNativeAsset)p.get(0));
            }
        });
        handlers.put("FlurryBridge$8", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                // Takes a String argument at index 0, like FlurryBridge$3 and $9.
                return FlurryBridge.getBidImpressionLevelData((String)p.get(0));
            }
        });
        handlers.put("FlurryBridge$9", new MethodHandler() {
            @Override
            public final Object call(List<Object> p, ResultListener rl) {
                return FlurryBridge.getBidPaymentData4((String)p.get(0));
            }
        });
        // The caller owns the returned map; nothing here keeps a reference to it.
        return handlers;
    }

    static Object getBidPaymentData(FlurryAdNativeAsset arg0) {
        return null;
    }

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

    static void startTimedAdEvent(FlurryAdNative arg0, FlurryAdNativeListener arg1) {}

    static Object getAdParts3(FlurryAdNative arg0) {
        return null;
    }

    static void startTimedAdEvent(FlurryAdInterstitial arg0, FlurryAdInterstitialListener arg1) {}

    static Object getCreative(FlurryAdNative arg0) {
        return null;
    }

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
