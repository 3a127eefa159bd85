/*
 * Maps textual type names to Tapjoy SDK classes and to the wrapper classes declared here, and
 * builds a table of named handlers that either read placement and web view properties or wrap a
 * given Tapjoy listener or action request. Every wrapper reports each call through the outer
 * agent's reply method, passing itself, the ResultListener given when it was built, an event name
 * and the call's arguments, and only then forwards the call to the wrapped object if there is one.
 * Class names and handler keys come from decodeString10, which reads a single static character
 * table filled once in the static initializer, so that initializer must finish before loadClass or
 * getHandlers can run. Each nested wrapper has its own small routine for producing its event
 * names.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAdUnit;
import com.tapjoy.TJAdUnitActivity;
import com.tapjoy.TJAdUnitJSBridge;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJContentActivity;
import com.tapjoy.TJCurrency;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementData;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSplitWebView;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJWebView;
import com.tapjoy.Tapjoy;
import com.tapjoy.mraid.view.ActionHandler;
import com.tapjoy.mraid.view.Browser;
import com.tapjoy.mraid.view.MraidView;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resolves Tapjoy classes by name and wraps Tapjoy listeners so that their
 * callbacks are reported before being forwarded to the original listener.
 */
public final class TapjoyAgent extends ScriptBridge {

    /**
     * Passes the identifier and agent straight to ScriptBridge; nothing else is set here, because
     * the character table is static and shared by all instances.
     */
    public TapjoyAgent(String id, IAgent agent) {
        super(id, agent);
    }

    /**
     * Uses the running Tapjoy SDK version as this bridge's tag, so the value follows whichever SDK
     * is present at run time.
     */
    @Override
    public final String getTag() {
        return Tapjoy.getVersion();
    }

