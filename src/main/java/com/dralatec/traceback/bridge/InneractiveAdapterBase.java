/*
 * Connects a script-driven agent to the Inneractive ad SDK by resolving requested class names to
 * SDK and wrapper classes, and by exposing named MethodHandler entries that either read SDK
 * objects or wrap SDK listeners. Every wrapper reports each callback to the owning adapter through
 * reply, together with the ResultListener it was built with, and then forwards the same call to
 * the wrapped listener if there is one. All names are rebuilt at runtime by per-class decodeString
 * routines from static tables and keys, so a class's static initializer must finish before its
 * lookups work. RichMediaAdapter layers three more classes and one more handler on top, and passes
 * every other name back to its parent.
 */
package com.dralatec.traceback.bridge;

import com.fyber.inneractive.sdk.R;
import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;
import com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity;
import com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore;
import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.config.enums.Tap;
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRenderer;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveAdViewVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveContentController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.fyber.inneractive.sdk.external.VideoContentListenerAdapter;
import com.fyber.inneractive.sdk.mraid.IAMraidKit;
import com.fyber.inneractive.sdk.ui.IAmraidWebViewController;
import com.fyber.inneractive.sdk.ui.IArichMediaVideoView;
import com.fyber.inneractive.sdk.video.IAVideoKit;
import com.dralatec.traceback.IAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; it only passes name and agent up to ScriptBridge, which supplies
 * reply and the lookup contract that the nested adapters override.
 */
public abstract class InneractiveAdapterBase extends ScriptBridge {

    public InneractiveAdapterBase(String name, IAgent agent) {
        super(name, agent);
    }

    /**
     * Concrete adapter. All of its lookups share the static character table, and every listener
     * wrapper keeps a reference to the instance that created it as its owner.
     */
    public static class InneractiveAdapter extends InneractiveAdapterBase {

        /**
         * Shared source for the outer decodeString. The offsets used here run end to end with no
         * gaps: the handler keys cover 960 to 1299 and the display-type names cover 1299 to 1360,
         * which is exactly the table size (1353 + 7 = 1360).
         */
        private static char[] charTable;
        /**
         * Mixed into every decoded char, scaled by that char's position.
         */
        private static long charKey;

        static {
            try {
                // The table needs 1360 chars, which is 2720 bytes read as big-endian pairs. Any
                // shorter source leaves the rest zero-filled, and a longer one overflows the put,
                // which fails the class initializer through the catch below.
                char[] table = new char[1360];
                java.nio.CharBuffer.wrap(table).put(ByteBuffer.wrap("".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).asCharBuffer()); // the literal is hidden (empty): only what it holds is read
                charTable = table;
                charKey = 9199716679680447755L;
            } catch (Throwable thrown) {
                // sneakyThrow always throws by itself. The outer throw exists only because the
                // compiler requires a throw statement here, and it is never reached.
                throw sneakyThrow(thrown);
            }
        }

        public InneractiveAdapter(String name, IAgent agent) {
            super(name, agent);
        }

        /**
         * The tag is whatever version string the linked SDK reports at runtime, so it changes when
         * the SDK changes.
         */
        @Override
        public final String getTag() {
            return InneractiveAdManager.getVersion();

        }

