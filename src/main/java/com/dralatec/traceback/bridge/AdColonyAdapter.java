/*
 * Exposes AdColony SDK classes and calls to a script layer built on ScriptBridge. loadClass turns
 * a string key into one of the SDK classes or one of the two proxy classes, getTag reports the SDK
 * version, and getHandlers returns a map from names to handlers; each handler unpacks its argument
 * list, makes one SDK call and returns the result. The two inner proxies wrap SDK listeners: each
 * callback first goes to the adapter's reply together with the ResultListener given at creation,
 * then to the wrapped listener if there is one. Every key and event name is built at run time by a
 * decode method from a character table. The outer table is filled in the static initializer, so
 * that initializer must finish before any lookup can succeed. The static counters stateA and
 * stateB are shared by every method of the outer class and always stay in the range 0 to 127.
 */
package com.dralatec.traceback.bridge;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyCustomMessage;
import com.adcolony.sdk.AdColonyEventTracker;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialActivity;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.IAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The instance keeps no state of its own; every lookup goes through static members, so all
 * adapters share the same counters and decoded names.
 */
final public class AdColonyAdapter extends ScriptBridge {

    // Counters stepped on most calls; their parity selects branches, some of which throw.
    static int stateA = 1;
    static int stateB = 0;
    // Encoded character table read by decode().
    private static char[] encodedChars;
    /**
     * Each character position is multiplied by this key in decode, and only the low 16 bits of
     * that product survive the cast to char; at position 0 the product is 0, so the first
     * character is just the table entry XOR the mask.
     */
    private static long encodingKey;

    static {
        // Any Throwable thrown while filling the table is passed on through rethrow, so class
        // initialisation fails outright and does not leave encodedChars null.
        try {
            // Every decode range offset+length must fit in these 578 slots; the even branch of the
            // app-option handler reads offset 572 with length 6, which ends exactly at the last
            // slot.
            char[] chars = new char[578];
            // The ISO-8859-1 bytes are read back as big-endian char pairs by asCharBuffer, so two
            // bytes make one table slot; slots the literal does not reach stay '\0', and more than
            // 1156 bytes would make put throw BufferOverflowException.
            java.nio.CharBuffer.wrap(chars).put(ByteBuffer.wrap("".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).asCharBuffer()); // the literal is hidden (empty): only what it holds is read
            encodedChars = chars;
            encodingKey = -5944435858581291664L;
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw in front of the call only tells the compiler
            // that control ends at this point.
            throw rethrow(thrown);
        }
    }

    /**
     * The name and agent go unchanged to ScriptBridge; the adapter adds no fields of its own.
     */
    public AdColonyAdapter(String name, IAgent agent) {
        super(name, agent);
    }