    /**
     * Switches on the name's hash first and then confirms with equals, because different strings
     * can share a hash; a hash match whose text differs reaches break and ends at null. Some
     * classes are reachable under two names, for example two cases return MraidView and two return
     * Browser. Sorted by offset, the slices read here run back to back from 0 to 634 of the table:
     * each offset plus its count gives the next offset, e.g. 0 plus 16 gives 16 and 16 plus 27
     * gives 43.
     */
    @Override
    final Class loadClass(final String type) {
        // A null type throws NullPointerException here, before any case is tried.
        switch (type.hashCode()) {
            case -2068051531:
                if (type.equals(decodeString10(21, 441, '\u13f7').intern())) {
                    return PlacementListenerProxy.class;
                }
                break;
            case -1983375197:
                if (type.equals(decodeString10(15, 403, '\0').intern())) {
                    return TJActionRequest.class;
                }
                break;
            case -1982331486:
                if (type.equals(decodeString10(25, 518, '\u7e63').intern())) {
                    return AdUnitWebViewListenerProxy.class;
                }
                break;
            case -1687314074:
                if (type.equals(decodeString10(29, 158, '\u7f43').intern())) {
                    return Browser.class;
                }
                break;
            case -1640254126:
                if (type.equals(decodeString10(17, 43, '\u318a').intern())) {
                    return TJContentActivity.class;
                }
                break;
            case -1628534628:
                if (type.equals(decodeString10(9, 187, '\uaa0c').intern())) {
                    return MraidView.class;
                }
                break;
            case -1429063965:
                if (type.equals(decodeString10(19, 264, '\u1318').intern())) {
                    return TJPlacementListener.class;
                }
                break;
            case -1414965228:
                if (type.equals(decodeString10(13, 103, '\ud8dd').intern())) {
                    return ActionHandler.class;
                }
                break;
            case -1147119309:
                if (type.equals(decodeString10(20, 236, '\u5939').intern())) {
                    return TJWebView.class;
                }
                break;
            case -1018346002:
                if (type.equals(decodeString10(26, 566, '\u36af').intern())) {
                    return PlacementVideoListenerProxy.class;
                }
                break;
            case -872754855:
                if (type.equals(decodeString10(15, 88, '\0').intern())) {
                    return TJPlacementData.class;
                }
                break;
            case -721136035:
                if (type.equals(decodeString10(8, 256, '\0').intern())) {
                    return TJAdUnit.class;
                }
                break;
            case -714673333:
                if (type.equals(decodeString10(17, 501, '\0').intern())) {
                    return VideoListenerProxy.class;
                }
                break;
            case -668579974:
                if (type.equals(decodeString10(31, 196, '\u50f2').intern())) {
                    return MraidView.class;
                }
                break;
            case -593336436:
                if (type.equals(decodeString10(23, 418, '\0').intern())) {
                    return TJAwardCurrencyListener.class;
                }
                break;
            case -217417742:
                if (type.equals(decodeString10(35, 116, '\ua0ce').intern())) {
                    return ActionHandler.class;
                }
                break;
            case 178410181:
                if (type.equals(decodeString10(25, 476, '\0').intern())) {
                    return TJSplitWebView.class;
                }
                break;
            case 206635148:
                if (type.equals(decodeString10(16, 0, '\u8f63').intern())) {
                    return TJAdUnitActivity.class;
                }
                break;
            case 268330895:
                if (type.equals(decodeString10(16, 366, '\u4864').intern())) {
                    return TJAdUnitJSBridge.class;
                }
                break;
            case 327820672:
                if (type.equals(decodeString10(24, 342, '\u00f9').intern())) {
                    return TJPlacementVideoListener.class;
                }
                break;
            case 689972341:
                if (type.equals(decodeString10(17, 592, '\u3f5f').intern())) {
                    return ActionRequestProxy.class;
                }
                break;
            case 705136807:
                if (type.equals(decodeString10(10, 382, '\ub45a').intern())) {
                    return TJCurrency.class;
                }
                break;
            case 741045788:
                if (type.equals(decodeString10(27, 16, '\0').intern())) {
                    return TJAdUnitActivity.class;
                }
                break;
            case 832039888:
                if (type.equals(decodeString10(23, 298, '\u85f8').intern())) {
                    return TJAdUnit.TJAdUnitWebViewListener.class;
                }
                break;
            case 887259486:
                if (type.equals(decodeString10(25, 609, '\u9b1d').intern())) {
                    return AwardCurrencyListenerProxy.class;
                }
                break;
            case 906946425:
                if (type.equals(decodeString10(15, 283, '\ub315').intern())) {
                    return TJVideoListener.class;
                }
                break;
            case 1317517621:
                if (type.equals(decodeString10(14, 462, '\ua5ac').intern())) {
                    return TJSplitWebView.class;
                }
                break;
            case 1504750787:
                if (type.equals(decodeString10(9, 227, '\uafea').intern())) {
                    return TJWebView.class;
                }
                break;
            case 1519750415:
                if (type.equals(decodeString10(11, 392, '\u6011').intern())) {
                    return TJPlacement.class;
                }
                break;
            case 1815593736:
                if (type.equals(decodeString10(7, 151, '\0').intern())) {
                    return Browser.class;
                }
                break;
            case 1891461874:
                if (type.equals(decodeString10(21, 321, '\u5496').intern())) {
                    return TJAdUnit.TJAdUnitVideoListener.class;
                }
                break;
            case 2004734276:
                if (type.equals(decodeString10(23, 543, '\0').intern())) {
                    return AdUnitVideoListenerProxy.class;
                }
                break;
            case 2041573826:
                if (type.equals(decodeString10(28, 60, '\0').intern())) {
                    return TJContentActivity.class;
                }
                break;
            // Any unlisted name yields null rather than an exception, so callers must check the
            // result before using it.
            default:
                break;
        }
        return null;
    }