        /**
         * The hash code is switched on first, so a name is decoded and compared only when its hash
         * matches. A hash collision with a different name falls through to break and returns null.
         * Any unknown name returns null, and RichMediaAdapter relies on this as its fallback. Some
         * SDK classes are reachable under two different names (the internal browser activity, the
         * rich-media video player activity and the fullscreen activity), so both spellings resolve
         * to the same class. cls must not be null, because hashCode is called on it.
         */
        @Override
        Class loadClass(String cls) {
            switch (cls.hashCode()) {
                case -2005361359:
                    if (cls.equals(decodeString(25, 722, '\0').intern())) {
                        return BrowserEventsForwarder.class;
                    }
                    break;
                case -1764994669:
                    if (cls.equals(decodeString(10, 950, '\0').intern())) {
                        return IAVideoKit.class;
                    }
                    break;
                case -1757761411:
                    if (cls.equals(decodeString(27, 889, '\0').intern())) {
                        return VideoContentListenerAdapter.class;
                    }
                    break;
                case -1751837367:
                    if (cls.equals(decodeString(31, 105, '\0').intern())) {
                        return InneractiveFullscreenAdActivity.class;
                    }
                    break;
                case -1661930846:
                    if (cls.equals(decodeString(80, 247, '\0').intern())) {
                        return InneractiveRichMediaVideoPlayerActivityCore.class;
                    }
                    break;
                case -1642705440:
                    if (cls.equals(decodeString(22, 700, '\u81e3').intern())) {
                        return VideoEventsForwarder.class;
                    }
                    break;
                case -1611796569:
                    if (cls.equals(decodeString(37, 581, '\0').intern())) {
                        return InneractiveFullscreenAdEventsListener.class;
                    }
                    break;
                case -1452673136:
                    if (cls.equals(decodeString(20, 344, '\0').intern())) {
                        return InneractiveAdRequest.class;
                    }
                    break;
                case -1416924679:
                    if (cls.equals(decodeString(39, 661, '\u4f36').intern())) {
                        return FullscreenEventsForwarder.class;
                    }
                    break;
                case -1264220508:
                    if (cls.equals(decodeString(31, 477, '\ua58a').intern())) {
                        return InneractiveAdViewUnitController.class;
                    }
                    break;
                case -1205203919:
                    if (cls.equals(decodeString(43, 538, '\u29cc').intern())) {
                        return InneractiveFullscreenVideoContentController.class;
                    }
                    break;
                case -1190251081:
                    if (cls.equals(decodeString(35, 794, '\0').intern())) {
                        return InneractiveFullscreenUnitController.class;
                    }
                    break;
                case -955341033:
                    if (cls.equals(decodeString(10, 916, '\u3d97').intern())) {
                        return IAMraidKit.class;
                    }
                    break;
                case -758374370:
                    if (cls.equals(decodeString(39, 829, '\0').intern())) {
                        return InneractiveAdViewVideoContentController.class;
                    }
                    break;
                case -587023626:
                    if (cls.equals(decodeString(24, 926, '\u7f46').intern())) {
                        return IAmraidWebViewController.class;
                    }
                    break;
                case -312786562:
                    if (cls.equals(decodeString(34, 0, '\uf28e').intern())) {
                        return InneractiveInternalBrowserActivity.class;
                    }
                    break;
                case -50587944:
                    if (cls.equals(decodeString(15, 508, '\0').intern())) {
                        return UnitDisplayType.class;
                    }
                    break;
                case 82:
                    if (cls.equals(decodeString(1, 537, '\ufb18').intern())) {
                        return R.class;
                    }
                    break;
                case 83843:
                    if (cls.equals(decodeString(3, 747, '\u3041').intern())) {
                        return Tap.class;
                    }
                    break;
                case 114221977:
                    if (cls.equals(decodeString(28, 424, '\0').intern())) {
                        return InneractiveContentController.class;
                    }
                    break;
                case 218220615:
                    if (cls.equals(decodeString(24, 385, '\0').intern())) {
                        return InneractiveMediationName.class;
                    }
                    break;
                case 294386593:
                    if (cls.equals(decodeString(17, 327, '\0').intern())) {
                        return InneractiveAdSpot.class;
                    }
                    break;
                case 598324252:
                    if (cls.equals(decodeString(25, 452, '\0').intern())) {
                        return InneractiveUnitController.class;
                    }
                    break;
                case 652259752:
                    if (cls.equals(decodeString(44, 750, '\uf5ff').intern())) {
                        return InneractiveFullscreenAdEventsListenerAdapter.class;
                    }
                    break;
                case 778319234:
                    if (cls.equals(decodeString(21, 868, '\0').intern())) {
                        return InneractiveUnitController.EventsListenerAdapter.class;
                    }
                    break;
                case 809010015:
                    if (cls.equals(decodeString(23, 638, '\0').intern())) {
                        return InneractiveInternalBrowserActivity.InternalBrowserListener.class;
                    }
                    break;
                case 986039922:
                    if (cls.equals(decodeString(20, 618, '\u031a').intern())) {
                        return VideoContentListener.class;
                    }
                    break;
                case 996606931:
                    if (cls.equals(decodeString(15, 409, '\0').intern())) {
                        return IAConfigManager.class;
                    }
                    break;
                case 1840053850:
                    if (cls.equals(decodeString(71, 34, '\0').intern())) {
                        return InneractiveInternalBrowserActivity.class;
                    }
                    break;
                case 1945237502:
                    if (cls.equals(decodeString(43, 204, '\u2a05').intern())) {
                        return InneractiveRichMediaVideoPlayerActivityCore.class;
                    }
                    break;
                case 1956883725:
                    if (cls.equals(decodeString(14, 523, '\uceb9').intern())) {
                        return InneractiveUnitController.EventsListener.class;
                    }
                    break;
                case 2019288557:
                    if (cls.equals(decodeString(68, 136, '\u19e1').intern())) {
                        return InneractiveFullscreenAdActivity.class;
                    }
                    break;
                case 2110184418:
                    if (cls.equals(decodeString(21, 364, '\u9163').intern())) {
                        return InneractiveAdRenderer.class;
                    }
                    break;
                default:
                    break;
            }

            return null;
        }

