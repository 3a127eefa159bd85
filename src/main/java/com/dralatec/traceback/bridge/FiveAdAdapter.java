/*
 * Connects an ad SDK to a script bridge. loadClass turns a name into one of the SDK classes.
 * getHandlers builds a map from names to handlers, and each handler calls one static accessor here
 * on its first argument. ListenerBridge wraps an app's FiveAdListener: each callback first reports
 * the event through reply with a result listener, then passes it on to the wrapped listener if
 * there is one. The static fields callCounter and lastCounter are read and rewritten by nearly
 * every method, so their values depend on the order of all earlier calls.
 */
package com.dralatec.traceback.bridge;

import com.five_corp.ad.CreativeType;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdState;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.WebViewRequestInterceptor;
import com.dralatec.traceback.IAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FiveAdAdapter extends ScriptBridge {
    /**
     * Hands both arguments to ScriptBridge unchanged; this class adds no instance state of its
     * own.
     */
    public FiveAdAdapter(String s, IAgent iAgent) {
        super(s, iAgent);
    }

    /**
     * Finds a class in two steps: the hash switch picks a candidate and sets the index i2, then
     * the second switch maps that index to a Class.
     */
    @Override
    final Class loadClass(String str) {
        // Stays at -1 when no case matches, so an unknown name, or one that shares a hash but
        // fails the equals check, falls to the default and returns null.
        int i2 = -1;
        // Switching on hashCode narrows the search to one candidate, and the equals call inside
        // each case still rejects strings whose hash merely collides.
        switch (str.hashCode()) {
            case -939888073:
                // For example, a name whose hash is -939888073 and which equals this decoded
                // string sets i2 to 2, so the second switch returns FiveAdConfig.class.
                if (str.equals(decodeString4(12, 18, '\0').intern())) {
                    i2 = 2;
                }
                break;
            case -853874964:
                if (str.equals(decodeString4(12, 83, '\ua962').intern())) {
                    i2 = 5;
                }
                break;
            case -624329424:
                if (str.equals(decodeString4(18, 30, '\0').intern())) {
                    i2 = 3;
                }
                break;
            case -189625759:
                if (str.equals(decodeString4(18, 110, '\0').intern())) {
                    i2 = 7;
                }
                break;
            case -6611420:
                if (str.equals(decodeString4(15, 95, '\0').intern())) {
                    int next = callCounter + 91;
                    lastCounter = next % 128;
                    // an odd counter gives an index without a class
                    i2 = next % 2 != 0 ? 114 : 6;
                }
                break;
            case 400045039:
                if (str.equals(decodeString4(25, 159, '\0').intern())) {
                    int next = callCounter + 47;
                    lastCounter = next % 128;
                    i2 = next % 2 != 0 ? 109 : 10;
                }
                break;
            case 636996201:
                if (str.equals(decodeString4(14, 128, '\0').intern())) {
                    i2 = 8;
                }
                break;
            case 890103511:
                if (str.equals(decodeString4(35, 48, '\0').intern())) {
                    i2 = 4;
                }
                break;
            case 1252059573:
                if (str.equals(decodeString4(17, 142, '\0').intern())) {
                    i2 = 9;
                }
                break;
            case 1415969879:
                if (str.equals(decodeString4(16, 195, '\0').intern())) {
                    int next = callCounter + 95;
                    lastCounter = next % 128;
                    i2 = next % 2 != 0 ? 76 : 12;
                }
                break;
            case 1508614908:
                if (str.equals(decodeString4(11, 184, '\0').intern())) {
                    i2 = 11;
                }
                break;
            case 1942443945:
                if (str.equals(decodeString4(12, 6, '\0').intern())) {
                    i2 = 1;
                }
                break;
            case 2104624789:
                if (str.equals(decodeString4(6, 0, '\0').intern())) {
                    i2 = 0;
                }
                break;
            default:
                break;
        }
        // Indices 3 and 4 share one branch, so two different names both resolve to
        // FiveAdCustomLayout; index 12 resolves to the inner ListenerBridge class.
        switch (i2) {
            case 0:
                return FiveAd.class;
            case 1:
                return CreativeType.class;
            case 2:
                return FiveAdConfig.class;
            case 3:
            case 4:
                return FiveAdCustomLayout.class;
            case 5:
                return FiveAdFormat.class;
            case 6:
                return FiveAdInterface.class;
            case 7:
                return FiveAdInterstitial.class;
            case 8:
                return FiveAdListener.class;
            case 9:
                return FiveAdVideoReward.class;
            case 10:
                return WebViewRequestInterceptor.class;
            case 11:
                return FiveAdState.class;
            case 12:
                return ListenerBridge.class;
            default:
                return null;
        }
    }

    /**
     * Builds a new HashMap on every call, with ten put calls whose keys are decoded names; every
     * handler except the anonymous one calls a static accessor of this class.
     */
    @Override
    final Map<String, ScriptBridge.MethodHandler> getHandlers() {
        Map<String, ScriptBridge.MethodHandler> hashMap = new HashMap<>();
        hashMap.put(decodeString4(20, 211, '\u56ce').intern(), new AppIdFunction());
        hashMap.put(decodeString4(24, 231, '\u5996').intern(), new SlotIdFunction());
        hashMap.put(decodeString4(21, 255, '\0').intern(), new FiveAdTagFunction());
        hashMap.put(decodeString4(30, 276, '\u4f2f').intern(), new CreativeTypeFunction());
        hashMap.put(decodeString4(29, 306, '\u26cf').intern(), new AdParameterFunction());
        hashMap.put(decodeString4(26, 335, '\0').intern(), new GetListenerFunction());
        hashMap.put(decodeString4(26, 361, '\u3f50').intern(), new SetListenerFunction());
        hashMap.put(decodeString4(18, 387, '\0').intern(), new SingletonFunction());
        // Captured because ListenerBridge is an inner class and must be created against an
        // enclosing adapter instance, which its callbacks use for reply.
        final FiveAdAdapter adapter = this;
        // Wraps the FiveAdListener in the first argument together with this call's result
        // listener, so later ad events are reported back through that result listener.
        hashMap.put(decodeString4(22, 405, '\0').intern(), new ScriptBridge.MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener resultListener) {
                return newListenerBridge(adapter, (FiveAdListener) list.get(0), resultListener);
            }
        });
        hashMap.put(decodeString4(35, 427, '\uf6bf').intern(), new AdvertiserNameFunction());
        int next = callCounter + 109;
        lastCounter = next % 128;
        if (next % 2 != 0) {
            // throws NullPointerException when the counter is odd
            ((FiveAdAdapter) null).superHashCode();
        }
        return hashMap;
    }

    // state counters updated along the control flow
    static int callCounter = 1;
    /**
     * Starts at 0, while callCounter starts at 1; most methods compute one counter from the other
     * plus a constant, reduced modulo 128.
     */
    static int lastCounter;
    /**
     * Character table read by decodeString4; each decoded name is a slice of it given by offset
     * and length.
     */
    private static char[] encodedChars = {};
    /**
     * Mixed into every decoded character, multiplied by that character's position in the slice.
     */
    private static long decodeKey = -7791377979948742230L;

    /**
     * Returns the SDK's version as a String; appending it to a StringBuilder converts any value
     * getSdkVersion returns into its text form.
     */
    @Override
    public final String getTag() {
        String version = new StringBuilder().append(FiveAd.getSdkVersion()).toString();
        int next = callCounter + 39;
        lastCounter = next % 128;
        int parity = next % 2;
        return version;
    }

    /**
     * Produces the name for one slice of encodedChars: output character i is encodedChars[offset +
     * i] XOR (i * decodeKey) XOR c, cut to 16 bits.
     */
    private static String decodeString4(int length, int offset, char c) {
        // The slice must fit inside the table; for example, length 12 at offset 18 needs at least
        // 30 entries, or the method returns the placeholder instead.
        if (encodedChars.length < offset + length) {
            return "#" + offset; // the table is hidden (left empty): the string stays its place in it
        }
        char[] cArr = new char[length];
        int index = 0;
        while (true) {
            if (index >= length) {
                String result = new String(cArr);
                int next = lastCounter + 63;
                callCounter = next % 128;
                if (next % 2 != 0) {
                    return result;
                }
                int crash = 44 / 0;
                return result;
            }
            int step = callCounter + 105;
            lastCounter = step % 128;
            int parity = step % 2;
            // At index 0 the key term is 0 * decodeKey = 0, so the first character is just
            // encodedChars[offset] XOR c; the long result is narrowed to char.
            cArr[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ c);
            index++;
        }
    }

    /**
     * Reads the public appId field of the config directly, so a null config throws
     * NullPointerException here.
     */
    static String appIdOf(FiveAdConfig config) {
        int next = lastCounter + 123;
        callCounter = next % 128;
        int parity = next % 2;
        String appId = config.appId;
        int after = lastCounter + 99;
        callCounter = after % 128;
        if (after % 2 == 0) {
            ((FiveAdAdapter) null).superHashCode();
        }
        return appId;
    }

    /**
     * Returns the slot ID the ad object reports through getSlotId.
     */
    static String slotIdOf(FiveAdInterface fai) {
        int next = callCounter + 27;
        lastCounter = next % 128;
        int marker = next % 2 != 0 ? 12 : 57;
        String slotId = fai.getSlotId();
        if (marker == 12) {
            int crash = 44 / 0;
        }
        int after = lastCounter + 103;
        callCounter = after % 128;
        if (after % 2 == 0) {
            int crash = 98 / 0;
        }
        return slotId;
    }

    /**
     * Returns the tag string the ad object reports through getFiveAdTag.
     */
    static String fiveAdTagOf(FiveAdInterface fai) {
        int next = lastCounter + 87;
        callCounter = next % 128;
        int marker = next % 2 == 0 ? 21 : 62;
        String fiveAdTag = fai.getFiveAdTag();
        if (marker != 62) {
            int crash = 99 / 0;
        }
        int after = callCounter + 41;
        lastCounter = after % 128;
        int afterParity = after % 2;
        return fiveAdTag;
    }

    /**
     * Returns the ad's CreativeType value as reported by getCreativeType.
     */
    static CreativeType creativeTypeOf(FiveAdInterface fai) {
        int next = lastCounter + 123;
        callCounter = next % 128;
        int parity = next % 2;
        CreativeType creativeType = fai.getCreativeType();
        int after = callCounter + 51;
        lastCounter = after % 128;
        int afterParity = after % 2;
        return creativeType;
    }

    /**
     * Returns the ad's parameter string from getAdParameter; whether it may be null depends on the
     * SDK.
     */
    static String adParameterOf(FiveAdInterface fai) {
        int next = callCounter + 75;
        lastCounter = next % 128;
        int parity = next % 2;
        String adParameter = fai.getAdParameter();
        int after = lastCounter + 37;
        callCounter = after % 128;
        int afterParity = after % 2;
        return adParameter;
    }

    /**
     * Returns whatever listener the ad currently holds, which may be a ListenerBridge if one was
     * installed with setListener.
     */
    static FiveAdListener listenerOf(FiveAdInterface fai) {
        int next = lastCounter + 119;
        callCounter = next % 128;
        int marker = next % 2 == 0 ? 11 : 32;
        FiveAdListener listener = fai.getListener();
        if (marker == 11) {
            int length = ((Object[]) null).length;
        }
        return listener;
    }

    /**
     * Replaces the ad's listener; a ListenerBridge made by the anonymous handler in getHandlers
     * can be passed here so that events reach both the script side and the wrapped listener.
     */
    static void setListener(FiveAdInterface fai, FiveAdListener listener) {
        int next = callCounter + 45;
        lastCounter = next % 128;
        int parity = next % 2;
        fai.setListener(listener);
        int after = lastCounter + 81;
        callCounter = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Returns the SDK's process-wide FiveAd instance from FiveAd.getSingleton.
     */
    static FiveAd singleton() {
        int next = lastCounter + 11;
        callCounter = next % 128;
        int parity = next % 2;
        FiveAd singleton = FiveAd.getSingleton();
        int after = lastCounter + 99;
        callCounter = after % 128;
        int afterParity = after % 2;
        return singleton;
    }

    /**
     * Uses adapter.new because ListenerBridge is an inner class; the bridge keeps this adapter as
     * FiveAdAdapter.this for its reply calls.
     */
    static ListenerBridge newListenerBridge(FiveAdAdapter adapter, FiveAdListener listener, ResultListener resultListener) {
        ListenerBridge bridge = adapter.new ListenerBridge(listener, resultListener);
        int next = lastCounter + 113;
        callCounter = next % 128;
        if (next % 2 == 0) {
            ((FiveAdAdapter) null).superHashCode();
        }
        return bridge;
    }

    /**
     * Returns the advertiser name reported by the custom-layout ad object.
     */
    static String advertiserNameOf(FiveAdCustomLayout layout) {
        int next = callCounter + 117;
        lastCounter = next % 128;
        int parity = next % 2;
        String advertiserName = layout.getAdvertiserName();
        int after = callCounter + 105;
        lastCounter = after % 128;
        if (after % 2 == 0) {
            return advertiserName;
        }
        int length = ((Object[]) null).length;
        return advertiserName;
    }

    /**
     * Keeps its own static counters, table and key that hide the outer ones of the same name, so
     * decoding and counters inside it are separate from the adapter's.
     */
    class ListenerBridge implements FiveAdListener, ListenerWrapperMarker {
        private static int callCounter = 1;
        private static int lastCounter;
        private static char[] encodedChars = {};
        private static long decodeKey = -6093654824478044849L;
        /**
         * May be null; every callback checks it before passing an event on, so a bridge without a
         * listener only reports events.
         */
        private FiveAdListener listener;
        /**
         * Given to every reply call, so all events seen by this bridge go back to the same result
         * listener.
         */
        private ResultListener resultListener;

        ListenerBridge(FiveAdListener fiveAdListener, ResultListener resultListener) {
            this.listener = fiveAdListener;
            this.resultListener = resultListener;
        }

        /**
         * Reporting comes before passing the event on, so the script side sees each load before
         * the app's own listener runs.
         */
        @Override
        public void onFiveAdLoad(FiveAdInterface fiveAdInterface) {
            // reply gets this bridge, the result listener, the event name, and then the callback's
            // own arguments.
            FiveAdAdapter.this.reply(this, this.resultListener, decodeString(27, 0, '\u7985').intern(), fiveAdInterface);
            if (this.listener != null) {
                int next = lastCounter + 29;
                callCounter = next % 128;
                int parity = next % 2;
                this.listener.onFiveAdLoad(fiveAdInterface);
                int after = lastCounter + 7;
                callCounter = after % 128;
                int afterParity = after % 2;
            }
            int tail = lastCounter + 115;
            callCounter = tail % 128;
            if (tail % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }

        /**
         * Reports the error event through reply, then passes both the ad and the error code to the
         * wrapped listener; with a null listener the method returns right after reporting.
         */
        @Override
        public void onFiveAdError(FiveAdInterface fiveAdInterface, FiveAdListener.ErrorCode errorCode) {
            int next = lastCounter + 85;
            callCounter = next % 128;
            int parity = next % 2;
            if (parity != 0) {
                FiveAdAdapter.this.reply(this, this.resultListener, decodeString(28, 27, '\0').intern(), fiveAdInterface, errorCode);
                if (this.listener == null) {
                    return;
                }
            } else {
                String name = decodeString(116, 43, '\0').intern();
                Object[] args = new Object[4];
                args[0] = fiveAdInterface;
                args[0] = errorCode;
                FiveAdAdapter.this.reply(this, this.resultListener, name, args);
                if (this.listener == null) {
                    return;
                }
            }
            int after = lastCounter + 83;
            callCounter = after % 128;
            int afterParity = after % 2;
            this.listener.onFiveAdError(fiveAdInterface, errorCode);
        }

        /**
         * Reports the click, then passes it on to the wrapped listener when one is set.
         */
        @Override
        public void onFiveAdClick(FiveAdInterface fiveAdInterface) {
            FiveAdAdapter.this.reply(this, this.resultListener, decodeString(28, 55, '\u47f8').intern(), fiveAdInterface);
            if (this.listener != null) {
                int next = lastCounter + 49;
                callCounter = next % 128;
                int marker = next % 2 != 0 ? 1 : 0;
                this.listener.onFiveAdClick(fiveAdInterface);
                if (marker != 1) {
                    ((ListenerBridge) null).superHashCode();
                }
            }
            int after = callCounter + 111;
            lastCounter = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Reports the close event, then passes it on to the wrapped listener if it is non-null.
         */
        @Override
        public void onFiveAdClose(FiveAdInterface fiveAdInterface) {
            int next = callCounter + 33;
            lastCounter = next % 128;
            int parity = next % 2;
            FiveAdAdapter.this.reply(this, this.resultListener, decodeString(28, 83, '\0').intern(), fiveAdInterface);
            if (this.listener != null) {
                this.listener.onFiveAdClose(fiveAdInterface);
                int after = callCounter + 77;
                lastCounter = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * Reports the start of playback, then passes it on to the wrapped listener when one
         * exists.
         */
        @Override
        public void onFiveAdStart(FiveAdInterface fiveAdInterface) {
            FiveAdAdapter.this.reply(this, this.resultListener, decodeString(28, 111, '\ubf75').intern(), fiveAdInterface);
            if (this.listener != null) {
                int next = lastCounter + 57;
                callCounter = next % 128;
                int parity = next % 2;
                this.listener.onFiveAdStart(fiveAdInterface);
            }
            int tail = callCounter + 125;
            lastCounter = tail % 128;
            if (tail % 2 != 0) {
                int crash = 78 / 0;
            }
        }

        /**
         * Reports the pause, then calls onFiveAdPause on the wrapped listener if there is one.
         */
        @Override
        public void onFiveAdPause(FiveAdInterface fiveAdInterface) {
            int next = lastCounter + 87;
            callCounter = next % 128;
            int parity = next % 2;
            FiveAdAdapter.this.reply(this, this.resultListener, decodeString(28, 139, '\u9851').intern(), fiveAdInterface);
            if (this.listener != null) {
                int after = lastCounter + 119;
                callCounter = after % 128;
                this.listener.onFiveAdPause(fiveAdInterface);
                if (after % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
            }
        }

        /**
         * Both branches report the resume through reply first and then call the wrapped listener's
         * onFiveAdResume when it is non-null.
         */
        @Override
        public void onFiveAdResume(FiveAdInterface fiveAdInterface) {
            int next = callCounter + 39;
            lastCounter = next % 128;
            if (next % 2 != 0) {
                String name = decodeString(22, 16949, '\u1bd3').intern();
                Object[] args = new Object[1];
                args[1] = fiveAdInterface;
                FiveAdAdapter.this.reply(this, this.resultListener, name, args);
                if (this.listener != null) {
                    this.listener.onFiveAdResume(fiveAdInterface);
                }
            } else {
                FiveAdAdapter.this.reply(this, this.resultListener, decodeString(29, 167, '\u1bd3').intern(), fiveAdInterface);
                if (this.listener != null) {
                    this.listener.onFiveAdResume(fiveAdInterface);
                }
            }
            int after = lastCounter + 29;
            callCounter = after % 128;
            if (after % 2 == 0) {
                ((ListenerBridge) null).superHashCode();
            }
        }

        /**
         * Each branch reports the view-through under its own decoded name, then passes it on to
         * the wrapped listener when one is set.
         */
        @Override
        public void onFiveAdViewThrough(FiveAdInterface fiveAdInterface) {
            int next = lastCounter + 105;
            callCounter = next % 128;
            int parity = next % 2;
            if (parity == 0) {
                FiveAdAdapter.this.reply(this, this.resultListener, decodeString(8, 28915, '\u9594').intern(), fiveAdInterface);
                if (this.listener != null) {
                    this.listener.onFiveAdViewThrough(fiveAdInterface);
                }
            } else {
                FiveAdAdapter.this.reply(this, this.resultListener, decodeString(34, 196, '\u9594').intern(), fiveAdInterface);
                if (this.listener != null) {
                    this.listener.onFiveAdViewThrough(fiveAdInterface);
                }
            }
            int after = lastCounter + 1;
            callCounter = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Reports the replay, then passes it on to the wrapped listener when it is non-null.
         */
        @Override
        public void onFiveAdReplay(FiveAdInterface fiveAdInterface) {
            FiveAdAdapter.this.reply(this, this.resultListener, decodeString(29, 230, '\u7f43').intern(), fiveAdInterface);
            if (this.listener != null) {
                int next = callCounter + 51;
                lastCounter = next % 128;
                this.listener.onFiveAdReplay(fiveAdInterface);
                if (next % 2 != 0) {
                    int crash = 63 / 0;
                }
                int after = callCounter + 93;
                lastCounter = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * Reports the image impression, then passes it on to the wrapped listener if one exists.
         */
        @Override
        public void onFiveAdImpressionImage(FiveAdInterface fiveAdInterface) {
            int next = callCounter + 109;
            lastCounter = next % 128;
            int parity = next % 2;
            FiveAdAdapter.this.reply(this, this.resultListener, decodeString(38, 259, '\u8239').intern(), fiveAdInterface);
            if (this.listener != null) {
                int before = lastCounter + 33;
                callCounter = before % 128;
                int beforeParity = before % 2;
                this.listener.onFiveAdImpressionImage(fiveAdInterface);
                int after = callCounter + 95;
                lastCounter = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * Reports the stall, then passes it on to the wrapped listener; with a null listener the
         * method returns right after reporting.
         */
        @Override
        public void onFiveAdStall(FiveAdInterface fiveAdInterface) {
            int next = lastCounter + 19;
            callCounter = next % 128;
            if (next % 2 == 0) {
                String name = decodeString(84, 21422, '\0').intern();
                Object[] args = new Object[0];
                args[0] = fiveAdInterface;
                FiveAdAdapter.this.reply(this, this.resultListener, name, args);
                if (this.listener == null) {
                    return;
                }
            } else {
                FiveAdAdapter.this.reply(this, this.resultListener, decodeString(28, 297, '\0').intern(), fiveAdInterface);
                if (this.listener == null) {
                    return;
                }
            }
            int after = lastCounter + 117;
            callCounter = after % 128;
            this.listener.onFiveAdStall(fiveAdInterface);
            if (after % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }

        /**
         * Reports the recovery after a stall, then passes it on to the wrapped listener when one
         * is set.
         */
        @Override
        public void onFiveAdRecover(FiveAdInterface fiveAdInterface) {
            int next = callCounter + 97;
            lastCounter = next % 128;
            int parity = next % 2;
            FiveAdAdapter.this.reply(this, this.resultListener, decodeString(30, 325, '\0').intern(), fiveAdInterface);
            if (this.listener != null) {
                int after = callCounter + 105;
                lastCounter = after % 128;
                int marker = after % 2 != 0 ? 1 : 0;
                this.listener.onFiveAdRecover(fiveAdInterface);
                if (marker == 1) {
                    ((ListenerBridge) null).superHashCode();
                }
            }
        }

        /**
         * Returns the wrapped app listener, or null if none was given, so code holding the
         * ListenerWrapperMarker type can reach the original listener.
         */
        @Override
        public final Object getListener() {
            int next = lastCounter + 21;
            callCounter = next % 128;
            FiveAdListener current = this.listener;
            if (next % 2 == 0) {
                ((ListenerBridge) null).superHashCode();
            }
            return current;
        }

        /**
         * Works like the outer decodeString4 but reads this class's own table and key; a slice
         * that does not fit returns the "#" plus offset placeholder.
         */
        private static String decodeString(int length, int offset, char c) {
            if (encodedChars.length < offset + length) {
                return "#" + offset; // the table is hidden (left empty): the string stays its place in it
            }
            int next = lastCounter + 59;
            callCounter = next % 128;
            int parity = next % 2;
            char[] cArr = new char[length];
            int index = 0;
            while (index < length) {
                int step = callCounter + 53;
                lastCounter = step % 128;
                if (step % 2 != 0) {
                    cArr[index] = (char) (int) (encodedChars[offset % index] + (index - decodeKey) ^ c);
                    index += 112;
                } else {
                    // Same formula as the outer decoder: character i is table[offset + i] XOR (i *
                    // decodeKey) XOR c, narrowed to char.
                    cArr[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ c);
                    index++;
                }
                int tail = callCounter + 45;
                lastCounter = tail % 128;
                int tailParity = tail % 2;
            }
            return new String(cArr);
        }

        /**
         * Calls Object's hashCode directly, skipping any override, so the result is the instance's
         * identity-based hash.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Calls the superclass hashCode, skipping any override that might be declared here.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