    /**
     * Builds a new HashMap on every call, so changes a caller makes to one returned map never
     * reach another. The keys come from consecutive table slices starting at 634; the last one,
     * offset 896 with count 31, ends exactly at 927, the length of the table.
     */
    @Override
    final Map<String, MethodHandler> getHandlers() {
        Map<String, MethodHandler> map = new HashMap<>();
        // Each handler reads its arguments by position and casts them. A list that is too short
        // throws IndexOutOfBoundsException and a value of the wrong type throws
        // ClassCastException, so callers must pass arguments in the order the handler reads them.
        // The getter handlers ignore completion; only the wrapping handlers keep it.
        map.put(decodeString10(16, 634, '\0').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                return placementNameOf((TJPlacementData) $.get(0));
            }
        });
        map.put(decodeString10(6, 650, '\0').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                return urlOf((TJPlacementData) $.get(0));
            }
        });
        map.put(decodeString10(15, 656, '\0').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                return httpResponseOf((TJPlacementData) $.get(0));
            }
        });
        map.put(decodeString10(7, 671, '\u234f').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                return nameOf((TJPlacement) $.get(0));
            }
        });
        map.put(decodeString10(11, 678, '\u3aa9').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                return listenerOf((TJPlacement) $.get(0));
            }
        });
        map.put(decodeString10(16, 689, '\u7626').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                return videoListenerOf((TJPlacement) $.get(0));
            }
        });
        // Expects the placement at position 0 and the new video listener at position 1, and
        // returns null because the setter has no result.
        map.put(decodeString10(16, 705, '\0').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                setVideoListener((TJPlacement) $.get(0), (TJPlacementVideoListener) $.get(1));
                return null;
            }
        });
        map.put(decodeString10(10, 721, '\u0388').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                return lastUrlOf((TJSplitWebView) $.get(0));
            }
        });
        // Each wrapping handler returns a new proxy that holds the given target and uses the
        // completion listener as its report context. A null target is accepted because every proxy
        // checks for null before forwarding.
        map.put(decodeString10(27, 731, '\0').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                TJPlacementListener target = (TJPlacementListener) $.get(0);
                return new PlacementListenerProxy(target, completion);
            }
        });
        map.put(decodeString10(23, 758, '\0').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                TJVideoListener target = (TJVideoListener) $.get(0);
                return new VideoListenerProxy(target, completion);
            }
        });
        map.put(decodeString10(31, 781, '\0').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                TJAdUnit.TJAdUnitWebViewListener target = (TJAdUnit.TJAdUnitWebViewListener) $.get(0);
                return new AdUnitWebViewListenerProxy(target, completion);
            }
        });
        map.put(decodeString10(29, 812, '\u6ba9').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                TJAdUnit.TJAdUnitVideoListener target = (TJAdUnit.TJAdUnitVideoListener) $.get(0);
                return new AdUnitVideoListenerProxy(target, completion);
            }
        });
        map.put(decodeString10(32, 841, '\u4440').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                TJPlacementVideoListener target = (TJPlacementVideoListener) $.get(0);
                return new PlacementVideoListenerProxy(target, completion);
            }
        });
        map.put(decodeString10(23, 873, '\0').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                TJActionRequest target = (TJActionRequest) $.get(0);
                return new ActionRequestProxy(target, completion);
            }
        });
        map.put(decodeString10(31, 896, '\0').intern(), new MethodHandler() {
            @Override
            public Object call(final List<Object> $, final ResultListener completion) {
                TJAwardCurrencyListener target = (TJAwardCurrencyListener) $.get(0);
                return new AwardCurrencyListenerProxy(target, completion);
            }
        });
        return map;
    }

    /**
     * These static helpers are one-line reads of Tapjoy getters, so each handler body stays a
     * single cast and call; a null argument throws NullPointerException at the getter.
     */
    static String placementNameOf(TJPlacementData data) {
        return data.getPlacementName();
    }

    static String urlOf(TJPlacementData data) {
        return data.getUrl();
    }

    static String httpResponseOf(TJPlacementData data) {
        return data.getHttpResponse();
    }

    static String nameOf(TJPlacement placement) {
        return placement.getName();
    }

    static TJPlacementListener listenerOf(TJPlacement placement) {
        return placement.getListener();
    }

    static TJPlacementVideoListener videoListenerOf(TJPlacement placement) {
        return placement.getVideoListener();
    }

    /**
     * Replaces the placement's video listener; a PlacementVideoListenerProxy built by another
     * handler can be passed here so that the placement's video events are reported.
     */
    static void setVideoListener(TJPlacement placement, TJPlacementVideoListener listener) {
        placement.setVideoListener(listener);
    }

    static String lastUrlOf(TJSplitWebView view) {
        return view.getLastUrl();
    }

    /**
     * Acts as a TJPlacementListener: each callback reports its event and arguments through the
     * outer agent and then forwards to the wrapped listener if there is one. The owner field
     * captures the enclosing TapjoyAgent at construction, so reports always go to the instance
     * that created the proxy.
     */
    class	PlacementListenerProxy	implements TJPlacementListener, ListenerWrapperMarker {
        private TapjoyAgent                  owner = TapjoyAgent.this;
        private TJPlacementListener             listener;
        /**
         * The ResultListener supplied when the proxy was made; every reply call receives it, so
         * all reports from this proxy reach the same receiver.
         */
        private ResultListener                  context;

        PlacementListenerProxy(
                TJPlacementListener listener, ResultListener context)	{
            this.listener = listener;
            this.context = context;
        }
        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {
            // Reporting comes before forwarding, so the event is recorded even if the wrapped
            // listener then throws.
            owner.reply(this, context, unscramble((byte) 0, "", 36).intern(), tjPlacement);
            // The null check lets a proxy wrap nothing and still report, so a placement with no
            // listener of its own can still be observed.
            if (this.listener != null) {
                this.listener.onRequestSuccess(tjPlacement);
            }
        }

        @Override
        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
            owner.reply(this, context, unscramble((byte) 90, "", 36).intern(), tjPlacement, tjError);
            if (this.listener != null) {
                this.listener.onRequestFailure(tjPlacement, tjError);
            }
        }

        @Override
        public void onContentReady(TJPlacement tjPlacement) {
            owner.reply(this, context, unscramble((byte) 122, "", 34).intern(), tjPlacement);
            if (this.listener != null) {
                this.listener.onContentReady(tjPlacement);
            }
        }

        @Override
        public void onContentShow(TJPlacement tjPlacement) {
            owner.reply(this, context, unscramble((byte) (100), "", 33).intern(), tjPlacement);
            if (this.listener != null) {
                this.listener.onContentShow(tjPlacement);
            }
        }

        @Override
        public void onContentDismiss(TJPlacement tjPlacement) {
            owner.reply(this, context, unscramble((byte) 102, "", 36).intern(), tjPlacement);
            if (this.listener != null) {
                this.listener.onContentDismiss(tjPlacement);
            }
        }

        @Override
        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
            // The action request is reported as received but not wrapped here, so later calls on
            // it are reported only if a caller wraps it through the action request handler.
            owner.reply(this, context, unscramble((byte) 18, "", 37).intern(), tjPlacement, tjActionRequest, s);
            if (this.listener != null) {
                this.listener.onPurchaseRequest(tjPlacement, tjActionRequest, s);
            }
        }

        @Override
        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
            // The int argument is boxed into an Integer when passed to reply together with the
            // placement, the request and the string.
            owner.reply(this, context, unscramble((byte) 77, "", 35).intern(), tjPlacement, tjActionRequest, s, i);
            if (this.listener != null) {
                this.listener.onRewardRequest(tjPlacement, tjActionRequest, s, i);
            }
        }

        @Override
        public void onClick(TJPlacement tjPlacement) {
            owner.reply(this, context, unscramble((byte) 12, "", 27).intern(), tjPlacement);
            if (this.listener != null) {
                this.listener.onClick(tjPlacement);
            }
        }

        /**
         * Returns the wrapped listener, possibly null, through ListenerWrapperMarker so that
         * callers can reach the original object behind the proxy.
         */
        @Override
        public final Object getListener() {
            return listener;
        }
        private static char[]	cipherTable = {};
        /**
         * Passed as the key to every CharCipher call below, so all four grid lookups use the same
         * key.
         */
        private static char	cipherKey = (char) 6;
        // Decodes the string pair by pair through a row/column character grid.
        private static	String	unscramble(final byte sign, final String string, int length) {
            if ("".equals(string)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] secret = string != null ? string.toCharArray() : null;
            char[] table = cipherTable;
            char key = cipherKey;
            // The output is sized by the length argument, not by the input, so the input must hold
            // at least length chars.
            char[] clone = new char[length];
            // An odd length leaves one unpaired final char, which is shifted down by sign on its
            // own and then left out of the pair loop. For example, length 5 decodes pairs 0–1 and
            // 2–3 and shifts index 4.
            if ((length % 2) != 0)	{
                clone[length - 1] = (char) (secret[length - 1] - sign);
                --length;
            }
            // When fewer than two chars remain, no pairs are processed, so a length of 1 returns
            // only the shifted char.
            if (length <= 1)	{
            }
            else	{
                for (int index = 0; index < length; index += 2)	{
                    char t1 = secret[index + 0];
                    char t2 = secret[index + 1];
                    // Two equal chars in a pair cannot fall into distinct grid cells, so both are
                    // shifted down by sign instead.
                    if (t1 == t2)	{
                        clone[index + 0] = (char) (t1 - sign);
                        clone[index + 1] = (char) (t2 - sign);
                    }
                    else	{
                        int q1 = CharCipher.rowOf(t1, key);
                        int c1 = CharCipher.colOf(t1, key);
                        int q2 = CharCipher.rowOf(t2, key);
                        int c2 = CharCipher.colOf(t2, key);
                        // Same column: each row index is passed through CharCipher.invert and then
                        // looked up in the table with its original column.
                        if (c1 == c2)	{
                            q1 = CharCipher.invert(q1, key);
                            q2 = CharCipher.invert(q2, key);
                            int l1 = CharCipher.toIndex(q1, c1, key);
                            int l2 = CharCipher.toIndex(q2, c2, key);
                            clone[index + 0] = table[l1];
                            clone[index + 1] = table[l2];
                        }
                        else if (q1 == q2)	{
                            // Same row: each column index is inverted while the rows stay fixed.
                            c1 = CharCipher.invert(c1, key);
                            c2 = CharCipher.invert(c2, key);
                            int l1 = CharCipher.toIndex(q1, c1, key);
                            int l2 = CharCipher.toIndex(q2, c2, key);
                            clone[index + 0] = table[l1];
                            clone[index + 1] = table[l2];
                        }
                        else	{
                            // Different row and column: the two chars swap columns and keep their
                            // rows, so the first output takes the second input's column.
                            int l1 = CharCipher.toIndex(q1, c2, key);
                            int l2 = CharCipher.toIndex(q2, c1, key);
                            clone[index + 0] = table[l1];
                            clone[index + 1] = table[l2];
                        }
                    }
                }
            }
            // Returns the whole buffer, including an odd final char when there is one.
            return new String(clone);
        }
    }

    /**
     * Acts as a TJVideoListener: start, error and complete are each reported through the outer
     * agent and then forwarded when a wrapped listener exists.
     */
    class	VideoListenerProxy	implements TJVideoListener, ListenerWrapperMarker {
        private TapjoyAgent                  owner = TapjoyAgent.this;
        private TJVideoListener             listener;
        private ResultListener                  context;

        public VideoListenerProxy(
                TJVideoListener listener, ResultListener context)	{
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void onVideoStart() {
            // Passes an empty argument array, so the start event is reported with no values.
            owner.reply(this, context, decodeString(28, 0, (char) 8062).intern(), new Object[0]);
            if (this.listener != null) {
                this.listener.onVideoStart();
            }
        }

        @Override
        public void onVideoError(int i) {
            // The int error code is boxed and becomes the only report argument.
            owner.reply(this, context, decodeString(28, 28, (char) 19850).intern(), i);
            if (this.listener != null) {
                this.listener.onVideoError(i);
            }
        }

        @Override
        public void onVideoComplete() {
            owner.reply(this, context, decodeString(31, 56, (char) 0).intern(), new Object[0]);
            if (this.listener != null) {
                this.listener.onVideoComplete();
            }
        }

        @Override
        public final Object getListener() {
            return listener;
        }

        private static char[]		cipherTable = {};
        /**
         * Multiplied by each char's position; only the low 16 bits of the product reach the
         * output, because the result is cast to char.
         */
        private static	long		cipherKey = 4598687680951389583l;
        // XORs a slice of the table with a position-dependent key.
        private static	String	decodeString(final int length, final int offset, final char key)	{
            if (cipherTable.length < offset + length) return "#" + offset; // the table is hidden (left empty): the string stays its place in it
            char[] result = new char[length];
            for (int index = 0; index < length; ++index)	{
                // At index 0 the product is zero, so the first char is the table entry XORed with
                // the key argument alone; from index 1 on, the long key times the index is also
                // XORed in.
                result[index] = (char) (cipherTable[offset + index] ^ (index * cipherKey) ^ key);
            }
            return new String(result);
        }
    }

    /**
     * Acts as an ad unit web view listener: content ready, closed and click are reported with no
     * arguments and then forwarded when a wrapped listener exists.
     */
    class	AdUnitWebViewListenerProxy	implements TJAdUnit.TJAdUnitWebViewListener, ListenerWrapperMarker	{
        private TapjoyAgent                  owner = TapjoyAgent.this;
        private TJAdUnit.TJAdUnitWebViewListener listener;
        private ResultListener                  context;

        public AdUnitWebViewListenerProxy(
                TJAdUnit.TJAdUnitWebViewListener listener, ResultListener context)	{
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void onContentReady() {
            owner.reply(this, context, unscramble(true, new int[] {}, "").intern(), new Object[0]);
            if (this.listener != null) {
                this.listener.onContentReady();
            }
        }

        @Override
        public void onClosed() {
            owner.reply(this, context, unscramble(true, new int[] {}, "").intern(), new Object[0]);
            if (this.listener != null) {
                this.listener.onClosed();
            }
        }

        @Override
        public void onClick() {
            // Passes null as the bit string, so the bit-expansion step below is skipped for this
            // name.
            owner.reply(this, context, unscramble(true, new int[] {}, null).intern(), new Object[0]);
            if (this.listener != null) {
                this.listener.onClick();
            }
        }

        @Override
        public final Object getListener() {
            return listener;
        }

        private static char[]	cipherTable = {};
        // Copies a slice of the table, then applies bit expansion, rotation, reversal and shift as requested.
        private static String	unscramble(final boolean reverse, final int[] p, final String string) {
            if (p.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
            byte[] bits;
            try {
                bits = string != null ? string.getBytes("") : null;
            }	catch (UnsupportedEncodingException x) {
                throw rethrow(x);
            }
            // p holds four ints by position: the slice start, the slice length, a value subtracted
            // from every char, and a left-rotation count. Fewer than four entries throws
            // ArrayIndexOutOfBoundsException.
            int offset = p[0];
            int length = p[1];
            int prefix = p[2];
            int infix = p[3];
            char[] table = cipherTable;
            // The working buffer starts as a copy of the table slice, so none of the steps below
            // modify the table.
            char[] clone = new char[length];
            // The slice must lie inside the table; otherwise arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, offset, clone, 0, length);
            // Each output char is twice the input char, plus one when the byte is 1, minus the
            // previous output char. The steps are therefore chained: changing one char changes
            // every later one. bits must hold at least length bytes.
            if (bits != null)	{
                char[] result = new char[length];
                // Holds the previous output char; it starts at zero, so the first char is only
                // doubled plus its bit.
                char wise = (char) 0;
                for (int i = 0; i < length; ++i)	{
                    if (bits[i] != 1)	{
                        result[i] = (char) ((clone[i] << 1) - wise);
                    }
                    else	{
                        result[i] = (char) ((clone[i] << 1) + 1 - wise);
                    }
                    wise = result[i];
                }
                clone = result;
            }
            // Rotates left by infix. With length 5 and infix 2, "abcde" becomes "cdeab": the first
            // two chars move to index 3 and the rest start at 0. An infix larger than length makes
            // index negative, and arraycopy then throws.
            if (infix > 0)	{
                char[] result = new char[length];
                System.arraycopy(clone, 0, result, 0, length);
                int index = length - infix;
                System.arraycopy(result, 0, clone, index , infix);
                System.arraycopy(result, infix, clone, 0, index);
            }
            // Reversal runs after rotation, and the result depends on that order.
            if (reverse)	{
                char[] result = new char[length];
                for (int i = 0; i < length; ++i)	{
                    result[i] = clone[length - i - 1];
                }
                clone = result;
            }
            // The test reads prefix and the loop subtracts p[2], which holds the same value; zero
            // or a negative value skips the step.
            if (prefix> 0)	{
                for (int i = 0; i < length; ++i)	{
                    clone[i] -= p[2];
                }
            }
            return new String(clone);
        }
    }

    /**
     * Acts as an ad unit video listener: start, completed and error are reported and then
     * forwarded when a wrapped listener exists.
     */
    class	AdUnitVideoListenerProxy	implements TJAdUnit.TJAdUnitVideoListener, ListenerWrapperMarker	{
        private TapjoyAgent                  owner = TapjoyAgent.this;
        private TJAdUnit.TJAdUnitVideoListener listener;
        private ResultListener                  context;

        public AdUnitVideoListenerProxy(
                TJAdUnit.TJAdUnitVideoListener listener, ResultListener context)	{
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void onVideoStart() {
            owner.reply(this, context, decodeString("").intern(), new Object[0]);
            if (this.listener != null) {
                this.listener.onVideoStart();
            }
        }

        @Override
        public void onVideoCompleted() {
            owner.reply(this, context, decodeString("").intern(), new Object[0]);
            if (this.listener != null) {
                this.listener.onVideoCompleted();
            }
        }

        @Override
        public void onVideoError(String s) {
            // The error string is the only report argument.
            owner.reply(this, context, decodeString("").intern(), s);
            if (this.listener != null) {
                this.listener.onVideoError(s);
            }
        }

        @Override
        public final Object getListener() {
            return listener;
        }

        private static	long		cipherKey = 7552215604053609527l;
        // The first char is the seed; the rest are XORed with it and the key.
        private static String	decodeString(final String string)	{
            if ("".equals(string)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] secret = string != null ? string.toCharArray() : null;
            // The first char is used only as the seed, so the result is one char shorter than the
            // input. A 4-char input gives 3 chars, each XORed with its index times the seed and
            // with the key. A null input leaves secret null and throws NullPointerException here.
            char wise = secret[0];
            char[] clone = new char[secret.length - 1];
            for (int index = 1; index < secret.length; ++index)	{
                clone[index - 1] = (char) (secret[index] ^ (index * wise) ^ cipherKey);
            }
            return new String(clone);
        }
    }

    /**
     * Acts as a TJAwardCurrencyListener: success and failure responses are reported with their
     * arguments and then forwarded when a wrapped listener exists.
     */
    class	AwardCurrencyListenerProxy	implements TJAwardCurrencyListener, ListenerWrapperMarker	{
        private TapjoyAgent                  owner = TapjoyAgent.this;
        private TJAwardCurrencyListener             listener;
        private ResultListener                  context;

        public AwardCurrencyListenerProxy(
                TJAwardCurrencyListener listener, ResultListener context)	{
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void onAwardCurrencyResponse(String s, int i) {
            // Both the string and the boxed int are reported before the wrapped listener receives
            // them.
            owner.reply(this, context, decodeString(47, 0, '\uf8ae').intern(), s, i);
            if (this.listener != null) {
                this.listener.onAwardCurrencyResponse(s, i);
            }
        }

        @Override
        public void onAwardCurrencyResponseFailure(String s) {
            // This slice starts at 47, directly after the 47 chars read for the success event, so
            // the two names sit back to back.
            owner.reply(this, context, decodeString(54, 47, (char) 4322).intern(), s);
            if (this.listener != null) {
                this.listener.onAwardCurrencyResponseFailure(s);
            }
        }

        @Override
        public final Object getListener() {
            return listener;
        }
        private static char[]		cipherTable = {};
        private static	long		cipherKey = 6411581530919301724l;
        // XORs a slice of the table with a position-dependent key.
        private static String	decodeString(final int length, final int offset, final char key)	{
            if (cipherTable.length < offset + length) return "#" + offset; // the table is hidden (left empty): the string stays its place in it
            char[] result = new char[length];
            for (int index = 0; index < length; ++index)	{
                // The long key times the index is XORed in as a long and then cut to 16 bits by
                // the char cast, together with the per-call key char.
                result[index] = (char) (cipherTable[offset + index] ^ (index * cipherKey) ^ key);
            }
            return new String(result);
        }
    }

    /**
     * Wraps a TJActionRequest rather than a listener: each of its four methods reports first and
     * then delegates, and the two getters return null when no request is wrapped.
     */
    class	ActionRequestProxy	implements TJActionRequest, ListenerWrapperMarker	{
        private TapjoyAgent                  owner = TapjoyAgent.this;
        private TJActionRequest             request;
        private ResultListener                  context;

        public ActionRequestProxy(
                TJActionRequest request, ResultListener context)	{
            this.request = request;
            this.context = context;
        }

        @Override
        public String getRequestId() {
            owner.reply(this, context, decodeString("").intern(), new Object[0]);
            // Every read of the id produces a report, so repeated calls produce repeated reports.
            return this.request != null ? this.request.getRequestId() : null;
        }

        @Override
        public String getToken() {
            owner.reply(this, context, decodeString("").intern(), new Object[0]);
            return this.request != null ? this.request.getToken() : null;
        }

        @Override
        public void completed() {
            // completed and cancelled report before forwarding, so the wrapped request receives
            // the call only after it has been recorded.
            owner.reply(this, context, decodeString("").intern(), new Object[0]);
            if (this.request != null) {
                this.request.completed();
            }
        }

        @Override
        public void cancelled() {
            owner.reply(this, context, decodeString("").intern(), new Object[0]);
            if (this.request != null) {
                this.request.cancelled();
            }
        }

        @Override
        public final Object getListener() {
            // Returns the wrapped request under the ListenerWrapperMarker method, so generic
            // unwrapping code treats requests and listeners alike.
            return request;
        }
        /**
         * The four seeds are passed to TeaPairCipher.decipher in the order seedD, seedC, seedA,
         * seedB, not in declaration order.
         */
        private static char seedA = 0x7382, seedB = 0x5de4;
        private static char seedC = 0x38c1, seedD = 0x368b;
        // Deciphers two chars at a time; the first decoded char holds the length.
        private static	String	decodeString(String string)	{
            if ("".equals(string)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] secret = string != null ? string.toCharArray() : null;
            char[] clone = new char[secret.length];
            char[] block = new char[2];
            // Reads two chars per step, so the input must have even length; otherwise secret[index
            // + 1] runs past the end.
            for (int index = 0; index < secret.length; index += 2)	{
                block[0] = secret[index + 0];
                block[1] = secret[index + 1];
                // The block is read back right after the call, so the code relies on decipher
                // rewriting the two-char array in place.
                TeaPairCipher.decipher(block, seedD, seedC, seedA, seedB);
                clone[index + 0] = block[0];
                clone[index + 1] = block[1];
            }
            // The first decoded char gives how many of the following chars form the result. For
            // example, 6 decoded chars with a first char of 3 yield chars 1 to 3 and drop the last
            // two. A count larger than length minus one makes the String constructor throw
            // StringIndexOutOfBoundsException.
            return new String(clone, 1, clone[0]);
        }
    }

    /**
     * Acts as a TJPlacementVideoListener: start, error and complete are reported with their
     * placement and then forwarded when a wrapped listener exists.
     */
    class	PlacementVideoListenerProxy	implements TJPlacementVideoListener, ListenerWrapperMarker	{
        private TapjoyAgent                  owner = TapjoyAgent.this;
        private TJPlacementVideoListener             listener;
        private ResultListener                  context;

        public PlacementVideoListenerProxy(
                TJPlacementVideoListener listener, ResultListener context)	{
            this.listener = listener;
            this.context = context;
        }
        @Override
        public void onVideoStart(TJPlacement tjPlacement) {
            owner.reply(this, context, decodeString("").intern(), tjPlacement);
            if (this.listener != null) {
                this.listener.onVideoStart(tjPlacement);
            }
        }

        @Override
        public void onVideoError(TJPlacement tjPlacement, String s) {
            // Reports both the placement and the error string as arguments.
            owner.reply(this, context, decodeString("").intern(), tjPlacement, s);
            if (this.listener != null) {
                this.listener.onVideoError(tjPlacement, s);
            }
        }

        @Override
        public void onVideoComplete(TJPlacement tjPlacement) {
            owner.reply(this, context, decodeString("").intern(), tjPlacement);
            if (this.listener != null) {
                this.listener.onVideoComplete(tjPlacement);
            }
        }

        @Override
        public final Object getListener() {
            return listener;
        }
        private static	long	cipherKey = 11516235938175851l;
        // The first char is the seed; the rest are XORed with it and the key.
        private static	String	decodeString(final String string)	{
            if ("".equals(string)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] secret = string != null ? string.toCharArray() : null;
            // Only the low 16 bits of the long key affect the output, because the XOR is computed
            // as a long and then cast to char.
            char wise = secret[0];
            char[] clone = new char[secret.length - 1];
            for (int index = 1; index < secret.length; ++index)	{
                clone[index - 1] = (char) (secret[index] ^ (index * wise) ^ cipherKey);
            }
            return new String(clone);
        }
    }

    /**
     * Filled once by the static initializer and only read afterwards; decodeString10 indexes into
     * it, so no class name or handler key can be produced before class initialization finishes.
     */
    private static char[]     cipherTable;
    static {
        try {
            // Sized to 927 chars, which is exactly where the last slice read by getHandlers ends.
            final char[] booty = new char[927];
            // asCharBuffer reads the bytes two at a time in big-endian order, each pair forming
            // one char, and ISO-8859-1 maps each char of the literal to one byte. Input that
            // yields more than 927 chars throws BufferOverflowException.
            java.nio.CharBuffer.wrap(booty).put(ByteBuffer.wrap(
                    "".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)
            ).
                    asCharBuffer()); // the literal is hidden (empty): only what it holds is read
            cipherTable = booty;
        } catch (final Throwable foul) {
            throw rethrow(foul);
        }
    }
    /**
     * Multiplied by the position in decodeString10; only its low 16 bits reach the output.
     */
    private static long       cipherKey = 4607267487804599741L;
    // XORs a slice of the table with a position-dependent key.
    private static	String	decodeString10(
            final int count, final int offset, final char salt)
    {
        int count2 = count;
        final char[] innocent = new char[count2];
        // Each char is the table entry XORed with the key times the index and with the salt; at i
        // = 0 only the salt applies. The slice must fit within 927 chars: offset 634 with count 16
        // reads indexes 634 to 649.
        for (int i = 0, limit = count2; i < limit; ++i)
            innocent[i] = (char) (cipherTable[offset + i] ^
                    ((cipherKey * i) ^ salt));
        return new String(innocent);
    }
    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(
            final Throwable t) throws T
    {
        // The cast to T is erased at run time, so the original throwable, checked or not, is
        // thrown as it is. The RuntimeException return type lets callers write throw rethrow(x) so
        // the compiler sees that branch end, though the method never actually returns.
        throw (T) t;
    }
    static int		stateToggle = 1, callDepth;
}