    @Override
    public final Class loadClass(String key) {
        int index = -1;
        switch (key.hashCode()) {
            case -2101398755:
                // intern returns the shared pooled instance of the decoded text, but the match
                // still relies on equals, not on identity.
                if (key.equals(decode(8, 93, '\0').intern())) {
                    index = 3;
                    // This counter step has no effect on index; only the branch under -1776668871
                    // uses parity to choose a result.
                    int state = stateB + 81;
                    stateA = state % 128;
                }
                break;
            case -1776668871:
                if (key.equals(decode(21, 252, '\0').intern())) {
                    int state = stateA + 43;
                    stateB = state % 128;
                    // The same key can map to two classes depending on the counter: with stateA 1
                    // the sum is 44, which is even, so index 12 gives AdColonyCustomMessage; with
                    // stateA 2 the sum is 45, which is odd, so index 6 gives
                    // AdColonyRewardListener.
                    if (state % 2 != 0) {
                        index = 6;
                    } else {
                        index = 12;
                    }
                }
                break;
            case -1526488704:
                if (key.equals(decode(22, 127, '\0').intern())) {
                    index = 6;
                }
                break;
            case -1525291860:
                if (key.equals(decode(14, 113, '\u3c54').intern())) {
                    index = 5;
                }
                break;
            case -1455871255:
                if (key.equals(decode(20, 73, '\0').intern())) {
                    index = 2;
                }
                break;
            case -1072655317:
                if (key.equals(decode(30, 297, '\0').intern())) {
                    index = 14;
                }
                break;
            case -1005530530:
                if (key.equals(decode(17, 177, '\udc83').intern())) {
                    index = 8;
                }
                break;
            case -609160087:
                if (key.equals(decode(12, 101, '\u342c').intern())) {
                    index = 4;
                }
                break;
            case -523281731:
                if (key.equals(decode(28, 149, '\u6822').intern())) {
                    index = 7;
                }
                break;
            case 527257360:
                if (key.equals(decode(45, 28, '\u35f8').intern())) {
                    index = 1;
                }
                break;
            case 769558808:
                if (key.equals(decode(28, 0, '\u365e').intern())) {
                    int state = stateB + 13;
                    stateA = state % 128;
                    index = 0;
                }
                break;
            case 1016435671:
                if (key.equals(decode(20, 194, '\0').intern())) {
                    index = 9;
                }
                break;
            case 1029487674:
                if (key.equals(decode(18, 214, '\u7044').intern())) {
                    index = 10;
                }
                break;
            case 1984955758:
                if (key.equals(decode(24, 273, '\0').intern())) {
                    int state = stateA + 121;
                    stateB = state % 128;
                    index = 13;
                }
                break;
            case 2075229947:
                if (key.equals(decode(20, 232, '\0').intern())) {
                    index = 11;
                }
                break;
            default:
                break;
        }
        switch (index) {
            // Indexes 0 and 1 come from two different decoded keys but resolve to the same
            // activity class.
            case 0:
            case 1:
                return AdColonyInterstitialActivity.class;
            case 2:
                return AdColonyInterstitial.class;
            case 3:
                return AdColony.class;
            case 4:
                return AdColonyZone.class;
            case 5:
                return AdColonyReward.class;
            case 6:
                return AdColonyRewardListener.class;
            case 7:
                return AdColonyInterstitialListener.class;
            case 8:
                return AdColonyAdOptions.class;
            case 9:
                return AdColonyUserMetadata.class;
            case 10:
                return AdColonyAppOptions.class;
            case 11: {
                int state = stateA + 75;
                stateB = state % 128;
                return AdColonyEventTracker.class;
            }
            case 12:
                return AdColonyCustomMessage.class;
            // The proxy classes are also reachable by key, so the script side can name them like
            // any SDK type.
            case 13:
                return RewardListenerProxy.class;
            case 14:
                return InterstitialListenerProxy.class;
            // This covers index -1 from an unmatched key, so callers must handle a null class.
            default:
                return null;
        }
    }

    @Override
    final public String getTag() {
        String version = AdColony.getSDKVersion();
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        int state = stateB + 97;
        stateA = state % 128;
        String fallback = decode(7, 327, '\0').intern();
        int nextState = stateB + 121;
        stateA = nextState % 128;
        return fallback;
    }

    @Override
    final Map<String, MethodHandler> getHandlers() {
        Map<String, MethodHandler> handlers = new HashMap<String, MethodHandler>();

        // Returns the listener currently set on the interstitial passed as the first argument;
        // this may be a proxy installed earlier through the wrapping handler.
        handlers.put(decode(11, 334, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                AdColonyInterstitial interstitial = (AdColonyInterstitial) _args.get(0);
                int state = stateA + 87;
                stateB = state % 128;
                boolean odd = state % 2 != 0;
                AdColonyInterstitialListener current = interstitial.getListener();
                if (odd) {
                    ((AdColonyAdapter) null).hashCode();
                }
                int nextState = stateB + 23;
                stateA = nextState % 128;
                if (nextState % 2 == 0) {
                    int unused = ((Object[]) null).length;
                }
                return current;
            }
        });