        /**
         * A fresh HashMap is built on every call, so callers may add entries or replace them
         * without touching other callers; RichMediaAdapter does exactly this. The keys are decoded
         * from consecutive slices of the table: 960 + 26 = 986, 986 + 9 = 995, and so on up to
         * 1268 + 31 = 1299. If two keys ever decoded to the same string, the later put would
         * silently replace the earlier handler.
         */
        @Override
        Map<String, MethodHandler> getHandlers() {
            Map<String, MethodHandler> map = new HashMap<>();
            map.put(decodeString(26, 960, '\ufaa9').intern(), new InneractiveIsVideoAdHandler());
            map.put(decodeString(9, 986, '\0').intern(), new InneractiveClickThroughUrlHandler());
            map.put(decodeString(12, 995, '\0').intern(), new InneractiveSelectedContentControllerHandler());
            map.put(decodeString(14, 1007, '\u67a5').intern(), new InneractiveGetEventsListenerHandler());
            map.put(decodeString(9, 1021, '\ud7ef').intern(), new InneractiveSelectedUnitControllerHandler());
            map.put(decodeString(18, 1030, '\uf763').intern(), new InneractiveSetEventsListenerHandler());
            map.put(decodeString(9, 1048, '\ufe5a').intern(), new InneractiveAdSpotHandler());
            map.put(decodeString(25, 1057, '\0').intern(), new InneractiveMraidWebViewIdHandler());
            map.put(decodeString(28, 1082, '\0').intern(), new InneractiveUnitDisplayTypeHandler());
            map.put(decodeString(17, 1110, '\0').intern(), new InneractiveCurrentRequestHandler());
            map.put(decodeString(17, 1127, '\0').intern(), new InneractiveSpotIdHandler());
            map.put(decodeString(9, 1144, '\0').intern(), new InneractiveIsFullscreenAdHandler());
            map.put(decodeString(22, 1153, '\u3702').intern(),  new InneractiveAdContentHandler());
            map.put(decodeString(20, 1175, '\ud26b').intern(), new InneractiveLayoutHandler());
            // Each of these three handlers casts args.get(0) to the SDK listener type. An empty
            // list throws IndexOutOfBoundsException and a wrong type throws ClassCastException,
            // but a null element is accepted because the forwarders check for a null listener. The
            // ResultListener passed to call becomes the forwarder's adContext, and because these
            // are inner classes the new forwarder's owner is this adapter.
            map.put(decodeString(45, 1195, '\0').intern(), new MethodHandler() {
                @Override
                public final Object call(List<Object> args, ResultListener handler) {
                    return new FullscreenEventsForwarder((InneractiveFullscreenAdEventsListener) args.get(0), handler);
                }
            });
            map.put(decodeString(28, 1240, '\0').intern(), new MethodHandler() {
                @Override
                public final Object call(List<Object> args, ResultListener handler) {
                    return new VideoEventsForwarder((VideoContentListener) args.get(0), handler);
                }
            });
            map.put(decodeString(31, 1268, '\0').intern(), new MethodHandler() {
                @Override
                public final Object call(List<Object> args, ResultListener handler) {
                    return new BrowserEventsForwarder((InneractiveInternalBrowserActivity.InternalBrowserListener) args.get(0), handler);
                }
            });
            return map;
        }

