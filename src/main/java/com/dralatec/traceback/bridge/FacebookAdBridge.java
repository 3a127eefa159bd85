package com.dralatec.traceback.bridge;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.BuildConfig;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.dynamicloading.DynamicLoader;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.settings.AdSdkVersion;
import com.facebook.ads.internal.view.component.CircularProgressView;
import com.dralatec.traceback.IAgent;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FacebookAdBridge extends ScriptBridge {

    // Parity counters that steer the guard branches below.
    static int branchState;
    static int branchMirror = 1;
    private static char[] encodedChars;
    private static long decodeKey;

    static {
        try {
            char[] chars = new char[826];
            java.nio.CharBuffer.wrap(chars).put(ByteBuffer.wrap("".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).asCharBuffer()); // the literal is hidden (empty): only what it holds is read
            encodedChars = chars;
            decodeKey = -4166004171247728444L;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public FacebookAdBridge(final String traceTag, final IAgent agent) {
        super(traceTag, agent);
    }

    @Override
    final Class loadClass(String className) {
        int index = -1;
        int step;
        switch (className.hashCode()) {
            case -2107186802:
                if (className.equals(decodeString(16, 294, '\0').intern())) {
                    index = 19;
                }
                break;
            case -1585374524:
                if (className.equals(decodeString(23, 127, '\0').intern())) {
                    index = 10;
                }
                break;
            case -1513928064:
                if (className.equals(decodeString(40, 188, '\u88c3').intern())) {
                    step = branchState + 119;
                    branchMirror = step % 128;
                    index = 13;
                }
                break;
            case -1282232751:
                if (className.equals(decodeString(24, 342, '\u7a6d').intern())) {
                    step = branchState + 31;
                    branchMirror = step % 128;
                    index = step % 2 == 0 ? 126 : 22;
                }
                break;
            case -1256969519:
                if (className.equals(decodeString(20, 310, '\uc631').intern())) {
                    step = branchMirror + 1;
                    branchState = step % 128;
                    index = 20;
                }
                break;
            case -837791748:
                if (className.equals(decodeString(18, 366, '\u0504').intern())) {
                    index = 23;
                }
                break;
            case -501313640:
                if (className.equals(decodeString(20, 228, '\u91b0').intern())) {
                    step = branchState + 75;
                    branchMirror = step % 128;
                    index = step % 2 == 0 ? 16 : 14;
                }
                break;
            case -498709917:
                if (className.equals(decodeString(22, 91, '\0').intern())) {
                    step = branchMirror + 83;
                    branchState = step % 128;
                    index = 8;
                }
                break;
            case -105717264:
                if (className.equals(decodeString(15, 150, '\u9433').intern())) {
                    step = branchMirror + 83;
                    branchState = step % 128;
                    index = step % 2 != 0 ? 92 : 11;
                }
                break;
            case -104778602:
                if (className.equals(decodeString(25, 405, '\0').intern())) {
                    index = 25;
                }
                break;
            case 2115:
                if (className.equals(decodeString(2, 0, '\u09e2').intern())) {
                    index = 0;
                }
                break;
            case 289409084:
                if (className.equals(decodeString(15, 57, '\0').intern())) {
                    index = 6;
                }
                break;
            case 320151695:
                if (className.equals(decodeString(14, 113, '\ud3d5').intern())) {
                    index = 9;
                }
                break;
            case 435867927:
                if (className.equals(decodeString(21, 430, '\0').intern())) {
                    step = branchMirror + 83;
                    branchState = step % 128;
                    index = 26;
                }
                break;
            case 488344453:
                if (className.equals(decodeString(7, 11, '\0').intern())) {
                    index = 2;
                }
                break;
            case 535330969:
                if (className.equals(decodeString(23, 165, '\u7096').intern())) {
                    index = 12;
                }
                break;
            case 553704929:
                if (className.equals(decodeString(19, 72, '\ufcfb').intern())) {
                    index = 7;
                }
                break;
            case 783849221:
                if (className.equals(decodeString(12, 330, '\0').intern())) {
                    index = 21;
                }
                break;
            case 1165508119:
                if (className.equals(decodeString(10, 18, '\u4b69').intern())) {
                    index = 3;
                }
                break;
            case 1237162638:
                if (className.equals(decodeString(21, 384, '\0').intern())) {
                    step = branchState + 83;
                    branchMirror = step % 128;
                    index = 24;
                }
                break;
            case 1476063628:
                if (className.equals(decodeString(9, 2, '\ubcab').intern())) {
                    index = 1;
                }
                break;
            case 1838933446:
                if (className.equals(decodeString(14, 260, '\0').intern())) {
                    index = 16;
                }
                break;
            case 1908493505:
                if (className.equals(decodeString(23, 34, '\0').intern())) {
                    index = 5;
                }
                break;
            case 1955913096:
                if (className.equals(decodeString(6, 28, '\u39d4').intern())) {
                    step = branchState + 77;
                    branchMirror = step % 128;
                    index = step % 2 == 0 ? 5 : 4;
                }
                break;
            case 2035065003:
                if (className.equals(decodeString(12, 248, '\0').intern())) {
                    index = 15;
                }
                break;
            case 2035668095:
                if (className.equals(decodeString(12, 282, '\0').intern())) {
                    step = branchMirror + 21;
                    branchState = step % 128;
                    index = 18;
                }
                break;
            case 2110329530:
                if (className.equals(decodeString(8, 274, '\ubcc5').intern())) {
                    index = 17;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                return Ad.class;
            case 1:
                return AdAdapter.class;
            case 2:
                return AdError.class;
            case 3:
                return AdListener.class;
            case 4:
            case 5:
                return AdView.class;
            case 6:
                return AdPlacementType.class;
            case 7:
                return DisplayAdController.class;
            case 8:
                return InterstitialAdListener.class;
            case 9:
                return InterstitialAd.class;
            case 10:
                return RewardedVideoAdListener.class;
            case 11:
                return RewardedVideoAd.class;
            case 12:
            case 13:
                return AudienceNetworkActivity.class;
            case 14:
                return DynamicLoaderFactory.class;
            case 15:
                return NativeAdBase.class;
            case 16:
                return NativeBannerAd.class;
            case 17:
                return NativeAd.class;
            case 18:
                return NativeAdView.class;
            case 19:
                return NativeAdListener.class;
            case 20:
                return CircularProgressView.class;
            case 21:
                return AdListenerProxy.class;
            case 22:
                return InterstitialAdListenerProxy.class;
            case 23:
                return NativeAdListenerProxy.class;
            case 24:
                return ViewReferenceMap.class;
            case 25:
                return RewardedVideoListenerProxy.class;
            case 26:
                return DynamicLoader.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, MethodHandler> getHandlers() {
        Map<String, MethodHandler> handlers = new HashMap<>();
        handlers.put(decodeString(24, 451, '\u731a').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                return getAdViewPlacementId((AdView) args.get(0));
            }
        });
        handlers.put(decodeString(20, 475, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                return getAdPlacementId((Ad) args.get(0));
            }
        });
        final FacebookAdBridge bridge = this;
        handlers.put(decodeString(18, 495, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                return createAdListenerProxy(bridge, (AdListener) args.get(0), context);
            }
        });
        handlers.put(decodeString(13, 513, '\u3ae4').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                setAdViewListener((AdView) args.get(0), (AdListenerProxy) args.get(1));
                return null;
            }
        });
        handlers.put(decodeString(37, 526, '\ub2ce').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                return shortName();
            }
        });
        handlers.put(decodeString(42, 563, '\ufa53').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                return longName();
            }
        });
        handlers.put(decodeString(30, 605, '\ua2ce').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                return createInterstitialListenerProxy(bridge, (InterstitialAdListener) args.get(0), context);
            }
        });
        handlers.put(decodeString(24, 635, '\u42a8').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                setInterstitialListener((InterstitialAd) args.get(0), (InterstitialAdListenerProxy) args.get(1));
                return null;
            }
        });
        handlers.put(decodeString(16, 659, '\u8de3').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                return getDynamicLoader();
            }
        });
        handlers.put(decodeString(16, 675, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                return getPlacementType((AdAdapter) args.get(0));
            }
        });
        handlers.put(decodeString(24, 691, '\u755d').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                return createNativeListenerProxy(bridge, (NativeAdListener) args.get(0), context);
            }
        });
        handlers.put(decodeString(27, 715, '\uded1').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                return createViewReferenceMap(bridge, (WeakHashMap) args.get(0), context);
            }
        });
        handlers.put(decodeString(31, 742, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener context) {
                return createRewardedListenerProxy(bridge, (RewardedVideoAdListener) args.get(0), context);
            }
        });
        int step = branchMirror + 15;
        branchState = step % 128;
        return handlers;
    }

    /**
     * Reads the Audience Network SDK version string.
     *
     * @return The version, or null when it cannot be read.
     */
    @Override
    public final String getTag() {
        int step = branchState + 107;
        branchMirror = step % 128;
        String version;
        try {
            version = (String) getAgent().getFirstFieldOfType(AdSdkVersion.class, String.class).get(null);
        } catch (Throwable ignored) {
            try {
                return (String) getAgent().getFirstFieldOfType(AdSdkVersion.class, String.class).get(null);
            } catch (final Throwable ignoredAgain) {
                try {
                    return getAgent().getFirstString(BuildConfig.class, decodeString(11, 773, '\0').intern());
                } catch (final Throwable ignoredLast) {
                    return null;
                }
            }
        }
        step = branchState + 3;
        branchMirror = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return version;
    }

    static String getAdViewPlacementId(AdView view) {
        int step = branchMirror + 99;
        branchState = step % 128;
        String placementId = view.getPlacementId();
        step = branchMirror + 53;
        branchState = step % 128;
        return placementId;
    }

    static String getAdPlacementId(Ad ad) {
        int step = branchMirror + 25;
        branchState = step % 128;
        String placementId = ad.getPlacementId();
        step = branchMirror + 1;
        branchState = step % 128;
        return placementId;
    }

    static AdListenerProxy createAdListenerProxy(FacebookAdBridge bridge, AdListener listener, ResultListener context) {
        AdListenerProxy proxy = bridge.new AdListenerProxy(listener, context);
        int step = branchMirror + 97;
        branchState = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
        return proxy;
    }

    static void setAdViewListener(AdView view, AdListenerProxy proxy) {
        int step = branchMirror + 95;
        branchState = step % 128;
        view.setAdListener(proxy);
        step = branchMirror + 61;
        branchState = step % 128;
        if (step % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    static String shortName() {
        int step = branchMirror + 43;
        branchState = step % 128;
        String name = decodeString(8, 784, '\0').intern();
        step = branchState + 121;
        branchMirror = step % 128;
        return name;
    }

    static String longName() {
        int step = branchState + 113;
        branchMirror = step % 128;
        int length;
        int offset;
        if (step % 2 != 0) {
            length = 34;
            offset = 792;
        } else {
            length = 116;
            offset = 4511;
        }
        String name = decodeString(length, offset, '\0').intern();
        step = branchMirror + 91;
        branchState = step % 128;
        return name;
    }

    static InterstitialAdListenerProxy createInterstitialListenerProxy(FacebookAdBridge bridge,
            InterstitialAdListener listener, ResultListener context) {
        InterstitialAdListenerProxy proxy = bridge.new InterstitialAdListenerProxy(listener, context);
        int step = branchState + 105;
        branchMirror = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return proxy;
    }

    static void setInterstitialListener(InterstitialAd ad, InterstitialAdListenerProxy proxy) {
        int step = branchMirror + 53;
        branchState = step % 128;
        ad.setAdListener(proxy);
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
    }

    static DynamicLoader getDynamicLoader() {
        int step = branchMirror + 3;
        branchState = step % 128;
        DynamicLoader dynamicLoader = DynamicLoaderFactory.getDynamicLoader();
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
        step = branchMirror + 51;
        branchState = step % 128;
        return dynamicLoader;
    }

    static AdPlacementType getPlacementType(AdAdapter adapter) {
        int step = branchState + 1;
        branchMirror = step % 128;
        AdPlacementType placementType = adapter.getPlacementType();
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return placementType;
    }

    static NativeAdListenerProxy createNativeListenerProxy(FacebookAdBridge bridge, NativeAdListener listener,
            ResultListener context) {
        NativeAdListenerProxy proxy = bridge.new NativeAdListenerProxy(listener, context);
        int step = branchMirror + 113;
        branchState = step % 128;
        if (step % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return proxy;
    }

    static WeakHashMap createViewReferenceMap(FacebookAdBridge bridge, WeakHashMap map, ResultListener context) {
        ViewReferenceMap references = bridge.new ViewReferenceMap(map, context);
        int step = branchState + 53;
        branchMirror = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return references;
    }

    static RewardedVideoListenerProxy createRewardedListenerProxy(FacebookAdBridge bridge,
            RewardedVideoAdListener listener, ResultListener context) {
        RewardedVideoListenerProxy proxy = bridge.new RewardedVideoListenerProxy(listener, context);
        int step = branchState + 1;
        branchMirror = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        return proxy;
    }

    // Decodes a slice of the shared encoded table with the long key and a per-string mask.
    private static String decodeString(int length, int offset, char mask) {
        int step = branchState + 23;
        branchMirror = step % 128;
        char[] chars = new char[length];
        int start = step % 2 != 0 ? 0 : 1;
        for (int i = start; i < length; i++) {
            step = branchState + 67;
            branchMirror = step % 128;
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    class AdListenerProxy implements AdListener, ListenerWrapperMarker {
        private static int branchMirror = 1;
        private static int branchState;
        private static char[] CONSTANTS = {};

        private FacebookAdBridge outer = FacebookAdBridge.this;

        private AdListener delegate;
        private ResultListener context;

        AdListenerProxy(final AdListener delegate, final ResultListener context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public void onError(final Ad ad, final AdError error) {
            outer.reply(this, context,
                    decodeString(true, new int[]{},
                            "").intern(), ad, error);
            if (delegate != null) {
                int step = branchState + 89;
                branchMirror = step % 128;
                delegate.onError(ad, error);
                if (step % 2 == 0) {
                    throw new NullPointerException();
                }
            }
            int step = branchMirror + 29;
            branchState = step % 128;
            if (step % 2 != 0) {
                throw new NullPointerException();
            }
        }

        @Override
        public void onAdLoaded(final Ad ad) {
            int step = branchMirror + 1;
            branchState = step % 128;
            outer.reply(this, context,
                    decodeString(false, new int[]{},
                            "").intern(), ad);
            if (delegate != null) {
                step = branchState + 15;
                branchMirror = step % 128;
                delegate.onAdLoaded(ad);
                step = branchState + 47;
                branchMirror = step % 128;
            }
        }

        @Override
        public void onAdClicked(final Ad ad) {
            int step = branchMirror + 43;
            branchState = step % 128;
            if (step % 2 != 0) {
                decodeString(true, new int[]{},
                        "").intern();
                throw new ArrayIndexOutOfBoundsException(1);
            }
            outer.reply(this, context,
                    decodeString(false, new int[]{},
                            "").intern(), ad);
            if (delegate == null) {
                return;
            }
            delegate.onAdClicked(ad);
            step = branchState + 53;
            branchMirror = step % 128;
        }

        @Override
        public void onLoggingImpression(final Ad ad) {
            outer.reply(this, context,
                    decodeString(true, new int[]{},
                            "").intern(), ad);
            if (delegate != null) {
                int step = branchMirror + 43;
                branchState = step % 128;
                delegate.onLoggingImpression(ad);
                if (step % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
            }
            int step = branchState + 119;
            branchMirror = step % 128;
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
        }

        @Override
        public final Object getListener() {
            int step = branchMirror + 89;
            branchState = step % 128;
            AdListener listener = delegate;
            if (step % 2 != 0) {
                throw new NullPointerException();
            }
            return listener;
        }

        private static String decodeString(boolean reverse, int[] convert, String text) {
            if (convert.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
            byte[] bytes;
            try {
                bytes = text == null ? null : text.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }

            int offset = convert[0];
            int length = convert[1];
            int shift = convert[2];
            int rotate = convert[3];

            char[] array = new char[length];
            System.arraycopy(CONSTANTS, offset, array, 0, length);

            // delta decoding
            if (bytes != null) {
                char[] deltas = new char[length];
                int step = branchState + 83;
                branchMirror = step % 128;
                char current = 0;
                for (int i = 0; i < length; i++) {
                    if (bytes[i] == 1) {
                        deltas[i] = (char) ((array[i] << 1) + 1 - current);
                    } else {
                        deltas[i] = (char) ((array[i] << 1) - current);
                    }
                    current = deltas[i];
                }
                array = deltas;
            }

            if (rotate > 0) {
                int step = branchState + 87;
                branchMirror = step % 128;
                char[] temp = new char[length];
                if (step % 2 != 0) {
                    System.arraycopy(array, 0, temp, 0, length);
                    System.arraycopy(temp, 0, array, length - rotate, rotate);
                    System.arraycopy(temp, rotate, array, 0, length - rotate);
                } else {
                    System.arraycopy(array, 0, temp, 1, length);
                    System.arraycopy(temp, 1, array, length + rotate, rotate);
                    System.arraycopy(temp, rotate, array, 1, length - rotate);
                }
            }

            // reverse char array
            if (reverse) {
                char[] temp = new char[length];
                int i = 0;
                while (i < length) {
                    int step = branchMirror + 1;
                    branchState = step % 128;
                    if (step % 2 != 0) {
                        temp[i] = array[(length >> i) - 1];
                        i += 58;
                        continue;
                    }
                    temp[i] = array[length - i - 1];
                    i++;
                }
                array = temp;
            }

            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    array[i] = (char) (array[i] - convert[2]);
                }
            }

            return new String(array);
        }
    }

    class InterstitialAdListenerProxy implements
            InterstitialAdListener, ListenerWrapperMarker {
        private static int branchMirror = 1;
        private static int charOffset = 105;
        private static int branchState;

        private FacebookAdBridge outer = FacebookAdBridge.this;

        private InterstitialAdListener delegate;
        private ResultListener context;

        InterstitialAdListenerProxy(final InterstitialAdListener delegate,
                                    final ResultListener context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public void onInterstitialDisplayed(final Ad ad) {
            int step = branchMirror + 19;
            branchState = step % 128;
            outer.reply(this, context,
                    decodeString(42, 208, false, 46,
                            "").intern(), ad);
            if (delegate != null) {
                step = branchMirror + 65;
                branchState = step % 128;
                delegate.onInterstitialDisplayed(ad);
            }
        }

        @Override
        public void onInterstitialDismissed(final Ad ad) {
            outer.reply(this, context,
                    decodeString(21, 208, false, 46,
                            "").intern(), ad);
            if (delegate != null) {
                int step = branchMirror + 53;
                branchState = step % 128;
                delegate.onInterstitialDismissed(ad);
                step = branchState + 107;
                branchMirror = step % 128;
            }
        }

        @Override
        public void onError(final Ad ad, final AdError error) {
            int step = branchMirror + 9;
            branchState = step % 128;
            outer.reply(this, context,
                    decodeString(26, 207, false, 30,
                            "").intern(), ad, error);
            if (delegate != null) {
                delegate.onError(ad, error);
            }
            step = branchState + 15;
            branchMirror = step % 128;
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
        }

        @Override
        public void onAdLoaded(final Ad ad) {
            int step = branchMirror + 71;
            branchState = step % 128;
            if (step % 2 != 0) {
                outer.reply(this, context,
                        decodeString(11, 29199, false, 16,
                                "").intern(), ad);
            } else {
                outer.reply(this, context,
                        decodeString(19, 204, false, 33,
                                "").intern(), ad);
            }
            if (delegate == null) {
                return;
            }
            delegate.onAdLoaded(ad);
            step = branchState + 27;
            branchMirror = step % 128;
        }

        @Override
        public void onAdClicked(final Ad ad) {
            outer.reply(this, context,
                    decodeString(31, 204, true, 34,
                            "").intern(), ad);
            if (delegate != null) {
                int step = branchMirror + 125;
                branchState = step % 128;
                delegate.onAdClicked(ad);
            }
            int step = branchMirror + 3;
            branchState = step % 128;
        }

        @Override
        public void onLoggingImpression(final Ad ad) {
            outer.reply(this, context,
                    decodeString(28, 207, false, 42,
                            "").intern(), ad);
            if (delegate != null) {
                int step = branchState + 27;
                branchMirror = step % 128;
                delegate.onLoggingImpression(ad);
                if (step % 2 == 0) {
                    throw new ArithmeticException("/ by zero");
                }
            }
            int step = branchState + 121;
            branchMirror = step % 128;
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
        }

        @Override
        public final Object getListener() {
            int step = branchMirror + 51;
            branchState = step % 128;
            InterstitialAdListener listener = delegate;
            if (step % 2 != 0) {
                throw new NullPointerException();
            }
            return listener;
        }

        private static String decodeString(int rotate, int base, boolean reverse, int length, String text) {
            if ("".equals(text)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] chars = null;
            if (text != null) {
                chars = text.toCharArray();
                int step = branchMirror + 33;
                branchState = step % 128;
            }
            char[] array = new char[length];
            int step = branchMirror + 83;
            branchState = step % 128;
            for (int i = 0; i < length; i++) {
                array[i] = (char) (chars[i] + base);
                array[i] -= charOffset;
            }

            if (rotate > 0) {
                char[] temp = new char[length];
                System.arraycopy(array, 0, temp, 0, length);
                System.arraycopy(temp, 0, array, length - rotate, rotate);
                System.arraycopy(temp, rotate, array, 0, length - rotate);
            }

            // reverse char array
            if (reverse) {
                char[] temp = new char[length];
                int i = 0;
                while (i < length) {
                    step = branchState + 85;
                    branchMirror = step % 128;
                    if (step % 2 == 0) {
                        temp[i] = array[length % i >>> 1];
                        i += 58;
                        continue;
                    }
                    temp[i] = array[length - i - 1];
                    i++;
                }
                array = temp;
            }
            return new String(array);
        }
    }

    class NativeAdListenerProxy implements NativeAdListener, ListenerWrapperMarker {
        private static int branchState;
        private static int branchMirror = 1;
        private static char INITIALIZED = '\u0006';
        private static char[] CONSTANT = {};

        private FacebookAdBridge outer = FacebookAdBridge.this;

        private NativeAdListener delegate;
        private ResultListener context;

        NativeAdListenerProxy(final NativeAdListener delegate,
                              final ResultListener context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public void onMediaDownloaded(final Ad ad) {
            int step = branchState + 43;
            branchMirror = step % 128;
            if (step % 2 != 0) {
                outer.reply(this, context,
                        decodeString((byte) 44, "", 34).intern(), ad);
                if (delegate == null) {
                    step = branchMirror + 49;
                    branchState = step % 128;
                    return;
                }
            } else {
                decodeString((byte) 45, "", 102).intern();
                throw new ArrayIndexOutOfBoundsException(1);
            }
            step = branchState + 103;
            branchMirror = step % 128;
            delegate.onMediaDownloaded(ad);
            step = branchMirror + 49;
            branchState = step % 128;
        }

        @Override
        public void onError(final Ad ad, final AdError error) {
            int step = branchMirror + 43;
            branchState = step % 128;
            if (step % 2 == 0) {
                outer.reply(this, context,
                        decodeString((byte) 117, "", 24).intern(), ad, error);
            } else {
                String event = decodeString((byte) 126, "", 35).intern();
                outer.reply(this, context, event, new Object[]{null, error, null});
            }
            if (delegate != null) {
                delegate.onError(ad, error);
                step = branchMirror + 45;
                branchState = step % 128;
            }
            step = branchState + 7;
            branchMirror = step % 128;
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
        }

        @Override
        public void onAdLoaded(final Ad ad) {
            outer.reply(this, context,
                    decodeString((byte) 57, "", 27).intern(), ad);
            if (delegate != null) {
                int step = branchState + 67;
                branchMirror = step % 128;
                delegate.onAdLoaded(ad);
                step = branchMirror + 55;
                branchState = step % 128;
            }
        }

        @Override
        public void onAdClicked(final Ad ad) {
            int step = branchState + 87;
            branchMirror = step % 128;
            outer.reply(this, context,
                    decodeString((byte) 19, "", 28).intern(), ad);
            if (delegate != null) {
                delegate.onAdClicked(ad);
            }
            step = branchState + 65;
            branchMirror = step % 128;
            if (step % 2 == 0) {
                throw new ArithmeticException("/ by zero");
            }
        }

        @Override
        public void onLoggingImpression(final Ad ad) {
            int step = branchMirror + 85;
            branchState = step % 128;
            outer.reply(this, context,
                    decodeString((byte) 120, "", 36).intern(), ad);
            if (delegate != null) {
                step = branchState + 71;
                branchMirror = step % 128;
                delegate.onLoggingImpression(ad);
                if (step % 2 == 0) {
                    throw new NullPointerException();
                }
            }
            step = branchState + 93;
            branchMirror = step % 128;
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
        }

        @Override
        public final Object getListener() {
            int step = branchMirror + 23;
            branchState = step % 128;
            NativeAdListener listener = delegate;
            if (step % 2 != 0) {
                throw new NullPointerException();
            }
            step = branchMirror + 125;
            branchState = step % 128;
            return listener;
        }

        // Digraph substitution over the table: same column shifts rows, same row shifts columns,
        // otherwise the corners of the rectangle are swapped.
        private static String decodeString(byte delta, String convert, int limit) {
            if ("".equals(convert)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] chars = convert == null ? null : convert.toCharArray();
            char[] table = CONSTANT;
            char pair = INITIALIZED;
            char[] data = new char[limit];
            if (limit % 2 != 0) {
                limit--;
                data[limit] = (char) (chars[limit] - delta);
            }

            if (limit > 1) {
                int step = branchState + 51;
                branchMirror = step % 128;
                int start = step % 2 == 0 ? 1 : 0;
                for (int i = start; i < limit; i += 2) {
                    char first = chars[i];
                    char second = chars[i + 1];
                    if (first == second) {
                        step = branchState + 99;
                        branchMirror = step % 128;
                        data[i] = (char) (first - delta);
                        data[i + 1] = (char) (second - delta);
                    } else {
                        int firstRow = CharCipher.rowOf(first, pair);
                        int firstCol = CharCipher.colOf(first, pair);
                        int secondRow = CharCipher.rowOf(second, pair);
                        int secondCol = CharCipher.colOf(second, pair);
                        if (firstCol == secondCol) {
                            step = branchState + 61;
                            branchMirror = step % 128;
                            int shiftedFirstRow = CharCipher.invert(firstRow, pair);
                            int shiftedSecondRow = CharCipher.invert(secondRow, pair);
                            int mappedPos = CharCipher.toIndex(shiftedFirstRow, firstCol, pair);
                            int mappedPosB = CharCipher.toIndex(shiftedSecondRow, secondCol, pair);
                            data[i] = table[mappedPos];
                            data[i + 1] = table[mappedPosB];
                        } else if (firstRow != secondRow) {
                            int mappedPos = CharCipher.toIndex(firstRow, secondCol, pair);
                            int mappedPosB = CharCipher.toIndex(secondRow, firstCol, pair);
                            data[i] = table[mappedPos];
                            data[i + 1] = table[mappedPosB];
                        } else {
                            step = branchMirror + 85;
                            branchState = step % 128;
                            int shiftedFirstCol = CharCipher.invert(firstCol, pair);
                            int shiftedSecondCol = CharCipher.invert(secondCol, pair);
                            int mappedPos = CharCipher.toIndex(firstRow, shiftedFirstCol, pair);
                            int mappedPosB = CharCipher.toIndex(secondRow, shiftedSecondCol, pair);
                            data[i] = table[mappedPos];
                            data[i + 1] = table[mappedPosB];
                        }
                    }
                }
            }

            return new String(data);
        }
    }

    class RewardedVideoListenerProxy implements RewardedVideoAdListener, ListenerWrapperMarker {
        private static int branchMirror = 1;
        private static int branchState;

        private FacebookAdBridge outer = FacebookAdBridge.this;

        private RewardedVideoAdListener delegate;
        private ResultListener context;

        RewardedVideoListenerProxy(final RewardedVideoAdListener delegate,
                                   final ResultListener context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public void onRewardedVideoCompleted() {
            int step = branchState + 23;
            branchMirror = step % 128;
            outer.reply(this, context,
                    decodeString("").intern());
            if (delegate != null) {
                delegate.onRewardedVideoCompleted();
            }
            step = branchState + 21;
            branchMirror = step % 128;
        }

        @Override
        public void onError(final Ad ad, final AdError error) {
            int step = branchMirror + 31;
            branchState = step % 128;
            outer.reply(this, context,
                    decodeString("").intern(), ad, error);
            if (delegate != null) {
                step = branchState + 37;
                branchMirror = step % 128;
                delegate.onError(ad, error);
                step = branchState + 71;
                branchMirror = step % 128;
            }
        }

        @Override
        public void onAdLoaded(final Ad ad) {
            int step = branchState + 11;
            branchMirror = step % 128;
            outer.reply(this, context,
                    decodeString("").intern(), ad);
            if (delegate != null) {
                step = branchState + 15;
                branchMirror = step % 128;
                delegate.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdClicked(final Ad ad) {
            int step = branchMirror + 1;
            branchState = step % 128;
            outer.reply(this, context,
                    decodeString("").intern(), ad);
            if (delegate != null) {
                step = branchMirror + 53;
                branchState = step % 128;
                delegate.onAdClicked(ad);
                if (step % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
            }
            step = branchState + 63;
            branchMirror = step % 128;
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
        }

        @Override
        public void onLoggingImpression(final Ad ad) {
            int step = branchMirror + 85;
            branchState = step % 128;
            if (step % 2 != 0) {
                decodeString("").intern();
                throw new ArrayIndexOutOfBoundsException(0);
            }
            outer.reply(this, context,
                    decodeString("").intern(), ad);
            if (delegate != null) {
                delegate.onLoggingImpression(ad);
            }
            step = branchMirror + 53;
            branchState = step % 128;
        }

        @Override
        public void onRewardedVideoClosed() {
            int step = branchMirror + 93;
            branchState = step % 128;
            outer.reply(this, context,
                    decodeString("").intern());
            if (delegate != null) {
                step = branchMirror + 45;
                branchState = step % 128;
                delegate.onRewardedVideoClosed();
            }
        }

        @Override
        public final Object getListener() {
            int step = branchState + 29;
            branchMirror = step % 128;
            RewardedVideoAdListener listener = delegate;
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
            step = branchMirror + 93;
            branchState = step % 128;
            if (step % 2 != 0) {
                throw new NullPointerException();
            }
            return listener;
        }

        private static char secretA = '\u84a8';
        private static char secretB = '\u3c3e';
        private static char secretC = '\udee0';
        private static char secretD = '\u44cb';

        private static String decodeString(String text) {
            if ("".equals(text)) return ""; // the payload is hidden (blank): it stays undecoded
            int step = branchMirror + 45;
            branchState = step % 128;
            if (step % 2 != 0) {
                throw new NullPointerException();
            }
            char[] chars = null;
            if (text != null) {
                chars = text.toCharArray();
                step = branchState + 71;
                branchMirror = step % 128;
            }

            char[] plainText = new char[chars.length];
            char[] pair = new char[2];

            for (int i = 0; i < chars.length; i += 2) {
                step = branchState + 93;
                branchMirror = step % 128;
                pair[0] = chars[i];
                pair[1] = chars[i + 1];
                TeaPairCipher.decipher(pair, secretB, secretA, secretD, secretC);
                plainText[i] = pair[0];
                plainText[i + 1] = pair[1];
            }

            // first char tells real length
            int realLength = plainText[0];
            return new String(plainText, 1, realLength);
        }
    }

    class ViewReferenceMap extends WeakHashMap implements ListenerWrapperMarker {
        private static int branchMirror = 1;
        private static int branchState;
        private static char[] CONSTANTS = {};

        private FacebookAdBridge outer = FacebookAdBridge.this;

        private ResultListener context;

        public ViewReferenceMap(WeakHashMap<View, WeakReference<Object>> rebuild,
                                ResultListener callback) {
            super();
            this.context = callback;
            putAll(rebuild);
        }

        @Override
        public Object put(Object key, Object value) {
            int step = branchState + 11;
            branchMirror = step % 128;
            View view = (View) key;
            WeakReference viewRef = (WeakReference) value;
            outer.reply(this, context,
                    decodeString(true, new int[]{},
                            "").intern(), view, viewRef);
            WeakReference previous = (WeakReference) super.put(view, viewRef);
            step = branchState + 99;
            branchMirror = step % 128;
            return previous;
        }

        @Override
        public final Object getListener() {
            int step = branchMirror + 59;
            branchState = step % 128;
            step = branchMirror + 35;
            branchState = step % 128;
            if (step % 2 != 0) {
                throw new ArithmeticException("/ by zero");
            }
            return this;
        }

        private static String decodeString(boolean reverse, int[] convert, String text) {
            if (convert.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
            int step = branchMirror + 117;
            branchState = step % 128;
            if (step % 2 != 0) {
                throw new NullPointerException();
            }
            byte[] bytes;
            try {
                bytes = text == null ? null : text.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }

            int offset = convert[0];
            int length = convert[1];
            int shift = convert[2];
            int rotate = convert[3];

            char[] cs = CONSTANTS;
            char[] array = new char[length];
            System.arraycopy(cs, offset, array, 0, length);

            // first delta decoding
            if (bytes != null) {
                step = branchMirror + 99;
                branchState = step % 128;
                char[] deltas = new char[length];
                char current = 0;
                for (int i = 0; i < length; i++) {
                    if (bytes[i] == 1) {
                        deltas[i] = (char) ((array[i] << 1) + 1 - current);
                    } else {
                        deltas[i] = (char) ((array[i] << 1) - current);
                    }
                    current = deltas[i];
                }
                array = deltas;
            }

            // rotate left by the given amount
            if (rotate > 0) {
                char[] temp = new char[length];
                System.arraycopy(array, 0, temp, 0, length);
                System.arraycopy(temp, 0, array, length - rotate, rotate);
                System.arraycopy(temp, rotate, array, 0, length - rotate);
            }

            // reverse char array
            if (reverse) {
                char[] temp = new char[length];
                for (int i = 0; i < length; i++) {
                    step = branchState + 5;
                    branchMirror = step % 128;
                    temp[i] = array[length - i - 1];
                }
                array = temp;
            }

            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    array[i] = (char) (array[i] - convert[2]);
                }
            }

            return new String(array);
        }
    }
}