        // Wraps the script's listener together with this call's ResultListener, so every later SDK
        // callback reaches both; the inner class takes this adapter as its enclosing instance.
        handlers.put(decode(16, 345, '\u2f38').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                AdColonyInterstitialListener wrapped = (AdColonyInterstitialListener) _args.get(0);
                InterstitialListenerProxy proxyListener = new InterstitialListenerProxy(wrapped, listener);
                int state = stateB + 19;
                stateA = state % 128;
                if (state % 2 == 0) {
                    int unused = 96 / 0;
                }
                return proxyListener;
            }
        });

        // Expects the interstitial first and the listener second, and returns null because
        // setListener gives back nothing.
        handlers.put(decode(11, 361, '\u5a07').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                AdColonyInterstitial interstitial = (AdColonyInterstitial) _args.get(0);
                AdColonyInterstitialListener interstitialListener = (AdColonyInterstitialListener) _args.get(1);
                int state = stateA + 69;
                stateB = state % 128;
                interstitial.setListener(interstitialListener);
                int nextState = stateB + 91;
                stateA = nextState % 128;
                return null;
            }
        });

        // Returns the zone ID that the SDK reports for the given interstitial.
        handlers.put(decode(13, 372, '\uf12e').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                AdColonyInterstitial interstitial = (AdColonyInterstitial) _args.get(0);
                int state = stateA + 51;
                stateB = state % 128;
                String zoneId = interstitial.getZoneID();
                int nextState = stateA + 5;
                stateB = nextState % 128;
                return zoneId;
            }
        });

        // Maps a zone ID to the program's own ad-type code: a rewarded zone gives the
        // REWARDED_VIDEO value and any other zone gives INTERSTITIAL. The int from getValue is
        // autoboxed into the Object result.
        handlers.put(decode(9, 385, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                String zoneId = (String) _args.get(0);
                if (AdColony.getZone(zoneId).isRewarded()) {
                    int state = stateA + 1;
                    stateB = state % 128;
                    return Advertising.AdType.REWARDED_VIDEO.getValue();
                }
                int value = Advertising.AdType.INTERSTITIAL.getValue();
                int state = stateA + 81;
                stateB = state % 128;
                if (state % 2 != 0) {
                    ((AdColonyAdapter) null).hashCode();
                }
                return value;
            }
        });

        // Reads the SDK's global reward listener, so the result is the same whatever arguments are
        // passed.
        handlers.put(decode(17, 394, '\ubcff').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                int state = stateA + 45;
                stateB = state % 128;
                AdColonyRewardListener rewardListener = AdColony.getRewardListener();
                int nextState = stateB + 55;
                stateA = nextState % 128;
                return rewardListener;
            }
        });

        // Fetches the first argument through getArg with the expected listener class, then wraps
        // it with this call's ResultListener so the script receives reward events too.
        handlers.put(decode(22, 411, '\ud2a6').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                int state = stateA + 43;
                stateB = state % 128;
                Object arg = getArg(_args, 0, AdColonyRewardListener.class);
                int nextState = stateA + 11;
                stateB = nextState % 128;
                if (nextState % 2 != 0) {
                    ((AdColonyAdapter) null).hashCode();
                }
                RewardListenerProxy proxyListener = new RewardListenerProxy((AdColonyRewardListener) arg, listener);
                int wrapState = stateA + 15;
                stateB = wrapState % 128;
                if (wrapState % 2 != 0) {
                    ((AdColonyAdapter) null).hashCode();
                }
                return proxyListener;
            }
        });

        // Installs the argument as the SDK-wide reward listener; any listener set before is
        // replaced, and null is returned.
        handlers.put(decode(17, 433, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                int state = stateA + 59;
                stateB = state % 128;
                Object arg = getArg(_args, 0, AdColonyRewardListener.class);
                int nextState = stateB + 37;
                stateA = nextState % 128;
                AdColonyRewardListener rewardListener = (AdColonyRewardListener) arg;
                int setState = stateB + 115;
                stateA = setState % 128;
                boolean even = setState % 2 == 0;
                AdColony.setRewardListener(rewardListener);
                if (even) {
                    ((AdColonyAdapter) null).hashCode();
                }
                return null;
            }
        });

        // Counter parity picks which table range holds the option key; the even branch reads six
        // characters from offset 572, the last slots of the 578-slot table.
        handlers.put(decode(8, 450, '\ue1c4').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                int state = stateA + 1;
                stateB = state % 128;
                AdColonyAppOptions appOptions;
                int length;
                int offset;
                if (state % 2 != 0) {
                    appOptions = AdColony.getAppOptions();
                    length = 95;
                    offset = 30263;
                } else {
                    appOptions = AdColony.getAppOptions();
                    length = 6;
                    offset = 572;
                }
                Object option = appOptions.getOption(decode(length, offset, '\ucbf0').intern());
                int nextState = stateA + 59;
                stateB = nextState % 128;
                return option;
            }
        });

        // The int reward amount is autoboxed into the returned Object.
        handlers.put(decode(15, 458, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                AdColonyReward reward = (AdColonyReward) _args.get(0);
                int state = stateB + 117;
                stateA = state % 128;
                int amount = reward.getRewardAmount();
                int nextState = stateB + 99;
                stateA = nextState % 128;
                if (nextState % 2 == 0) {
                    int unused = 25 / 0;
                }
                return amount;
            }
        });

        // Returns the reward name exactly as the SDK reports it.
        handlers.put(decode(13, 473, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                AdColonyReward reward = (AdColonyReward) _args.get(0);
                int state = stateA + 53;
                stateB = state % 128;
                String rewardName = reward.getRewardName();
                int nextState = stateB + 125;
                stateA = nextState % 128;
                return rewardName;
            }
        });

        // Gives the zone ID carried by the reward, which can be passed to the reward-type handler.
        handlers.put(decode(15, 486, '\uaa59').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                AdColonyReward reward = (AdColonyReward) _args.get(0);
                int state = stateB + 125;
                stateA = state % 128;
                boolean even = state % 2 == 0;
                String zoneId = reward.getZoneID();
                if (even) {
                    ((AdColonyAdapter) null).hashCode();
                }
                return zoneId;
            }
        });

        // The boolean from isRewardSuccessful is autoboxed into the returned Object.
        handlers.put(decode(15, 501, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                AdColonyReward reward = (AdColonyReward) _args.get(0);
                int state = stateA + 7;
                stateB = state % 128;
                boolean odd = state % 2 != 0;
                boolean success = isRewardSuccessful(reward);
                if (odd) {
                    int unused = ((Object[]) null).length;
                }
                int nextState = stateA + 21;
                stateB = nextState % 128;
                if (nextState % 2 != 0) {
                    int unused = ((Object[]) null).length;
                }
                return success;
            }
        });

        // Returns the SDK's int zone type, autoboxed, without turning it into the program's own
        // ad-type codes.
        handlers.put(decode(11, 516, '\uc328').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                AdColonyZone zone = (AdColonyZone) _args.get(0);
                int state = stateA + 79;
                stateB = state % 128;
                boolean odd = state % 2 != 0;
                int zoneType = zone.getZoneType();
                if (odd) {
                    int unused = 45 / 0;
                }
                int nextState = stateA + 17;
                stateB = nextState % 128;
                if (nextState % 2 != 0) {
                    ((AdColonyAdapter) null).hashCode();
                }
                return zoneType;
            }
        });

        // Gives the same SDK version that getTag starts from, but without getTag's fallback when
        // the text is empty.
        handlers.put(decode(21, 527, '\u9850').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                int state = stateA + 29;
                stateB = state % 128;
                String version;
                if (state % 2 != 0) {
                    version = AdColony.getSDKVersion();
                    int unused = ((Object[]) null).length;
                } else {
                    version = AdColony.getSDKVersion();
                }
                return version;
            }
        });

        // Returns the text body of a custom message passed as the first argument.
        handlers.put(decode(10, 548, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                AdColonyCustomMessage message = (AdColonyCustomMessage) _args.get(0);
                int state = stateB + 7;
                stateA = state % 128;
                boolean even = state % 2 == 0;
                String text = message.getMessage();
                if (even) {
                    int unused = 79 / 0;
                }
                int nextState = stateB + 71;
                stateA = nextState % 128;
                if (nextState % 2 == 0) {
                    int unused = ((Object[]) null).length;
                }
                return text;
            }
        });

        // Returns the type string of the custom message, the companion to the text handler just
        // above.
        handlers.put(decode(14, 558, '\u4020').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> _args, ResultListener listener) {
                AdColonyCustomMessage message = (AdColonyCustomMessage) _args.get(0);
                int state = stateB + 103;
                stateA = state % 128;
                String type = message.getType();
                int nextState = stateA + 13;
                stateB = nextState % 128;
                if (nextState % 2 != 0) {
                    int unused = 84 / 0;
                }
                return type;
            }
        });

        // One last counter step runs after all handlers are registered and before the map is
        // returned.
        int state = stateA + 123;
        stateB = state % 128;
        if (state % 2 != 0) {
            int unused = 95 / 0;
        }
        return handlers;
    }

    /**
     * Wraps reward.success() with two counter steps; the result is passed on unchanged.
     */
    private static boolean isRewardSuccessful(AdColonyReward reward) {
        int state = stateB + 7;
        stateA = state % 128;
        boolean success = reward.success();
        int nextState = stateB + 67;
        stateA = nextState % 128;
        return success;
    }

    // Decodes a string from the table by XOR with a position-dependent key and a mask.
    private static String decode(int length, int offset, char mask) {
        // Each output char is the table entry XOR position times key XOR mask, done in long
        // arithmetic and cut to 16 bits. With mask '\0' only the table and the key take part. A
        // length of 0 gives an empty string, and a range past the 578 slots throws
        // ArrayIndexOutOfBoundsException.
        int state = stateA + 41;
        stateB = state % 128;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            int loopState = stateB + 33;
            stateA = loopState % 128;
            // index * encodingKey is a long product that wraps on overflow; the casts through int
            // to char keep its low 16 bits after the XORs.
            result[index] = (char) (int) (encodedChars[offset + index] ^ index * encodingKey ^ mask);
        }
        return new String(result);
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave a method without a throws
     * clause for it. The RuntimeException return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Inside this class the names stateA, stateB and decode refer to its own members, which hide
     * the outer counters and the outer decode; by Java's lookup rules the outer three-argument
     * decode cannot be called by its simple name here.
     */
    class RewardListenerProxy extends ListenerWrapper<AdColonyRewardListener> implements AdColonyRewardListener {

        /**
         * The decode here subtracts this from every character after adding its offset argument.
         */
        private static int charShift = 153;
        private static int stateB;
        private static int stateA = 1;
        /**
         * Keeps the enclosing adapter so onReward can call its reply.
         */
        private AdColonyAdapter adapter;
        /**
         * The ResultListener handed over when the wrapping handler ran; every reward event is
         * reported to it.
         */
        private ResultListener proxy;

        /**
         * The wrapped listener goes to ListenerWrapper, and getListener later returns it for
         * forwarding.
         */
        RewardListenerProxy(AdColonyRewardListener listener, ResultListener proxy) {
            super(listener);
            this.adapter = AdColonyAdapter.this;
            this.proxy = proxy;
        }

        @Override
        public void onReward(AdColonyReward reward) {
            // The reward first goes to the adapter's reply together with a decoded event name, and
            // only then to the wrapped listener, so the script side sees the event even when there
            // is no wrapped listener.
            this.adapter.reply(this, this.proxy,
                    decode(13, 253, true, 31,
                    "")
                    .intern(), reward);
            // A wrapped listener of null is allowed; the reward is then only reported through
            // reply.
            if (this.getListener() != null) {
                int state = stateA + 65;
                stateB = state % 128;
                boolean odd = state % 2 != 0;
                ((AdColonyRewardListener) this.getListener()).onReward(reward);
                if (odd) {
                    ((RewardListenerProxy) null).hashCode();
                }
                int nextState = stateB + 29;
                stateA = nextState % 128;
            }
        }

        // Shifts each character, then optionally rotates and reverses the result.
        private static String decode(int rotation, int offset, boolean reverse, int length, String source) {
            if ("".equals(source)) return ""; // the payload is hidden (blank): it stays undecoded
            // data holds the source until it becomes a char array; a null source stays null
            // through the cast, so the loop below throws NullPointerException whenever length is
            // above zero.
            Object data = source;
            if (source != null) {
                int state = stateB + 103;
                stateA = state % 128;
                if (state % 2 == 0) {
                    data = source.toCharArray();
                    int unused = 64 / 0;
                } else {
                    data = source.toCharArray();
                }
            }
            char[] chars = (char[]) data;
            char[] result = new char[length];
            // Each character moves by offset minus charShift in wrapping 16-bit arithmetic; for
            // the onReward call that is 253 - 153 = +100. length must not exceed the source
            // length, or the array read throws.
            for (int index = 0; index < length; index++) {
                result[index] = (char) (chars[index] + offset);
                result[index] -= charShift;
            }
            // Rotates left by rotation: with length 31 and rotation 13, rest is 18, copy[13..30]
            // goes to result[0..17] and copy[0..12] goes to result[18..30]. rotation must not
            // exceed length.
            if (rotation > 0) {
                int state = stateB + 49;
                stateA = state % 128;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int rest = length - rotation;
                System.arraycopy(copy, 0, result, rest, rotation);
                System.arraycopy(copy, rotation, result, 0, rest);
            }
            // Reversing runs after the rotation, so the order of the two steps matters for the
            // final string.
            if (reverse) {
                int state = stateB + 27;
                stateA = state % 128;
                char[] reversed = new char[length];
                for (int index = 0; index < length; index++) {
                    reversed[index] = result[length - index - 1];
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    /**
     * Subclasses the SDK listener directly and keeps its own reference to the wrapped listener in
     * place of ListenerWrapper's. Every callback sends a decoded event name and the SDK's
     * arguments to the adapter's reply, then passes the same call to the wrapped listener if there
     * is one. Its static counters, table and key hide the outer ones of the same names, so the
     * decode here reads only this class's table.
     */
    class InterstitialListenerProxy extends AdColonyInterstitialListener implements ListenerWrapperMarker {
        private static int stateB;
        private static int stateA = 1;
        /**
         * The length of this array bounds every range that this class's decode may read.
         */
        private static char[] encodedChars = (new char[0]);
        /**
         * Used only by this class's decode, in the same way the outer key is used by the outer
         * decode.
         */
        private static long encodingKey = 3629836008816048337L;
        private AdColonyAdapter adapter;
        private AdColonyInterstitialListener listener;
        private ResultListener proxy;

        /**
         * The listener may be null; each callback checks for null before forwarding.
         */
        InterstitialListenerProxy(AdColonyInterstitialListener listener, ResultListener proxy) {
            this.adapter = AdColonyAdapter.this;
            this.listener = listener;
            this.proxy = proxy;
        }

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            this.adapter.reply(this, this.proxy, decode(44, 0, '\u9c87').intern(), ad);
            if (this.listener != null) {
                int state = stateA + 37;
                stateB = state % 128;
                this.listener.onRequestFilled(ad);
            }
            int nextState = stateA + 111;
            stateB = nextState % 128;
            if (nextState % 2 != 0) {
                int unused = ((Object[]) null).length;
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            int state = stateA + 11;
            stateB = state % 128;
            this.adapter.reply(this, this.proxy, decode(47, 44, '\u3ea8').intern(), zone);
            if (this.listener != null) {
                int innerState = stateA + 33;
                stateB = innerState % 128;
                if (innerState % 2 != 0) {
                    this.listener.onRequestNotFilled(zone);
                    ((InterstitialListenerProxy) null).hashCode();
                } else {
                    this.listener.onRequestNotFilled(zone);
                }
            }
            int nextState = stateA + 1;
            stateB = nextState % 128;
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            int state = stateA + 75;
            stateB = state % 128;
            this.adapter.reply(this, this.proxy, decode(37, 91, '\0').intern(), ad);
            if (this.listener != null) {
                int innerState = stateA + 81;
                stateB = innerState % 128;
                this.listener.onOpened(ad);
            }
            int nextState = stateB + 67;
            stateA = nextState % 128;
            if (nextState % 2 == 0) {
                int unused = 89 / 0;
            }
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            int state = stateA + 13;
            stateB = state % 128;
            this.adapter.reply(this, this.proxy, decode(37, 128, '\0').intern(), ad);
            if (this.listener != null) {
                int innerState = stateA + 95;
                stateB = innerState % 128;
                if (innerState % 2 != 0) {
                    this.listener.onClosed(ad);
                    int unused = ((Object[]) null).length;
                } else {
                    this.listener.onClosed(ad);
                }
            }
        }

        @Override
        public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
            int state = stateB + 7;
            stateA = state % 128;
            this.adapter.reply(this, this.proxy, decode(39, 165, '\u68ab').intern(), ad, product_id, Integer.valueOf(engagement_type));
            if (this.listener != null) {
                int innerState = stateB + 9;
                stateA = innerState % 128;
                if (innerState % 2 == 0) {
                    this.listener.onIAPEvent(ad, product_id, engagement_type);
                    ((InterstitialListenerProxy) null).hashCode();
                } else {
                    this.listener.onIAPEvent(ad, product_id, engagement_type);
                }
            }
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            int state = stateB + 23;
            stateA = state % 128;
            if (state % 2 == 0) {
                this.adapter.reply(this, this.proxy, decode(82, 18751, '\0').intern(), ad);
                if (this.listener == null) {
                    return;
                }
            } else {
                this.adapter.reply(this, this.proxy, decode(39, 204, '\0').intern(), ad);
                if (this.listener == null) {
                    return;
                }
            }
            int innerState = stateA + 89;
            stateB = innerState % 128;
            this.listener.onExpiring(ad);
            int nextState = stateB + 121;
            stateA = nextState % 128;
        }

        @Override
        public void onLeftApplication(AdColonyInterstitial ad) {
            int state = stateB + 75;
            stateA = state % 128;
            if (state % 2 != 0) {
                this.adapter.reply(this, this.proxy, decode(46, 243, '\u75b3').intern(), ad);
                if (this.listener != null) {
                    this.listener.onLeftApplication(ad);
                }
            } else {
                String event = decode(16, 18248, '\u75b3').intern();
                Object[] args = new Object[1];
                args[1] = ad;
                this.adapter.reply(this, this.proxy, event, args);
                if (this.listener != null) {
                    this.listener.onLeftApplication(ad);
                }
            }
            int nextState = stateB + 103;
            stateA = nextState % 128;
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            int state = stateB + 83;
            stateA = state % 128;
            if (state % 2 == 0) {
                this.adapter.reply(this, this.proxy, decode(7, 31797, '\u4c59').intern(), ad);
                if (this.listener != null) {
                    this.listener.onClicked(ad);
                }
            } else {
                this.adapter.reply(this, this.proxy, decode(38, 289, '\u4c59').intern(), ad);
                if (this.listener != null) {
                    this.listener.onClicked(ad);
                }
            }
            int nextState = stateA + 101;
            stateB = nextState % 128;
        }

        @Override
        public void onAudioStopped(AdColonyInterstitial ad) {
            int state = stateA + 115;
            stateB = state % 128;
            this.adapter.reply(this, this.proxy, decode(43, 327, '\u0f32').intern(), ad);
            if (this.listener != null) {
                this.listener.onAudioStopped(ad);
            }
            int nextState = stateB + 11;
            stateA = nextState % 128;
            if (nextState % 2 == 0) {
                ((InterstitialListenerProxy) null).hashCode();
            }
        }

        @Override
        public void onAudioStarted(AdColonyInterstitial ad) {
            int state = stateB + 3;
            stateA = state % 128;
            if (state % 2 != 0) {
                this.adapter.reply(this, this.proxy, decode(43, 370, '\u2f24').intern(), ad);
                if (this.listener == null) {
                    return;
                }
            } else {
                String event = decode(48, 4348, '\u2f24').intern();
                Object[] args = new Object[0];
                args[1] = ad;
                this.adapter.reply(this, this.proxy, event, args);
                if (this.listener == null) {
                    return;
                }
            }
            int innerState = stateB + 19;
            stateA = innerState % 128;
            this.listener.onAudioStarted(ad);
        }

        @Override
        public final Object getListener() {
            int state = stateB + 43;
            stateA = state % 128;
            AdColonyInterstitialListener current;
            if (state % 2 == 0) {
                current = this.listener;
                int unused = ((Object[]) null).length;
            } else {
                current = this.listener;
            }
            int nextState = stateA + 107;
            stateB = nextState % 128;
            if (nextState % 2 != 0) {
                ((InterstitialListenerProxy) null).hashCode();
            }
            return current;
        }

        // Decodes a string from the table by XOR with a position-dependent key and a mask.
        private static String decode(int length, int offset, char mask) {
            if (encodedChars.length < offset + length) return "#" + offset; // the table is hidden (left empty): the string stays its place in it
            // The starting position depends on counter parity: when it is 1, the loop never writes
            // slot 0, which keeps its default '\0'.
            int state = stateA + 83;
            stateB = state % 128;
            char[] result;
            int index;
            if (state % 2 != 0) {
                result = new char[length];
                index = 1;
            } else {
                result = new char[length];
                index = 0;
            }
            for (; index < length; index++) {
                result[index] = (char) (int) (encodedChars[offset + index] ^ index * encodingKey ^ mask);
            }
            String text = new String(result);
            int nextState = stateB + 21;
            stateA = nextState % 128;
            if (nextState % 2 == 0) {
                ((InterstitialListenerProxy) null).hashCode();
            }
            return text;
        }
    }
}
