package com.dralatec.traceback.bridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.hyprmx.android.BuildConfig;
import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.activity.HyprMXMraidViewController;
import com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity;
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity;
import com.hyprmx.android.sdk.activity.HyprMXOfferWebViewController;
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;
import com.hyprmx.android.sdk.activity.HyprMXVastViewController;
import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController;
import com.hyprmx.android.sdk.activity.HyprMXWebView;
import com.hyprmx.android.sdk.activity.HyprMXWebViewClient;
import com.hyprmx.android.sdk.activity.OfferViewerHandler;
import com.hyprmx.android.sdk.api.data.Ad;
import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.api.data.OfferCacheEntity;
import com.hyprmx.android.sdk.api.data.WebTrafficObject;
import com.hyprmx.android.sdk.core.DependencyHolder;
import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXController;
import com.hyprmx.android.sdk.graphics.HyprMXLearnMoreController;
import com.hyprmx.android.sdk.graphics.HyprMXSkipController;
import com.hyprmx.android.sdk.graphics.HyprMXWebViewWithClosableNavBar;
import com.hyprmx.android.sdk.model.PreloadedVastData;
import com.hyprmx.android.sdk.placement.PlacementType;
import com.hyprmx.android.sdk.utility.HyprMXProperties;
import com.dralatec.traceback.IAgent;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HyprMXBridge extends ScriptBridge {
    private static char[] encodedChars;
    private static long cipherKey;

    static {
        try {
            char[] chars = new char[991];
            java.nio.CharBuffer.wrap(chars).put(ByteBuffer.wrap("".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).asCharBuffer()); // the literal is hidden (empty): only what it holds is read
            encodedChars = chars;
            cipherKey = -1255865677723142645L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    HyprMXBridge(String providerType, IAgent agent) {
        super(providerType, agent);
    }

    @Override
    public final String getTag() {
        String result;
        Class buildConfigClass = BuildConfig.class;
        try {
            Field field = buildConfigClass.getDeclaredField(decode(12, 0, '\u9630').intern());
            result = (String) field.get(null);
        } catch (Exception e) {
            try { result = getAgent().getFirstString(BuildConfig.class, decode(12, 12, '\u0a3b').intern()); } catch (Exception e1) { result = null; }
        }
        return result;
    }

    @Override
    Class loadClass(String canonicalName) {
        if (canonicalName.equals(decode(16, 24, '\0').intern())) {
            return HyprMXProperties.class;
        }
        if (canonicalName.equals(decode(31, 40, '\0').intern())) {
            return HyprMXWebViewWithClosableNavBar.class;
        }
        if (canonicalName.equals(decode(63, 71, '\0').intern())) {
            return HyprMXWebViewWithClosableNavBar.class;
        }
        if (canonicalName.equals(decode(22, 134, '\0').intern())) {
            return HyprMXNoOffersActivity.class;
        }
        if (canonicalName.equals(decode(54, 156, '\ue2ec').intern())) {
            return HyprMXNoOffersActivity.class;
        }
        if (canonicalName.equals(decode(25, 210, '\u9560').intern())) {
            return HyprMXOfferViewerActivity.class;
        }
        if (canonicalName.equals(decode(57, 235, '\0').intern())) {
            return HyprMXOfferViewerActivity.class;
        }
        if (canonicalName.equals(decode(33, 292, '\udec2').intern())) {
            return HyprMXRequiredInformationActivity.class;
        }
        if (canonicalName.equals(decode(65, 325, '\0').intern())) {
            return HyprMXRequiredInformationActivity.class;
        }
        if (canonicalName.equals(decode(24, 390, '\uc6d2').intern())) {
            return HyprMXBaseViewController.class;
        }
        if (canonicalName.equals(decode(24, 414, '\u2230').intern())) {
            return HyprMXVastViewController.class;
        }
        if (canonicalName.equals(decode(30, 438, '\0').intern())) {
            return HyprMXWebTrafficViewController.class;
        }
        if (canonicalName.equals(decode(16, 468, '\uf279').intern())) {
            return OfferCacheEntity.class;
        }
        if (canonicalName.equals(decode(16, 484, '\uba8e').intern())) {
            return WebTrafficObject.class;
        }
        if (canonicalName.equals(decode(13, 500, '\u8173').intern())) {
            return WebTrafficObject.WebTrafficURL.class;
        }
        if (canonicalName.equals(decode(25, 513, '\0').intern())) {
            return HyprMXLearnMoreController.class;
        }
        if (canonicalName.equals(decode(25, 538, '\u7497').intern())) {
            return HyprMXMraidViewController.class;
        }
        if (canonicalName.equals(decode(28, 563, '\ubb47').intern())) {
            return HyprMXOfferWebViewController.class;
        }
        if (canonicalName.equals(decode(13, 591, '\u583b').intern())) {
            return HyprMXWebView.class;
        }
        if (canonicalName.equals(decode(19, 604, '\u3721').intern())) {
            return HyprMXWebViewClient.class;
        }
        if (canonicalName.equals(decode(27, 623, '\uc012').intern())) {
            return HyprMXWebViewClient.HyprMXWebViewClientListener.class;
        }
        if (canonicalName.equals(decode(24, 650, '\0').intern())) {
            return OfferViewerHandler.class;
        }
        if (canonicalName.equals(decode(26, 674, '\u59b4').intern())) {
            return OfferViewerHandler.OfferViewerHandlerListener.class;
        }
        if (canonicalName.equals(decode(20, 700, '\uedf6').intern())) {
            return HyprMXSkipController.class;
        }
        if (canonicalName.equals(decode(28, 720, '\u2d79').intern())) {
            return HyprMXSkipController.Listener.class;
        }
        //Non SDK Block
        if (canonicalName.equals(decode(28, 748, '\u19f0').intern())) {
            return OfferViewerListenerWrapper.class;
        }
        if (canonicalName.equals(decode(29, 776, '\0').intern())) {
            return WebViewClientListenerWrapper.class;
        }
        if (canonicalName.equals(decode(30, 805, '\0').intern())) {
            return SkipListenerWrapper.class;
        }
        return null;
    }

    @Override
    Map<String, MethodHandler> getHandlers() {
        HashMap<String, ScriptBridge.MethodHandler> map = new HashMap<String, ScriptBridge.MethodHandler>();

        map.put(decode(23, 835, '\u18e9').intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, ResultListener callback) {
                return ((WebTrafficObject) args.get(0)).urls;
            }
        });

        map.put(decode(28, 858, '\0').intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, ResultListener callback) {
                return ((OfferCacheEntity) args.get(0)).clickThroughUrl;
            }
        });

        map.put(decode(34, 886, '\u4982').intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, ResultListener callback) {
                return new OfferViewerListenerWrapper(HyprMXBridge.this, (OfferViewerHandler.OfferViewerHandlerListener) args.get(0), callback);
            }
        });

        map.put(decode(35, 920, '\0').intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, ResultListener callback) {
                return new WebViewClientListenerWrapper(HyprMXBridge.this, (HyprMXWebViewClient.HyprMXWebViewClientListener) args.get(0), callback);
            }
        });

        map.put(decode(36, 955, '\ua7b8').intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, ResultListener callback) {
                return new SkipListenerWrapper(HyprMXBridge.this, (HyprMXSkipController.Listener) args.get(0), callback);
            }
        });

        return map;
    }

    // Decodes a string stored in the shared encoded table.
    private static String decode(int length, int offset, char mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * cipherKey ^ mask);
        }
        return new String(chars);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class HyprMXHelperBridge extends HyprMXBridge {
        private static int[] cipherKey = {};

        public HyprMXHelperBridge(String providerType, IAgent agent) {
            super(providerType, agent);
        }

        @Override
        final Class loadClass(String canonicalName) {
            Class<?> cl;

            if (canonicalName.equals(decode(new int[]{}, 12).intern())) {
                cl = HyprMXHelper.class;
            } else if (canonicalName.equals(decode(new int[]{}, 5).intern())) {
                cl = Offer.class;
            } else {
                cl = super.loadClass(canonicalName);
            }

            return cl;
        }

        @Override
        final Map<String, MethodHandler> getHandlers() {
            Map<String, MethodHandler> map = super.getHandlers();

            map.put(decode(new int[]{}, 12).intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return ((HyprMXHelper) args.get(0)).getPropertyId();
                }
            });

            map.put(decode(new int[]{}, 17).intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return ((Offer) args.get(0)).type;
                }
            });

            map.put(decode(new int[]{}, 13).intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return ((HyprMXHelper) args.get(0)).getDistributorId();
                }
            });

            map.put(decode(new int[]{}, 16).intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return ((Offer) args.get(0)).getRewardQuantity();
                }
            });

            map.put(decode(new int[]{}, 13).intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return ((Offer) args.get(0)).getRewardText();
                }
            });

            map.put(decode(new int[]{}, 23).intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return HyprMXHelper.getInstance();
                }
            });
            return map;
        }

        // Decodes a string packed as pairs of 16-bit chars per int, block by block.
        private static String decode(int[] data, int length) {
    if (data.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            int[] key = cipherKey.clone();
            for (int i = 0; i < data.length; i += 2) {
                block[0] = (char) (data[i] >> 16);
                block[1] = (char) data[i];
                int next = i + 1;
                block[2] = (char) (data[next] >> 16);
                block[3] = (char) data[next];
                ShuffleMixer.cipherBlock(block, key, false);
                int pos = i << 1;
                out[pos] = block[0];
                out[pos + 1] = block[1];
                out[pos + 2] = block[2];
                out[pos + 3] = block[3];
            }
            return new String(out, 0, length);
        }
    }

    public static final class HyprMXSdkBridge extends HyprMXBridge {
        private static char[] encodedChars = {};
        private static long cipherKey = 8892896889102595241L;

        public HyprMXSdkBridge(String providerType, IAgent agent) {
            super(providerType, agent);
        }

        @Override
        final Class loadClass(String canonicalName) {
            Class<?> cl;

            if (canonicalName.equals(decode(6, 48, '\0').intern())) {
                cl = HyprMX.class;
            } else if (canonicalName.equals(decode(16, 15, '\u9d1a').intern())) {
                cl = DependencyHolder.class;
            } else if (canonicalName.equals(decode(13, 0, '\0').intern())) {
                cl = PlacementType.class;
            } else if (canonicalName.equals(decode(16, 54, '\uec27').intern())) {
                cl = HyprMXController.class;
            } else if (canonicalName.equals(decode(2, 13, '\0').intern())) {
                cl = Ad.class;
            } else if (canonicalName.equals(decode(17, 31, '\0').intern())) {
                cl = PreloadedVastData.class;
            } else {
                cl = super.loadClass(canonicalName);
            }

            return cl;
        }

        @Override
        final Map<String, MethodHandler> getHandlers() {
            Map<String, ScriptBridge.MethodHandler> map = super.getHandlers();

            map.put(decode(9, 70, '\0').intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return ((DependencyHolder) args.get(0)).getDistributorId();
                }
            });

            map.put(decode(20, 79, '\u15c2').intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return ((Ad) args.get(0)).type;
                }
            });

            map.put(decode(27, 99, '\u1f50').intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return ((HyprMXController) args.get(0)).getPlacementController();
                }
            });

            map.put(decode(16, 126, '\0').intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return toPlacementType((String) args.get(0));
                }
            });

            map.put(decode(22, 142, '\0').intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return DependencyHolder.INSTANCE;
                }
            });

            map.put(decode(16, 164, '\ud087').intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return ((DependencyHolder) args.get(0)).getPreloadedData();
                }
            });

            map.put(decode(13, 180, '\0').intern(), new MethodHandler() {
                @Override
                public Object call(List<Object> args, ResultListener callback) {
                    return ((PreloadedVastData) args.get(0)).getParameters();
                }
            });

            return map;
        }

        // Maps a placement type name to its PlacementType, or null if unknown.
        private static PlacementType toPlacementType(String name) {
            if (name.equals(decode(8, 193, '\u0efe').intern())) {
                return PlacementType.REWARDED;
            }
            if (name.equals(decode(12, 201, '\0').intern())) {
                return PlacementType.INTERSTITIAL;
            }
            if (name.equals(decode(7, 213, '\u4840').intern())) {
                return PlacementType.INVALID;
            }
            if (name.equals(decode(15, 220, '\ue5c6').intern())) {
                return PlacementType.NOT_INITIALIZED;
            }
            return null;
        }

        // Decodes a string stored in this class's encoded table.
        static String decode(int length, int offset, char mask) {
    if (encodedChars.length < offset + length) return "#" + offset; // the table is hidden (left empty): the string stays its place in it
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (encodedChars[offset + i] ^ i * cipherKey ^ mask);
            }
            return new String(chars);
        }
    }


    static class OfferViewerListenerWrapper implements OfferViewerHandler.OfferViewerHandlerListener, ListenerWrapperMarker {
        private static long cipherKey = 4024350723976295644L;
        private HyprMXBridge bridge;
        private OfferViewerHandler.OfferViewerHandlerListener listener;
        private ResultListener callback;

        OfferViewerListenerWrapper(HyprMXBridge bridge, OfferViewerHandler.OfferViewerHandlerListener listener, ResultListener callback) {
            this.bridge = bridge;
            this.listener = listener;
            this.callback = callback;
        }

        @Override
        public void onHandleMessageTimeOut() {
            bridge.reply(this, callback, decode("").intern());
            if (listener != null) {
                listener.onHandleMessageTimeOut();
            }
        }

        @Override
        public final Object getListener() {
            return listener;
        }

        // Decodes a string whose first four chars seed the XOR mask for the rest.
        private static String decode(String input) {
            if ("".equals(input)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] chars = input != null ? input.toCharArray() : null;
            char[] mixed = CharCipher2.decrypt(cipherKey, chars);
            for (int i = 4; i < mixed.length; i++) {
                mixed[i] = (char) (mixed[i] ^ mixed[i % 4] ^ (i - 4) * cipherKey);
            }
            return new String(mixed, 4, mixed.length - 4);
        }
    }

    static class WebViewClientListenerWrapper implements HyprMXWebViewClient.HyprMXWebViewClientListener, ListenerWrapperMarker {
        private static int[] cipherKey = {};
        private HyprMXBridge bridge;
        private HyprMXWebViewClient.HyprMXWebViewClientListener listener;
        private ResultListener callback;

        WebViewClientListenerWrapper(HyprMXBridge bridge, HyprMXWebViewClient.HyprMXWebViewClientListener listener, ResultListener callback) {
            this.bridge = bridge;
            this.listener = listener;
            this.callback = callback;
        }

        @Override
        public void onWebViewClientPageFinished(WebView view, String url) {
            bridge.reply(this, callback, decode(new int[]{}, 55).intern(), view, url);
            if (listener != null) {
                listener.onWebViewClientPageFinished(view, url);
            }
        }

        @Override
        public void onWebViewClientReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            bridge.reply(this, callback, decode(new int[]{}, 56).intern(), view, errorCode, description, failingUrl);
            if (listener != null) {
                listener.onWebViewClientReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            bridge.reply(this, callback, decode(new int[]{}, 52).intern(), view, url);
            if (listener == null) {
                return false;
            }
            return listener.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            bridge.reply(this, callback, decode(new int[]{}, 41).intern(), view, url, favicon);
            if (listener != null) {
                listener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public final Object getListener() {
            return listener;
        }

        // Decodes a string packed as pairs of 16-bit chars per int, block by block.
        private static String decode(int[] data, int length) {
    if (data.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            int[] key = cipherKey.clone();
            int i = 0;
            while (i < data.length) {
                block[0] = (char) (data[i] >> 16);
                block[1] = (char) data[i];
                int next = i + 1;
                block[2] = (char) (data[next] >> 16);
                block[3] = (char) data[next];
                ShuffleMixer.cipherBlock(block, key, false);
                int pos = i << 1;
                out[pos] = block[0];
                out[pos + 1] = block[1];
                out[pos + 2] = block[2];
                out[pos + 3] = block[3];
                i += 2;
            }
            return new String(out, 0, length);
        }
    }

    static class SkipListenerWrapper implements HyprMXSkipController.Listener, ListenerWrapperMarker {
        private static char gridSize = '\u0005';
        private static char[] alphabet = {};
        private HyprMXBridge bridge;
        private HyprMXSkipController.Listener listener;
        private ResultListener callback;

        SkipListenerWrapper(HyprMXBridge bridge, HyprMXSkipController.Listener listener, ResultListener callback) {
            this.bridge = bridge;
            this.listener = listener;
            this.callback = callback;
        }

        @Override
        public void onSkipOffsetReached() {
            bridge.reply(this, callback,
                    decode((byte) 108,
                    "",
                    48).intern());
            if (listener != null) {
                listener.onSkipOffsetReached();
            }
        }

        @Override
        public final Object getListener() {
            return listener;
        }

        // Decodes a string pair by pair over a square character grid.
        private static String decode(byte shift, String input, int length) {
            if ("".equals(input)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] chars = input != null ? input.toCharArray() : null;
            char[] table = alphabet;
            char size = gridSize;
            char[] out = new char[length];
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                int i = 0;
                while (i < length) {
                    char first = chars[i];
                    int next = i + 1;
                    char second = chars[next];
                    if (first == second) {
                        out[i] = (char) (first - shift);
                        out[next] = (char) (second - shift);
                    } else {
                        int row1 = CharCipher.rowOf(first, size);
                        int column1 = CharCipher.colOf(first, size);
                        int row2 = CharCipher.rowOf(second, size);
                        int column2 = CharCipher.colOf(second, size);
                        if (column1 == column2) {
                            int shiftedRow1 = CharCipher.invert(row1, size);
                            int shiftedRow2 = CharCipher.invert(row2, size);
                            out[i] = table[CharCipher.lookup(shiftedRow1, column1, size)];
                            out[next] = table[CharCipher.lookup(shiftedRow2, column2, size)];
                        } else if (row1 == row2) {
                            int shiftedColumn1 = CharCipher.invert(column1, size);
                            int shiftedColumn2 = CharCipher.invert(column2, size);
                            out[i] = table[CharCipher.lookup(row1, shiftedColumn1, size)];
                            out[next] = table[CharCipher.lookup(row2, shiftedColumn2, size)];
                        } else {
                            out[i] = table[CharCipher.lookup(row1, column2, size)];
                            out[next] = table[CharCipher.lookup(row2, column1, size)];
                        }
                    }
                    i += 2;
                }
            }
            return new String(out);
        }
    }
}