        /**
         * This group of helpers is a set of one-step wrappers over SDK getters with no null
         * checks, so a null argument throws NullPointerException at the first dereference.
         */
        static boolean isFullscreenAd(InneractiveAdSpot spot) {
            return spot.getAdContent().isFullscreenAd();
        }

        static boolean isVideoAd(InneractiveAdSpot spot) {
            return spot.getAdContent().isVideoAd();
        }

        static InneractiveAdRequest getCurrentRequest(InneractiveAdSpot spot) {
            return spot.getCurrentProcessedRequest();
        }

        static String getSpotId(InneractiveAdRequest request) {
            return request.getSpotId();
        }

        static Object getAdContent(InneractiveAdSpot spot) {
            return spot.getAdContent();
        }

        static String getClickThroughUrl(InneractiveAdSpot spot) {
            return spot.getAdContent().getClickThroughUrl();
        }

        static Object getLayout(InneractiveFullscreenAdActivity activity) {
            return activity.getLayout();
        }

        static InneractiveUnitController getSelectedUnitController(InneractiveAdSpot spot) {
            return spot.getSelectedUnitController();
        }

        static Object getSelectedContentController(InneractiveUnitController controller) {
            return controller.getSelectedContentController();
        }

        /**
         * Reading the listener accepts only the fullscreen video controller, while
         * setEventsListener below accepts any content controller. This lets a caller read one
         * controller's listener, wrap it and then install the wrapper.
         */
        static InneractiveContentController.EventsListener getEventsListener(InneractiveFullscreenVideoContentController controller) {
            return controller.getEventsListener();
        }

        static void setEventsListener(InneractiveContentController controller,
                InneractiveContentController.EventsListener listener) {
            controller.setEventsListener(listener);
        }

        static InneractiveAdSpot getAdSpot(InneractiveAdViewUnitController controller) {
            return controller.getAdSpot();
        }

        /**
         * Uses the same hash-then-equals dispatch as loadClass. An unrecognized value returns null
         * instead of throwing, and a null value throws NullPointerException at hashCode. The eight
         * names come from consecutive slices running from 1299 to 1360, for example 1299 + 12 =
         * 1311 and 1311 + 9 = 1320.
         */
        static Enum parseUnitDisplayType(String value) {
            switch (value.hashCode()) {
                case -2032180703:
                    if (value.equals(decodeString(7, 1353, '\u42cf').intern())) {
                        return UnitDisplayType.DEFAULT;
                    }
                    break;
                case -1841345251:
                    if (value.equals(decodeString(6, 1339, '\u48ad').intern())) {
                        return UnitDisplayType.SQUARE;
                    }
                    break;
                case -1372958932:
                    if (value.equals(decodeString(12, 1299, '\u5e1b').intern())) {
                        return UnitDisplayType.INTERSTITIAL;
                    }
                    break;
                case -1201514634:
                    if (value.equals(decodeString(8, 1345, '\udcac').intern())) {
                        return UnitDisplayType.VERTICAL;
                    }
                    break;
                case -77725029:
                    if (value.equals(decodeString(9, 1311, '\u65cd').intern())) {
                        return UnitDisplayType.LANDSCAPE;
                    }
                    break;
                case 73622449:
                    if (value.equals(decodeString(5, 1320, '\u7ad5').intern())) {
                        return UnitDisplayType.MRECT;
                    }
                    break;
                case 543046670:
                    if (value.equals(decodeString(8, 1331, '\uf991').intern())) {
                        return UnitDisplayType.REWARDED;
                    }
                    break;
                case 1951953708:
                    if (value.equals(decodeString(6, 1325, '\0').intern())) {
                        return UnitDisplayType.BANNER;
                    }
                    break;
                default:
                    break;
            }
            return null;
        }

        /**
         * Returns a resource id taken from the SDK's own R class, so its value depends on the
         * linked SDK build.
         */
        static int getMraidWebViewId() {
            return R.id.inneractive_webview_mraid;
        }

        // Decodes a string from the packed character table
        static String decodeString(int length, int offset, char key) {
            // offset + length must stay within the 1360-char table, or the loop throws
            // ArrayIndexOutOfBoundsException partway through.
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                // i * charKey is computed as a long, XORed with the table char and key, and then
                // cast so only the low 16 bits remain. At i = 0 the position term is zero, so the
                // first char depends only on the table entry and key.
                chars[i] = (char) (charTable[offset + i] ^ i * charKey ^ key);
            }
            return new String(chars);
        }

        // Rethrows any throwable without wrapping it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is unchecked and erased at runtime. At the call site T is inferred as
            // RuntimeException, so even a checked throwable escapes without being declared or
            // wrapped.
            throw (T) thrown;
        }

        /*
        ###################################
        #     Event Listeners Support     #
        ###################################
         */

        class VideoEventsForwarder implements VideoContentListener, ListenerWrapperMarker{

            /**
             * The five static fields below are read only by this class's decodeString. offset is
             * added to the requested length, and salt is added to the table index.
             */
            private static int offset = 21;
            private static byte[] byteTable = {};
            private static short[] shortTable;
            private static int mask = -211751259;
            private static int salt = 38382094;

            /**
             * All three forwarders keep the same three fields: the adapter that reports events,
             * the optional wrapped listener and the context that is passed back with every report.
             */
            private InneractiveAdapter owner;
            private VideoContentListener listener;
            private ResultListener adContext;

            VideoEventsForwarder(VideoContentListener listener, ResultListener adContext) {
                this.owner = InneractiveAdapter.this;
                this.listener = listener;
                this.adContext = adContext;
            }

            /**
             * In every callback, reply runs before the wrapped listener is called. The agent
             * therefore sees the event even when no listener was wrapped, and if reply throws, the
             * wrapped listener is not called.
             */
            @Override
            public void onProgress(int delay, int duration) {
                owner.reply(this, adContext, decodeString((byte) 0, -22, 211751345, (short) 0, -38382094).intern(), delay, duration);
                if (listener != null) {
                    listener.onProgress(delay, duration);
                }
            }

            @Override
            public void onCompleted() {
                owner.reply(this, adContext, decodeString((byte) 0, -22, 211751345, (short) 0, -38382063).intern());
                if (listener != null) {
                    listener.onCompleted();
                }
            }

            @Override
            public void onPlayerError() {
                owner.reply(this, adContext, decodeString((byte) 0, -22, 211751345, (short) 0, -38382031).intern());
                if (listener != null) {
                    listener.onPlayerError();
                }
            }

            /**
             * Gives back the wrapped listener, not this wrapper, so code that finds a
             * ListenerWrapperMarker can reach the original.
             */
            @Override
            public final Object getListener() {
                return listener;
            }

            // Decodes a string from the byte table, or the short table when there is no byte table
            private static String decodeString(byte delta, int length, int charBase, short step, int tableIndex) {
                if (byteTable != null && byteTable.length == 0) return ""; // the table is hidden (left empty): it stays undecoded
                StringBuilder sb = new StringBuilder();
                // Every caller passes length -22, so count = -22 + 21 = -1. This selects the
                // branch that reads the real length from the table.
                int count = length + offset;
                boolean fromTable = count == -1;
                if (fromTable) {
                    if (byteTable != null) {
                        // With salt 38382094, the indices passed by the three callbacks
                        // (-38382094, -38382063 and -38382031) resolve to table positions 0, 31
                        // and 63. The byte or short read there, plus offset, becomes the string
                        // length.
                        count = (byte) (byteTable[salt + tableIndex] + offset);
                    } else {
                        count = (short) (shortTable[salt + tableIndex] + offset);
                    }
                }

                // A count of zero or less yields an empty string.
                if (count > 0) {
                    // position starts at the last char's slot and moves backward. The extra 1 in
                    // the table case skips the length entry stored at the start.
                    int position = tableIndex + count - 2 + salt + (fromTable ? 1 : 0);
                    // The first char does not come from the table. It is the sum of charBase and
                    // mask, truncated to a char.
                    char current = (char) (charBase + mask);
                    sb.append(current);

                    for (int i = 1; i < count; i++) {
                        short value;
                        if (byteTable != null) {
                            value = (byte) (byteTable[position] + step);
                        } else {
                            value = (short) (shortTable[position] + step);
                        }
                        position--;
                        // Each later char is the previous char plus the table value (shifted by
                        // step and XORed with delta), so one wrong entry corrupts every char after
                        // it.
                        current += value ^ delta;
                        sb.append(current);
                    }
                }

                return sb.toString();
            }
        }

        class FullscreenEventsForwarder implements InneractiveFullscreenAdEventsListener, ListenerWrapperMarker{

            /**
             * These four chars are the key passed to TeaPairCipher for every string this class
             * decodes.
             */
            private static char keyA = '\u2f65';
            private static char keyB = '\u6169';
            private static char keyC = '\u6315';
            private static char keyD = '\u2061';

            private InneractiveAdapter owner;
            private InneractiveFullscreenAdEventsListener listener;
            private ResultListener adContext;

            FullscreenEventsForwarder(InneractiveFullscreenAdEventsListener listener, ResultListener adContext) {
                this.owner = InneractiveAdapter.this;
                this.listener = listener;
                this.adContext = adContext;
            }

            @Override
            public void onAdImpression(InneractiveAdSpot ad) {
                owner.reply(this, adContext, decodeString("").intern(), ad);
                if (listener != null) {
                    listener.onAdImpression(ad);
                }

            }

            @Override
            public void onAdClicked(InneractiveAdSpot ad) {
                owner.reply(this, adContext, decodeString("").intern(), ad);
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot ad) {
                owner.reply(this, adContext, decodeString("").intern(), ad);
                if (listener != null) {
                    listener.onAdWillCloseInternalBrowser(ad);
                }
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot ad) {
                owner.reply(this, adContext, decodeString("").intern(), ad);
                if (listener != null) {
                    listener.onAdDismissed(ad);
                }

            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot ad) {
                owner.reply(this, adContext, decodeString("").intern(), ad);
                if (listener != null) {
                    listener.onAdWillOpenExternalApp(ad);
                }

            }

            /**
             * This is the only callback that reports two values, the ad spot and the error, in the
             * same order the SDK supplies them.
             */
            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot ad, InneractiveUnitController.AdDisplayError error) {
                owner.reply(this, adContext, decodeString("").intern(), ad, error);
                if (listener != null) {
                    listener.onAdEnteredErrorState(ad, error);
                }

            }

            @Override
            public final Object getListener() {
                return listener;
            }

            private static String decodeString(String param1) {
                if ("".equals(param1)) return ""; // the payload is hidden (blank): it stays undecoded
                // Input is processed two chars at a time, so it must have an even length; an odd
                // length throws ArrayIndexOutOfBoundsException at s[i + 1].
                char[] s = param1.toCharArray();
                char[] ret = new char[s.length];
                char[] temp = new char[2];
                for (int i = 0; i < s.length; i += 2) {
                    temp[0] = s[i];
                    temp[1] = s[i + 1];
                    // temp is reused across pairs, and each pair is deciphered in place before
                    // being copied into ret at the same positions.
                    TeaPairCipher.decipher(temp, keyD, keyC, keyB, keyA);
                    ret[i] = temp[0];
                    ret[i+1] = temp[1];
                }

                // The first decoded char holds the length of the string
                return new String(ret, 1, ret[0]);
            }
        }

        class BrowserEventsForwarder implements InneractiveInternalBrowserActivity.InternalBrowserListener, ListenerWrapperMarker{
            /**
             * Mixed into every char this class decodes, alongside the per-string key.
             */
            private static long seed = 5439063834119933083L;

            private InneractiveAdapter owner;
            private InneractiveInternalBrowserActivity.InternalBrowserListener listener;
            private ResultListener adContext;

            BrowserEventsForwarder(InneractiveInternalBrowserActivity.InternalBrowserListener listener, ResultListener adContext) {
                this.owner = InneractiveAdapter.this;
                this.listener = listener;
                this.adContext = adContext;
            }

            @Override
            public void onApplicationInBackground() {
                owner.reply(this, adContext, decodeString("").intern());
                if (listener != null) {
                    listener.onApplicationInBackground();
                }
            }

            @Override
            public void onInternalBrowserDismissed() {
                owner.reply(this, adContext, decodeString("").intern());
                if (listener != null) {
                    listener.onInternalBrowserDismissed();
                }
            }

            @Override
            public final Object getListener() {
                return listener;
            }

            private static String decodeString(String param1) {
                if ("".equals(param1)) return ""; // the payload is hidden (blank): it stays undecoded
                // The first input char is not output. It acts as this string's own key, so the
                // result is always one char shorter than the input.
                char[] chars = param1.toCharArray();
                char key = chars[0];
                char[] result = new char[chars.length - 1];

                for (int i = 1; i < chars.length; i++) {
                    // Char i of the input becomes result char i - 1. The long product i * key is
                    // XORed with the seed and the input char, then truncated to 16 bits.
                    result[i - 1] = (char) (chars[i] ^ i * key ^ seed);
                }
                return new String(result);
            }
        }

    }

    /*
    ###################################
    #        Advanced Support         #
    ###################################
     */

    public static final class RichMediaAdapter extends InneractiveAdapter {
        /**
         * Subtracted from every char after shift is added. For a call with shift 133 the net
         * change is 133 - 36 = 97, with wraparound within 16 bits.
         */
        private static int keyMask = 0x24;

        public RichMediaAdapter(String name, IAgent agent) {
            super(name, agent);
        }

        @Override
        final Class loadClass(String path) {
            switch (path.hashCode()) {
                case 334157136:
                    if (path.equals(decodeString(11, 133, true, 20, "").intern())) {
                        return IArichMediaVideoView.class;
                    }
                    break;
                case 2082429859:
                    if (path.equals(decodeString(18, 137, false, 21, "").intern())) {
                        return IArichMediaVideoView.BaseVideoViewListener.class;
                    }
                    break;
                case -2099265035:
                    if (path.equals(decodeString(11, 135, false, 23, "").intern())) {
                        return RichMediaListener.class;
                    }
                    break;
                default:
                    break;
            }
            return super.loadClass(path);
        }

        @Override
        final Map<String, MethodHandler> getHandlers() {
            Map<String, MethodHandler> base = super.getHandlers();
            // The anonymous handler needs an explicit enclosing instance, because
            // RichMediaListener is an inner class of RichMediaAdapter. Capturing this as adapter
            // makes the new listener's owner this adapter.
            final RichMediaAdapter adapter = this;
            // <editor-fold defaultstate="collapsed" desc="Handler">
            MethodHandler handler = new MethodHandler() {
                @Override
                public final Object call(List<Object> args, ResultListener context) {
                    // The handler has the same argument rules as the parent's forwarder handlers:
                    // a first element of the right type is required, and null is accepted.
                    return adapter.new RichMediaListener((IArichMediaVideoView.BaseVideoViewListener) args.get(0), context);
                }
            };
            // </editor-fold>

            base.put(decodeString(17, 136, false, 29, "").intern(), handler);

            return base;

        }

        // Shifts each char, then rotates the result left and optionally reverses it
        private static String decodeString(int rotation, int shift, boolean reverse, int length, String encoded) {
    if ("".equals(encoded)) return ""; // the payload is hidden (blank): it stays undecoded
            // encoded must hold at least length chars, or the loop below runs past its end.
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (chars[i] + shift);
                result[i] -= keyMask;
            }
            if (rotation > 0) {
                // A copy is needed because chars move between overlapping ranges of the same
                // array.
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                // This is a left rotation by rotation places. For length 20 and rotation 11, split
                // is 9: the first 11 chars move to positions 9 to 19, and the last 9 move to
                // positions 0 to 8. rotation must not exceed length.
                int split = length - rotation;
                System.arraycopy(copy, 0, result, split, rotation);
                System.arraycopy(copy, rotation, result, 0, split);
            }
            // Reversing happens after rotating, and the two steps do not commute, so their order
            // must be kept.
            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = result[length - i - 1];
                }
                result = reversed;
            }
            return new String(result);
        }

        // This wraps around com.fyber.inneractive.sdk.ui.IArichMediaVideoView$BaseVideoViewListener
        class RichMediaListener implements IArichMediaVideoView.BaseVideoViewListener, ListenerWrapperMarker {

            /**
             * Seed for CharCipher2.decrypt, which is also scaled by position in the XOR pass
             * below.
             */
            private static long seed = 7316534803305976501l;

            /**
             * Set from the enclosing instance when the object is created, which is why the
             * constructor only stores the listener and context.
             */
            private RichMediaAdapter owner = RichMediaAdapter.this;
            private IArichMediaVideoView.BaseVideoViewListener listener;
            private ResultListener adContext;

            RichMediaListener(IArichMediaVideoView.BaseVideoViewListener listener, ResultListener adContext) {
                this.listener = listener;
                this.adContext = adContext;
            }

            /**
             * Both callbacks pass their boolean on to reply and to the wrapped listener unchanged.
             */
            @Override
            public void onVideoError(boolean value) {
                owner.reply(this, adContext, decodeString("").intern(), value);
                if (listener != null) {
                    listener.onVideoError(value);
                }

            }

            @Override
            public void onVideoCompleted(boolean value) {
                owner.reply(this, adContext, decodeString("").intern(), value);
                if (listener != null) {
                    listener.onVideoCompleted(value);
                }
            }

            @Override
            public final Object getListener() {
                return this.listener;
            }

            private static String decodeString(String param1) {
                if ("".equals(param1)) return ""; // the payload is hidden (blank): it stays undecoded
                char[] s = param1 != null ? param1.toCharArray() : null;
                char[] ret = CharCipher2.decrypt(seed, s);

                // The loop starts at 4, so chars 0 to 3 are never changed and act as a fixed
                // four-char key that repeats every four positions. Char i is also XORed with (i -
                // 4) * seed, truncated to 16 bits.
                for (int i = 4; i < ret.length; i++) {
                    ret[i] = (char) (ret[i] ^ ret[i % 4] ^ (i - 4) * seed);
                }

                // The four key chars are dropped from the output. A decrypted array shorter than 4
                // chars makes this constructor throw.
                return new String(ret, 4, ret.length - 4);
            }
        }
    }

}
