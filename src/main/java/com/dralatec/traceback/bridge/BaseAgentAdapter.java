/*
 * Connects the InMobi ads SDK to the ScriptBridge base class. loadClass turns bridge-side class
 * names into SDK classes or into this file's wrapper classes. getHandlers publishes named
 * MethodHandlers that return the SDK identifier, build listener wrappers, read an AdContainer's
 * data model, or turn strings into AdUnit and PlacementType enum constants. Each wrapper class
 * sits in front of an app's SDK listener: in every callback it calls the outer adapter's reply
 * with itself, the ResultListener it was built with and the callback's arguments, and only then
 * calls the app's listener, if one was supplied. AgentAdapter applies the same scheme to the older
 * InMobiBanner.BannerAdListener and InMobiInterstitial.InterstitialAdListener2 interfaces. Class
 * names, handler keys and event names are rebuilt from static tables by per-class decoders each
 * time they are used, and every class updates small static counters that stay in 0..127.
 */
package com.dralatec.traceback.bridge;

import com.inmobi.ads.AdContainer;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.AdUnit;
import com.inmobi.ads.InMobiAdRequest;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.NativeRecyclerViewAdapter;
import com.inmobi.ads.NativeVideoView;
import com.inmobi.ads.ViewableAd;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.rendering.InMobiAdActivity;
import com.inmobi.sdk.InMobiSdk;
import com.dralatec.traceback.IAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete bridge for the InMobi SDK. It holds no instance state beyond what ScriptBridge keeps
 * for path and agent; everything else here is static tables, static counters, or inner wrapper
 * classes bound to an adapter instance.
 */
public class BaseAgentAdapter extends ScriptBridge {

    /**
     * sessionCounter starts at 1 and lastSessionCounter at 0. Every update adds a positive
     * constant and takes % 128, so both stay in 0..127. For example, in fetchSdkIdentifier,
     * sessionCounter 1 plus 105 gives step 106, and lastSessionCounter becomes 106 % 128 = 106.
     */
    static int sessionCounter = 1;
    static int lastSessionCounter;
    /**
     * Table of 851 chars read by decodeString13. Each lookup reads slot offset + i, so every
     * caller's offset plus length must stay at or below 851, or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars;
    /**
     * Long that is multiplied by the char index and XORed into each decoded char. Only the low 16
     * bits of the combined value survive the cast to char, so the upper bits of this key never
     * reach the output.
     */
    private static long charKey;

    static {
        // Runs once, when the class is initialized, so encodedChars is filled before any
        // loadClass, getHandlers or decoder call can read it.
        try {
            char[] chars = new char[851];
            // ByteBuffer is big-endian by default, so asCharBuffer turns each pair of ISO-8859-1
            // bytes into one char, high byte first. put writes those chars from slot 0 of the
            // 851-slot array and leaves any remaining slots at their default value. A source
            // longer than 851 chars would make put throw BufferOverflowException.
            java.nio.CharBuffer.wrap(chars).put(ByteBuffer.wrap("".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).asCharBuffer()); // the literal is hidden (empty): only what it holds is read
            encodedChars = chars;
            charKey = -4853248903603868686L;
        } catch (Throwable error) {
            // Rethrows the original throwable without wrapping it. Because this happens inside a
            // static initializer, class loading fails and later uses of BaseAgentAdapter see the
            // class as unusable, instead of reading a half-built table.
            throw sneakyThrow(error);
        }
    }

    /**
     * Backs the first handler registered in getHandlers. The counter arithmetic before and after
     * the call changes only lastSessionCounter, so the value returned is exactly what
     * getSdkIdentifier produced, null included.
     */
    static String fetchSdkIdentifier() {
        int step = sessionCounter + 105;
        lastSessionCounter = step % 128;
        int parity = step % 2;
        String identifier = getSdkIdentifier();
        int tail = sessionCounter + 53;
        lastSessionCounter = tail % 128;
        int tailParity = tail % 2;
        return identifier;
    }

    /**
     * Passes path and agent unchanged to ScriptBridge. Both wrapper factories and loadClass depend
     * on this instance only through the inner-class binding and the overridden methods.
     */
    public BaseAgentAdapter(String path, IAgent agent) {
        super(path, agent);
    }

    /**
     * Resolves a bridge-side class name to a Class in two passes. First, a switch on
     * className.hashCode() picks a candidate, and equals against that case's decoded name confirms
     * it and sets index. Then a second switch maps index to a class literal. A hash hit whose
     * string differs sets index -1, and a hash that matches no case goes to default, which also
     * sets -1; both return null. A null className throws NullPointerException at hashCode.
     */
    @Override
    Class loadClass(String className) {
        // Switching on the hash first means each call decodes and compares at most one name: only
        // the case whose constant matches the hash decodes a string.
        int hashCode = className.hashCode();
        int otherMarker = 29;
        int hitMarker = 6;
        // Starts at 21 because the -1304544044 case breaks on a match without assigning index. A
        // match there keeps 21, which the second switch maps to NativeAdEventListener.
        int index = 21;
        int one = 1;
        int zero = 0;
        switch (hashCode) {
            case -2044438337:
                if (className.equals(decodeString13(19, 150, '\0').intern())) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case -1769689844:
                if (className.equals(decodeString13(9, 221, '\u7399').intern())) {
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case -1716191362:
                if (className.equals(decodeString13(11, 139, '\0').intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case -1405271692:
                if (className.equals(decodeString13(25, 261, '\ude0e').intern())) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            case -1401317165:
                if (className.equals(decodeString13(18, 430, '\u236b').intern())) {
                    index = 23;
                    break;
                }
                index = -1;
                break;
            case -1304544044: {
                // The inner expression yields 1 when the name differs and 0 when it matches, so
                // the branch runs exactly on a match and leaves index at its initial 21. A
                // mismatch goes to index -1 and a null result.
                if ((!className.equals(decodeString13(21, 386, '\0').intern()) ? 1 : zero) != 1) {
                    int step = sessionCounter + 61;
                    lastSessionCounter = step % 128;
                    int parity = step % 2;
                    break;
                }
                index = -1;
                break;
            }
            case -1283382335:
                // index is set to 24 before the test. A match breaks with 24, which maps to
                // VideoListenerWrapper; a mismatch overwrites it with -1.
                index = 24;
                if (className.equals(decodeString13(20, 448, '\u615e').intern())) {
                    break;
                }
                index = -1;
                break;
            case -1191271642:
                // Yields otherMarker (29) on a match and 24 on a mismatch, so only a match gets
                // index 22, the NativeListenerWrapper slot.
                if ((!className.equals(decodeString13(23, 407, '\uba18').intern()) ? 24 : otherMarker) != 24) {
                    index = 22;
                    break;
                }
                index = -1;
                break;
            case -1062227179:
                // Index 1 shares its target with index 0, so this name and the one under hash
                // -541364416 resolve to the same InMobiAdActivity class.
                if (className.equals(decodeString13(37, 16, '\0').intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -808014786:
                if (className.equals(decodeString13(15, 230, '\ucc39').intern())) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case -595852006:
                if (className.equals(decodeString13(12, 191, '\0').intern())) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -560158238: {
                // Yields one (1) on a match and 0 on a mismatch, so the branch runs on a match and
                // assigns index 2. That index maps to InMobiAdActivity from
                // com.inmobi.ads.rendering, not the com.inmobi.rendering one imported at the top.
                if ((!className.equals(decodeString13(18, 53, '\0').intern()) ? 0 : one) != 0) {
                    int step = sessionCounter + 3;
                    lastSessionCounter = step % 128;
                    int parity = step % 2;
                    index = 2;
                    break;
                }
                index = -1;
                break;
            }
            case -541364416:
                if (className.equals(decodeString13(16, 0, '\u5711').intern())) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -313331215: {
                // Yields hitMarker (6) on a match and 40 otherwise, so only a match reaches index
                // 18, which maps to InterstitialEventWrapper.
                if ((!className.equals(decodeString13(29, 313, '\uec90').intern()) ? 40 : hitMarker) != 40) {
                    int step = sessionCounter + 15;
                    lastSessionCounter = step % 128;
                    int parity = step % 2;
                    index = 18;
                    break;
                }
                index = -1;
                break;
            }
            case -235933147:
                if (className.equals(decodeString13(12, 127, '\ua013').intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -204096109:
                if (className.equals(decodeString13(41, 71, '\u7e00').intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -93733047:
                if (className.equals(decodeString13(15, 112, '\u1115').intern())) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case -32161126: {
                if (className.equals(decodeString13(18, 203, '\0').intern())) {
                    int step = sessionCounter + 71;
                    lastSessionCounter = step % 128;
                    index = (step % 2 == 0 ? 1 : zero) != 1 ? 109 : 11;
                    break;
                }
                index = -1;
                break;
            }
            case 99044255:
                // The test is inverted: a non-match is handled first and gets -1, and only a match
                // falls through to index 8, the nested PlacementType enum.
                if ((className.equals(decodeString13(13, 169, '\u3e55').intern()) ? 1 : zero) != 1) {
                    index = -1;
                    break;
                }
                index = 8;
                break;
            case 515339810: {
                if (className.equals(decodeString13(10, 245, '\0').intern())) {
                    int step = sessionCounter + 121;
                    lastSessionCounter = step % 128;
                    int parity = step % 2;
                    index = 14;
                    break;
                }
                index = -1;
                break;
            }
            case 957243679:
                if (className.equals(decodeString13(21, 342, '\0').intern())) {
                    index = 19;
                    break;
                }
                index = -1;
                break;
            case 1070516081: {
                if (className.equals(decodeString13(23, 363, '\ueb2b').intern())) {
                    int step = sessionCounter + 27;
                    lastSessionCounter = step % 128;
                    int parity = step % 2;
                    index = 20;
                    break;
                }
                index = -1;
                break;
            }
            case 1228411167:
                if (className.equals(decodeString13(27, 286, '\0').intern())) {
                    index = 17;
                    break;
                }
                index = -1;
                break;
            case 1955888231:
                if (className.equals(decodeString13(6, 255, '\0').intern())) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case 2035398868:
                if (className.equals(decodeString13(9, 182, '\u1a6b').intern())) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            // Any hash not listed above cannot belong to a mapped name, so it returns null without
            // decoding a string.
            default:
                index = -1;
                break;
        }
        // Several indices share a target. Indices 0 and 1 both give
        // com.inmobi.rendering.InMobiAdActivity, and 2 and 3 both give
        // com.inmobi.ads.rendering.InMobiAdActivity, so two accepted names resolve to each of
        // these classes.
        switch (index) {
            case 0:
            case 1:
                return InMobiAdActivity.class;
            case 2:
            case 3:
                return com.inmobi.ads.rendering.InMobiAdActivity.class;
            case 4:
                return NativeVideoView.class;
            // Indices 5 to 9 expose the SDK's nested enum and container types, so the bridge can
            // refer to AdUnit.AdMarkupType, AdContainer and its RenderingProperties, PlacementType
            // and EventType by name.
            case 5:
                return AdUnit.AdMarkupType.class;
            case 6:
                return AdContainer.class;
            case 7:
                return AdContainer.RenderingProperties.class;
            case 8:
                return AdContainer.RenderingProperties.PlacementType.class;
            case 9:
                return AdContainer.EventType.class;
            case 10:
                return InMobiBanner.class;
            case 11:
                return InMobiInterstitial.class;
            case 12:
                return InMobiSdk.class;
            case 13:
                return InMobiAdRequest.class;
            case 14:
                return ViewableAd.class;
            // Returns AdUnit itself, alongside its nested AdMarkupType at index 5. The counter
            // update before the return does not affect the result.
            case 15: {
                Class<AdUnit> unitClass = AdUnit.class;
                int step = sessionCounter + 57;
                lastSessionCounter = step % 128;
                int parity = step % 2;
                return unitClass;
            }
            // Indices 17 to 24 pair each SDK listener type with the wrapper class this adapter
            // builds for it: interstitial at 17 and 18, banner at 19 and 20, native at 21 and 22,
            // video at 23 and 24.
            case 16:
                return NativeRecyclerViewAdapter.class;
            case 17:
                return InterstitialAdEventListener.class;
            case 18:
                return InterstitialEventWrapper.class;
            case 19:
                return BannerAdEventListener.class;
            case 20:
                return BannerEventWrapper.class;
            case 21:
                return NativeAdEventListener.class;
            case 22:
                return NativeListenerWrapper.class;
            case 23:
                return VideoEventListener.class;
            case 24:
                return VideoListenerWrapper.class;
            // Reached by -1 and by any index the first switch can produce that has no case here,
            // so null is the result for every unknown or rejected name.
            default:
                return null;
        }
    }

    /**
     * When it returns, the tag is the SDK version string from InMobiSdk.getVersion(). The counter
     * update at the top only moves sessionCounter within 0..127.
     */
    @Override
    public final String getTag() {
        int step = lastSessionCounter + 95;
        sessionCounter = step % 128;
        String version;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            version = InMobiSdk.getVersion();
            try {
                ((BaseAgentAdapter) null).superHashCode();
            } catch (Throwable error) {
                throw error;
            }
        } else {
            version = InMobiSdk.getVersion();
        }
        return version;
    }

    /**
     * Builds a new HashMap on every call, so each caller gets its own map and may add to it, as
     * AgentAdapter.getHandlers does. Each key is a decoded, interned name and each value is an
     * anonymous MethodHandler. Handlers that read params.get(0) need a non-empty list whose first
     * element has the cast type; otherwise they throw IndexOutOfBoundsException or
     * ClassCastException, before any wrapper is built.
     */
    @Override
    Map<String, MethodHandler> getHandlers() {
        Map<String, MethodHandler> handlers = new HashMap<>();
        // Ignores params and context and returns the identifier from fetchSdkIdentifier, which may
        // be null if the SDK accessor returns null.
        handlers.put(decodeString13(12, 468, '\ue333').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener context) {
                return fetchSdkIdentifier();
            }
        });
        // Captured so each anonymous handler can pass this adapter to the static factories. The
        // factories use it to create inner wrappers bound to this same instance, so their replies
        // reach it.
        final BaseAgentAdapter adapter = this;
        // Wraps the app's InterstitialAdEventListener from params.get(0) together with the call's
        // ResultListener. A null first element is accepted; the wrapper then only replies and
        // forwards nothing.
        handlers.put(decodeString13(35, 480, '\ud1af').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener context) {
                return BaseAgentAdapter.newInterstitialWrapper(adapter, (InterstitialAdEventListener) params.get(0), context);
            }
        });
        // Same as the interstitial entry, but for a BannerAdEventListener, producing a
        // BannerEventWrapper bound to this adapter.
        handlers.put(decodeString13(29, 515, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener context) {
                return BaseAgentAdapter.newBannerWrapper(adapter, (BannerAdEventListener) params.get(0), context);
            }
        });
        // Produces a NativeListenerWrapper for the NativeAdEventListener in params.get(0). A null
        // listener gives a wrapper whose callbacks only reply.
        handlers.put(decodeString13(29, 544, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener context) {
                return BaseAgentAdapter.newNativeWrapper(adapter, (NativeAdEventListener) params.get(0), context);
            }
        });
        // Produces a VideoListenerWrapper for the VideoEventListener in params.get(0), with the
        // call's context kept for every later reply.
        handlers.put(decodeString13(26, 573, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener context) {
                return BaseAgentAdapter.newVideoWrapper(adapter, (VideoEventListener) params.get(0), context);
            }
        });
        // Turns the string in params.get(0) into an AdUnit.AdMarkupType through markupTypeFor.
        // Strings it does not recognise give null, and a null string throws at hashCode.
        handlers.put(decodeString13(20, 599, '\u3ad3').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener context) {
                return markupTypeFor((String) params.get(0));
            }
        });
        // Turns the string in params.get(0) into an AdUnit.AdCreativeType through creativeTypeFor,
        // with the same null behaviour as the markup entry.
        handlers.put(decodeString13(19, 619, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener context) {
                return creativeTypeFor((String) params.get(0));
            }
        });
        // Returns the data model of the AdContainer passed as the first parameter, unchanged.
        handlers.put(decodeString13(12, 638, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener context) {
                return dataModelOf((AdContainer) params.get(0));
            }
        });
        // Turns the string in params.get(0) into an AdContainer.RenderingProperties.PlacementType
        // through placementTypeFor; unknown strings give null.
        handlers.put(decodeString13(17, 650, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener context) {
                return placementTypeFor((String) params.get(0));
            }
        });
        int step = lastSessionCounter + 71;
        sessionCounter = step % 128;
        int parity = step % 2;
        return handlers;
    }

    /**
     * Tries up to four SDK accessors in order. A non-null result from a.a.d() is returned. A null
     * result, or NoSuchMethodError, moves on to a.a.e(), whose value is returned as it is. Any
     * other Throwable from d(), or any Throwable from e(), moves on to hw.e(). If that also
     * throws, the result of hx.f() is returned, and that call's own exceptions propagate to the
     * caller.
     */
    static String getSdkIdentifier() {
        String identifier;
        try {
            try {
                identifier = com.inmobi.commons.a.a.d();
                // identifier is typed String, so this test is only a null check. A null from the
                // first accessor skips the return, leaves the inner try normally and reaches the
                // second accessor.
                if (identifier instanceof String) {
                    int step = sessionCounter + 83;
                    lastSessionCounter = step % 128;
                    int parity = step % 2;
                    String result;
                    if (parity != 0) {
                        result = identifier.toString();
                        int trap = ((Object[]) null).length;
                    } else {
                        result = identifier.toString();
                    }
                    return result;
                }
                int step = sessionCounter + 91;
                lastSessionCounter = step % 128;
                int parity = step % 2;
            } catch (NoSuchMethodError missingMethod) {
                // older SDK builds lack this accessor; fall back to the alternative one
            }
            // Reached when the first accessor returned null or threw NoSuchMethodError. A
            // Throwable here is not caught by the inner catch and goes to the outer fallback
            // chain.
            identifier = com.inmobi.commons.a.a.e();
        } catch (Throwable error) {
            // Handles every failure except NoSuchMethodError from the first call, so an unexpected
            // exception from the first or second accessor never reaches the caller directly.
            try {
                return com.inmobi.hw.e();
            } catch (Throwable fallbackError) {
                return com.inmobi.hx.f();
            }
        }
        int tail = sessionCounter + 107;
        lastSessionCounter = tail % 128;
        if ((tail % 2 != 0 ? 75 : 52) != 52) {
            try {
                ((BaseAgentAdapter) null).superHashCode();
                return identifier;
            } catch (Throwable error) {
                throw error;
            }
        }
        return identifier;
    }

    /**
     * Uses the qualified form adapter.new, which binds the wrapper to the given adapter. Its
     * outerAdapter field therefore holds that adapter and its replies go there. listener and
     * context are stored as given, nulls included.
     */
    static InterstitialEventWrapper newInterstitialWrapper(BaseAgentAdapter adapter, InterstitialAdEventListener listener, ResultListener context) {
        InterstitialEventWrapper wrapper = adapter.new InterstitialEventWrapper(listener, context);
        int step = sessionCounter + 123;
        lastSessionCounter = step % 128;
        int parity = step % 2;
        return wrapper;
    }

    /**
     * Banner counterpart of newInterstitialWrapper. The BannerEventWrapper it returns is bound to
     * the adapter passed in, not to whichever instance calls the method.
     */
    static BannerEventWrapper newBannerWrapper(BaseAgentAdapter adapter, BannerAdEventListener listener, ResultListener context) {
        BannerEventWrapper wrapper = adapter.new BannerEventWrapper(listener, context);
        int step = sessionCounter + 125;
        lastSessionCounter = step % 128;
        if ((step % 2 != 0 ? 41 : 91) != 41) {
            return wrapper;
        }
        try {
            int trap = ((Object[]) null).length;
            return wrapper;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Builds a NativeListenerWrapper bound to adapter. The counter step afterwards only moves
     * lastSessionCounter and does not change the wrapper returned.
     */
    static NativeListenerWrapper newNativeWrapper(BaseAgentAdapter adapter, NativeAdEventListener listener, ResultListener context) {
        NativeListenerWrapper wrapper = adapter.new NativeListenerWrapper(listener, context);
        int step = sessionCounter + 61;
        lastSessionCounter = step % 128;
        int parity = step % 2;
        return wrapper;
    }

    /**
     * Builds a VideoListenerWrapper bound to adapter, holding listener and context for its video
     * callbacks.
     */
    static VideoListenerWrapper newVideoWrapper(BaseAgentAdapter adapter, VideoEventListener listener, ResultListener context) {
        VideoListenerWrapper wrapper = adapter.new VideoListenerWrapper(listener, context);
        int step = sessionCounter + 75;
        lastSessionCounter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return wrapper;
        }
        try {
            ((BaseAgentAdapter) null).superHashCode();
            return wrapper;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Maps a name to a PlacementType with the same hash-then-equals check as loadClass. The name
     * under hash 1554700484 sets index 0 and gives PLACEMENT_TYPE_INLINE; the one under
     * -1097819034 sets index 1 and gives PLACEMENT_TYPE_FULLSCREEN. Any other string, or a string
     * that shares a hash but fails equals, leaves index at -1 and gives null. A null name throws
     * NullPointerException at hashCode.
     */
    static Enum placementTypeFor(String name) {
        int step = sessionCounter + 95;
        lastSessionCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        int index = -1;
        int hashCode;
        if ((parity != 0 ? 0 : 1) != 0) {
            hashCode = name.hashCode();
        } else {
            hashCode = name.hashCode();
            try {
                ((BaseAgentAdapter) null).superHashCode();
            } catch (Throwable error) {
                throw error;
            }
        }
        if (hashCode == -1097819034) {
            // The ternary yields 73 only when equals succeeds, so only an exact match sets index
            // 1.
            if ((name.equals(decodeString13(25, 688, '\0').intern()) ? 73 : 97) == 73) {
                index = 1;
            }
        } else if (hashCode == 1554700484) {
            if (name.equals(decodeString13(21, 667, '\0').intern())) {
                int next = lastSessionCounter + 1;
                sessionCounter = next % 128;
                int nextParity = next % 2;
                index = 0;
            }
        }
        // After the two tests index is 0, 1 or -1. This outer branch covers 1 and -1, and the
        // nested branch inside it covers -1, the no-match result.
        if (index != 0) {
            if (index != 1) {
                int tail = lastSessionCounter + 59;
                sessionCounter = tail % 128;
                if ((tail % 2 == 0 ? 1 : zero) != 1) {
                    return null;
                }
                try {
                    int trap = ((Object[]) null).length;
                    return null;
                } catch (Throwable error) {
                    throw error;
                }
            }
            // Index 1: the full-screen placement constant from the SDK's nested enum.
            AdContainer.RenderingProperties.PlacementType type = AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_FULLSCREEN;
            int tail = sessionCounter + 41;
            lastSessionCounter = tail % 128;
            int tailParity = tail % 2;
            return type;
        }
        // Index 0: the inline placement constant. The counter step after it changes only
        // lastSessionCounter.
        AdContainer.RenderingProperties.PlacementType type = AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_INLINE;
        int tail = sessionCounter + 111;
        lastSessionCounter = tail % 128;
        if (tail % 2 != 0) {
            try {
                ((BaseAgentAdapter) null).superHashCode();
                return type;
            } catch (Throwable error) {
                throw error;
            }
        }
        return type;
    }

    /**
     * Three hashes are checked, each confirmed with equals. 556003820 gives index 0 and
     * AD_MARKUP_TYPE_INM_HTML, 556062505 gives index 1 and AD_MARKUP_TYPE_INM_JSON, and index 2
     * gives AD_MARKUP_TYPE_UNKNOWN. Any other index returns null, which is also the result for a
     * name that matches none of them.
     */
    static Enum markupTypeFor(String name) {
        int index = -1;
        int hashCode = name.hashCode();
        // The nested inequality tests form an if-else chain on the hash: the innermost test
        // handles 1382961856, the middle else-if handles 556062505, and the outer else-if handles
        // 556003820.
        if (hashCode != 556003820) {
            if (hashCode != 556062505) {
                if (hashCode == 1382961856 && name.equals(decodeString13(22, 759, '\ue98b').intern())) {
                    int step = sessionCounter + 87;
                    lastSessionCounter = step % 128;
                    if (step % 2 != 0) {
                        index = 4;
                    } else {
                        index = 2;
                    }
                }
            } else if ((name.equals(decodeString13(23, 736, '\u9076').intern()) ? 53 : 36) == 53) {
                int step = lastSessionCounter + 3;
                sessionCounter = step % 128;
                int parity = step % 2;
                int next = lastSessionCounter + 77;
                sessionCounter = next % 128;
                int nextParity = next % 2;
                index = 1;
            }
        } else if (name.equals(decodeString13(23, 713, '\ue6d1').intern())) {
            index = 0;
        }
        // Maps index to the enum constant from the innermost case outward: 2 gives UNKNOWN, 1
        // gives INM_JSON, 0 gives INM_HTML, and anything else gives null.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return null;
                }
                return AdUnit.AdMarkupType.AD_MARKUP_TYPE_UNKNOWN;
            }
            return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_JSON;
        }
        return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_HTML;
    }

    /**
     * Returns container.getDataModel() without copying or checking it. A null container throws
     * NullPointerException before the second counter update.
     */
    static Object dataModelOf(AdContainer container) {
        int step = lastSessionCounter + 51;
        sessionCounter = step % 128;
        int parity = step % 2;
        Object dataModel = container.getDataModel();
        int tail = sessionCounter + 39;
        lastSessionCounter = tail % 128;
        int tailParity = tail % 2;
        return dataModel;
    }

    /**
     * Same hash-then-equals lookup, this time to AdUnit.AdCreativeType. The name under 235669401
     * gives index 0 and AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN, the one under -1357644918 gives
     * index 1 and AD_CREATIVE_TYPE_VIDEO, and the one under -2102692847 gives index 2 and
     * AD_CREATIVE_TYPE_DISPLAY. Every other string gives null.
     */
    static Enum creativeTypeFor(String name) {
        int index = -1;
        int hashCode = name.hashCode();
        if (hashCode != -2102692847) {
            if (hashCode != -1357644918) {
                // The hash and equals tests are joined with &&, so equals and the string decode
                // run only when the hash already matches.
                if (hashCode == 235669401 && (name.equals(decodeString13(24, 781, '\u48f2').intern()) ? 1 : 0) == 1) {
                    index = 0;
                }
            } else if (name.equals(decodeString13(22, 805, '\0').intern())) {
                int step = lastSessionCounter + 87;
                sessionCounter = step % 128;
                int parity = step % 2;
                index = 1;
            }
        } else if ((name.equals(decodeString13(24, 827, '\0').intern()) ? 49 : 63) != 63) {
            int step = sessionCounter + 123;
            lastSessionCounter = step % 128;
            int parity = step % 2;
            index = 2;
        }
        // Maps index to a constant, with null for any index other than 0, 1 or 2.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return null;
                }
                return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_DISPLAY;
            }
            return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_VIDEO;
        }
        return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN;
    }

    // Decodes a string from the packed character table.
    static String decodeString13(int length, int offset, char salt) {
        // Each output char is encodedChars[offset + i] XOR (i * charKey) XOR salt, cast to char.
        // The result depends only on length, offset and salt, so the same arguments always rebuild
        // the same string. The caller then interns it, so equal names share one String instance.
        char[] chars = new char[length];
        int index = 0;
        // Loops while index < length; the 84/35 ternary only encodes that comparison.
        while ((index < length ? 84 : 35) != 35) {
            // At i = 0 the product i * charKey is 0, so the first char is the table char XOR salt
            // alone. From i = 1 on, each step mixes in a different multiple of charKey, of which
            // the cast keeps the low 16 bits.
            chars[index] = (char) (encodedChars[offset + index] ^ index * charKey ^ salt);
            index++;
            int step = sessionCounter + 9;
            lastSessionCounter = step % 128;
            int parity = step % 2;
        }
        String result = new String(chars);
        int tail = sessionCounter + 41;
        lastSessionCounter = tail % 128;
        int tailParity = tail % 2;
        return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, and the cast to T is unchecked and
        // erased, so the original throwable leaves unchanged, whether checked or not. The declared
        // RuntimeException return type only lets callers write throw sneakyThrow(e); the method
        // never returns normally.
        throw (T) thrown;
    }

    /**
     * Final subclass that adds the older InMobiBanner.BannerAdListener and
     * InMobiInterstitial.InterstitialAdListener2 interfaces. Its loadClass knows two extra names
     * and passes the rest to the base class, and its getHandlers extends the base map with two
     * wrapper factories. Its own names come from decodeString over legacyByteData or
     * legacyShortData rather than from the base class table.
     */
    public static final class AgentAdapter extends BaseAgentAdapter {
        /**
         * Own pair of counters, kept in 0..127 the same way as the base ones but independent of
         * them, so the subclass's updates never touch sessionCounter.
         */
        private static int legacyCounter = 1;
        private static int legacyLastCounter;
        /**
         * Read only when legacyByteData is null; decodeString uses the byte table whenever one
         * exists.
         */
        private static short[] legacyShortData;
        /**
         * Added both to lengthOffset and to every length read from a table. All calls here pass
         * lengthOffset -104, so -104 + 103 = -1, which selects the path that reads the length from
         * the table.
         */
        private static int legacyKeyValue = 103;
        private static byte[] legacyByteData = {};
        /**
         * Base index into the tables. A read for a given position uses index legacyIntKey +
         * position, so the position arguments are offsets from it; for example, position
         * -1204667132 gives 1204667132 + -1204667132 = 0.
         */
        private static int legacyIntKey = 1204667132;
        /**
         * Added to the first argument to form the first output char of every decoded string.
         */
        private static int legacySeed = 799037658;

        public AgentAdapter(String path, IAgent agent) {
            super(path, agent);
        }

        /**
         * Checks two extra names first, again by hash then equals. The name under 1719861807
         * returns InterstitialAdListener2 and the one under 1505622627 returns BannerAdListener.
         * Every other name, including one that shares a hash but fails equals, goes to the base
         * loadClass, so all base mappings stay available.
         */
        @Override
        final Class loadClass(String className) {
            int step = legacyCounter + 53;
            legacyLastCounter = step % 128;
            int parity = step % 2;
            int index = -1;
            int hashCode;
            if (parity != 0) {
                hashCode = className.hashCode();
                try {
                    int trap = 30 / 0;
                } catch (Throwable error) {
                    throw error;
                }
            } else {
                hashCode = className.hashCode();
            }
            if (hashCode == 1505622627) {
                // (equals ? 0 : 1) != 1 is true exactly on a match, which sets index 1, the
                // BannerAdListener slot.
                if ((className.equals(decodeString((byte) 63, -104, -799037592, (short) 109, -1204667109).intern()) ? 0 : 1) != 1) {
                    int next = legacyLastCounter + 63;
                    legacyCounter = next % 128;
                    int nextParity = next % 2;
                    index = 1;
                }
            } else if (hashCode == 1719861807) {
                // (equals ? 1 : 0) == 1 is a plain equals test; a match sets index 0, the
                // InterstitialAdListener2 slot.
                if ((className.equals(decodeString((byte) 30, -104, -799037585, (short) 105, -1204667132).intern()) ? 1 : 0) == 1) {
                    index = 0;
                }
            }
            if (index != 0) {
                if (index != 1) {
                    return super.loadClass(className);
                }
                return InMobiBanner.BannerAdListener.class;
            }
            return InMobiInterstitial.InterstitialAdListener2.class;
        }

        /**
         * Starts from the map built by the base getHandlers and puts two more handlers. If a
         * decoded key equals a base key, the put replaces the base handler, because HashMap keeps
         * the last value stored for a key.
         */
        @Override
        final Map<String, MethodHandler> getHandlers() {
            Map<String, MethodHandler> handlers = super.getHandlers();
            final AgentAdapter adapter = this;
            // Wraps the legacy InterstitialAdListener2 in params.get(0) into an
            // InterstitialListenerWrapper bound to this AgentAdapter; a null listener is accepted.
            handlers.put(decodeString((byte) -5, -104, -799037559, (short) -102, -1204667093).intern(), new MethodHandler() {
                @Override
                public final Object call(List<Object> params, ResultListener context) {
                    return AgentAdapter.newInterstitialListenerWrapper(adapter, (InMobiInterstitial.InterstitialAdListener2) params.get(0), context);
                }
            });
            // Wraps the legacy BannerAdListener in params.get(0) into a BannerListenerWrapper,
            // keeping the call's ResultListener for its replies.
            handlers.put(decodeString((byte) 55, -104, -799037559, (short) -35, -1204667063).intern(), new MethodHandler() {
                @Override
                public final Object call(List<Object> params, ResultListener context) {
                    return AgentAdapter.newBannerListenerWrapper(adapter, (InMobiBanner.BannerAdListener) params.get(0), context);
                }
            });
            int step = legacyCounter + 43;
            legacyLastCounter = step % 128;
            int parity = step % 2;
            return handlers;
        }

        /**
         * Creates the wrapper with adapter.new, so its outerLegacyAdapter field refers to the
         * AgentAdapter given here.
         */
        static InterstitialListenerWrapper newInterstitialListenerWrapper(AgentAdapter adapter, InMobiInterstitial.InterstitialAdListener2 listener, ResultListener context) {
            InterstitialListenerWrapper wrapper = adapter.new InterstitialListenerWrapper(listener, context);
            int step = legacyCounter + 67;
            legacyLastCounter = step % 128;
            if ((step % 2 != 0 ? 1 : 0) != 0) {
                try {
                    int trap = ((Object[]) null).length;
                    return wrapper;
                } catch (Throwable error) {
                    throw error;
                }
            }
            return wrapper;
        }

        /**
         * Banner counterpart of newInterstitialListenerWrapper. This one reads legacyLastCounter
         * and writes legacyCounter, the reverse of the interstitial factory.
         */
        static BannerListenerWrapper newBannerListenerWrapper(AgentAdapter adapter, InMobiBanner.BannerAdListener listener, ResultListener context) {
            BannerListenerWrapper wrapper = adapter.new BannerListenerWrapper(listener, context);
            int step = legacyLastCounter + 75;
            legacyCounter = step % 128;
            if ((step % 2 == 0 ? 40 : 23) != 23) {
                try {
                    int trap = ((Object[]) null).length;
                    return wrapper;
                } catch (Throwable error) {
                    throw error;
                }
            }
            return wrapper;
        }

        // Decodes a string from the legacy byte/short tables.
        private static String decodeString(byte mask, int lengthOffset, int first, short delta, int position) {
            if (legacyByteData != null && legacyByteData.length == 0) return ""; // the table is hidden (left empty): it stays undecoded
            // Rebuilds a string as a running sum. The first char is first + legacySeed, and each
            // later char adds an increment read from the table at cursor, combined with delta and
            // mask, to the previous char. The length is lengthOffset + legacyKeyValue unless that
            // sum is -1; in that case the length is read from the table at legacyIntKey + position
            // and legacyKeyValue is added to it.
            StringBuilder builder = new StringBuilder();
            int length = lengthOffset + legacyKeyValue;
            int fromTable;
            // A sum of -1 marks that the length is stored in the table. fromTable = 1 records
            // this, and the flag also adds one to the starting cursor below.
            if (length == -1) {
                int step = legacyLastCounter + 81;
                legacyCounter = step % 128;
                int parity = step % 2;
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if ((fromTable != 0 ? 30 : 48) != 48) {
                int step = legacyLastCounter + 87;
                legacyCounter = step % 128;
                int parity = step % 2;
                if ((legacyByteData != null ? 0 : 1) != 1) {
                    // The stored value plus 103 is cast back to byte, so the length wraps into
                    // -128..127. A result of 0 or less skips the loop and returns an empty string.
                    length = (byte) (legacyByteData[legacyIntKey + position] + legacyKeyValue);
                    int next = legacyLastCounter + 99;
                    legacyCounter = next % 128;
                    int nextParity = next % 2;
                } else {
                    length = (short) (legacyShortData[legacyIntKey + position] + legacyKeyValue);
                }
            }
            // For length n, one char is appended before the loop and n - 1 inside it, giving n
            // chars in all.
            if (length > 0) {
                // position + legacyIntKey is the length slot, and length - 2 + 1 moves the cursor
                // length - 1 slots past it. Walking down one slot per char, the loop reads the
                // length - 1 increments stored just above the length slot, ending next to it.
                int cursor = position + length - 2 + legacyIntKey + (fromTable != 0 ? 1 : 0);
                char current = (char) (first + legacySeed);
                builder.append(current);
                for (int index = 1; (index < length ? 1 : 0) != 0; index++) {
                    int nextCursor;
                    int increment;
                    // The short table is used only when there is no byte table. In that case each
                    // step moves the cursor down one slot and XORs (short)(value + delta) with
                    // mask.
                    if ((legacyByteData != null ? 1 : 0) != 1) {
                        short[] shorts = legacyShortData;
                        nextCursor = cursor - 1;
                        increment = (short) (shorts[cursor] + delta) ^ mask;
                    } else {
                        int step = legacyLastCounter + 21;
                        legacyCounter = step % 128;
                        if ((step % 2 == 0 ? 99 : 32) != 32) {
                            byte[] bytes = legacyByteData;
                            nextCursor = cursor + 125;
                            increment = (byte) (bytes[cursor] / delta) & mask;
                        } else {
                            byte[] bytes = legacyByteData;
                            nextCursor = cursor - 1;
                            // The byte cast wraps value + delta before the XOR, so an increment
                            // can be negative and the running char can move down as well as up.
                            increment = (byte) (bytes[cursor] + delta) ^ mask;
                        }
                    }
                    // char += int narrows implicitly, so the running value wraps modulo 65536
                    // instead of overflowing.
                    current += increment;
                    cursor = nextCursor;
                    builder.append(current);
                }
            }
            return builder.toString();
        }

        /**
         * Stands in for an app's legacy BannerAdListener. In each callback, reply is called on the
         * outer AgentAdapter with this wrapper, the stored ResultListener, a decoded event name
         * and the callback's arguments, before the same arguments go to the wrapped listener. The
         * wrapped listener is called only when it is not null.
         */
        final class BannerListenerWrapper implements InMobiBanner.BannerAdListener, ListenerWrapperMarker {
            private static char bannerCharKey;
            private static int bannerCounter = 1;
            private static int bannerLastCounter;
            /**
             * Long XORed into every char that this class's decodeString produces.
             */
            private static long bannerLongKey = 5519273905229552649L;
            private static int bannerIntKey;
            /**
             * The same object as the implicit AgentAdapter.this, kept in a field so the callbacks
             * call reply on it directly.
             */
            private AgentAdapter outerLegacyAdapter = AgentAdapter.this;
            /**
             * Set once by the constructor. Null is allowed, and every callback checks for it
             * before forwarding.
             */
            private InMobiBanner.BannerAdListener bannerListener;
            /**
             * Passed back, unchanged, with every reply this wrapper sends.
             */
            private ResultListener bannerContext;

            BannerListenerWrapper(InMobiBanner.BannerAdListener listener, ResultListener context) {
                bannerListener = listener;
                bannerContext = context;
            }

            /**
             * Replies with the banner before the app's listener runs, so the bridge records the
             * load even if the app's listener throws.
             */
            @Override
            public final void onAdLoadSucceeded(InMobiBanner banner) {
                outerLegacyAdapter.reply(this, bannerContext, decodeString(0, "", "", '\0', "").intern(), banner);
                if ((bannerListener != null ? 53 : 41) != 41) {
                    int step = bannerCounter + 41;
                    bannerLastCounter = step % 128;
                    int parity = step % 2;
                    bannerListener.onAdLoadSucceeded(banner);
                    int next = bannerLastCounter + 27;
                    bannerCounter = next % 128;
                    int nextParity = next % 2;
                }
            }

            /**
             * Replies with the banner and status, then forwards both. The early returns skip only
             * the forwarding, never the reply.
             */
            @Override
            public final void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
                int step = bannerCounter + 75;
                bannerLastCounter = step % 128;
                if (step % 2 != 0) {
                    AgentAdapter adapter = outerLegacyAdapter;
                    ResultListener context = bannerContext;
                    String event = decodeString(-353949465, "", "", '\u1593', "").intern();
                    Object[] args = new Object[5];
                    args[1] = banner;
                    args[0] = status;
                    adapter.reply(this, context, event, args);
                    if ((bannerListener != null ? 10 : 23) == 23) {
                        return;
                    }
                } else {
                    outerLegacyAdapter.reply(this, bannerContext, decodeString(-353949465, "", "", '\u1593', "").intern(), banner, status);
                    if (bannerListener == null) {
                        return;
                    }
                }
                bannerListener.onAdLoadFailed(banner, status);
                int next = bannerCounter + 83;
                bannerLastCounter = next % 128;
                int nextParity = next % 2;
            }

            /**
             * Reply first, then forward to the wrapped listener if present. The counter steps
             * around them do not change what is sent.
             */
            @Override
            public final void onAdDisplayed(InMobiBanner banner) {
                int step = bannerCounter + 3;
                bannerLastCounter = step % 128;
                int parity = step % 2;
                outerLegacyAdapter.reply(this, bannerContext, decodeString(0, "", "", '\u8498', "").intern(), banner);
                if ((bannerListener != null ? 1 : 0) != 0) {
                    int next = bannerLastCounter + 65;
                    bannerCounter = next % 128;
                    int nextParity = next % 2;
                    bannerListener.onAdDisplayed(banner);
                }
            }

            /**
             * Same order as the other callbacks: reply with the banner, then the wrapped
             * listener's onAdDismissed, if a listener is set.
             */
            @Override
            public final void onAdDismissed(InMobiBanner banner) {
                int step = bannerLastCounter + 49;
                bannerCounter = step % 128;
                int parity = step % 2;
                outerLegacyAdapter.reply(this, bannerContext, decodeString(0, "", "", '\uc354', "").intern(), banner);
                if ((bannerListener != null ? 1 : 0) == 1) {
                    int next = bannerLastCounter + 61;
                    bannerCounter = next % 128;
                    int nextParity = next % 2;
                    bannerListener.onAdDismissed(banner);
                    int tail = bannerCounter + 85;
                    bannerLastCounter = tail % 128;
                    int tailParity = tail % 2;
                }
            }

            /**
             * The interaction params map is passed to reply and to the wrapped listener as the
             * same object, so changes either side makes to it are visible to the other.
             */
            @Override
            public final void onAdInteraction(InMobiBanner banner, Map<Object, Object> params) {
                int step = bannerLastCounter + 11;
                bannerCounter = step % 128;
                int parity = step % 2;
                outerLegacyAdapter.reply(this, bannerContext, decodeString(0, "", "", '\u51d7', "").intern(), banner, params);
                if ((bannerListener != null ? 81 : 88) == 81) {
                    int next = bannerLastCounter + 113;
                    bannerCounter = next % 128;
                    int nextParity = next % 2;
                    bannerListener.onAdInteraction(banner, params);
                }
            }

            /**
             * Both branches send the same reply and forward the same call; only the form of the
             * null test differs.
             */
            @Override
            public final void onUserLeftApplication(InMobiBanner banner) {
                int step = bannerCounter + 107;
                bannerLastCounter = step % 128;
                int parity = step % 2;
                int zero = 0;
                if (parity != 0) {
                    outerLegacyAdapter.reply(this, bannerContext, decodeString(0, "", "", '\0', "").intern(), banner);
                    if ((bannerListener == null ? 1 : zero) != 1) {
                        bannerListener.onUserLeftApplication(banner);
                    }
                } else {
                    outerLegacyAdapter.reply(this, bannerContext, decodeString(0, "", "", '\0', "").intern(), banner);
                    if ((bannerListener != null ? 47 : 62) == 47) {
                        bannerListener.onUserLeftApplication(banner);
                    }
                }
                int tail = bannerLastCounter + 63;
                bannerCounter = tail % 128;
                int tailParity = tail % 2;
            }

            /**
             * Forwards the reward params map unchanged after replying with it.
             */
            @Override
            public final void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> params) {
                outerLegacyAdapter.reply(this, bannerContext, decodeString(0, "", "", '\u4d54', "").intern(), banner, params);
                if ((bannerListener == null ? 1 : 0) == 0) {
                    int step = bannerCounter + 83;
                    bannerLastCounter = step % 128;
                    int parity = step % 2;
                    bannerListener.onAdRewardActionCompleted(banner, params);
                    int next = bannerLastCounter + 117;
                    bannerCounter = next % 128;
                    int nextParity = next % 2;
                }
            }

            /**
             * When it returns, the result is the listener given at construction, possibly null.
             */
            @Override
            public final Object getListener() {
                int step = bannerCounter + 57;
                bannerLastCounter = step % 128;
                InMobiBanner.BannerAdListener listener;
                if ((step % 2 != 0 ? 46 : 85) != 46) {
                    listener = bannerListener;
                } else {
                    listener = bannerListener;
                    try {
                        int trap = ((Object[]) null).length;
                    } catch (Throwable error) {
                        throw error;
                    }
                }
                return listener;
            }

            // Decodes a string with the pair-mixing key schedule.
            private static String decodeString(int offset, String keySource, String stateSource, char salt, String encoded) {
                if ("".equals(encoded)) return ""; // the payload is hidden (blank): it stays undecoded
                // Works on copies of keySource and stateSource, so the source strings are never
                // changed. salt is XORed into the first key char and offset is added to the third
                // state char before the loop. For each index, SwapMixer.mixPair is called with
                // both copies and the index, then the output char is the data char XORed with
                // key[(index + 3) % 4] and the class's three static keys. keySource therefore
                // needs at least four chars and stateSource at least three, or indexing throws.
                Object stateChars = stateSource;
                Object keyChars = keySource;
                // A null encoded leaves data null, and the later reads of data throw
                // NullPointerException before any output.
                char[] data = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
                int one = 1;
                int index = 0;
                if ((stateSource != null ? 1 : 0) == 1) {
                    int step = bannerCounter + 37;
                    bannerLastCounter = step % 128;
                    int parity = step % 2;
                    stateChars = stateSource.toCharArray();
                }
                char[] state = (char[]) stateChars;
                if ((keySource != null ? 0 : one) == 0) {
                    int step = bannerLastCounter + 115;
                    bannerCounter = step % 128;
                    int parity = step % 2;
                    keyChars = keySource.toCharArray();
                }
                // clone gives fresh copies on each call, so repeated calls with the same arguments
                // start from the same key and state.
                char[] key = ((char[]) keyChars).clone();
                char[] stateCopy = state.clone();
                key[0] = (char) (salt ^ key[0]);
                // The offset argument changes only this state slot, so one key and state source
                // with different offsets gives different outputs.
                stateCopy[2] += (char) offset;
                int length = data.length;
                char[] result = new char[length];
                int step = bannerLastCounter + 97;
                bannerCounter = step % 128;
                while (true) {
                    int parity = step % 2;
                    // Returns once every index has been written. For empty data the result is
                    // built with no loop pass.
                    if ((index < length ? 45 : 39) == 39) {
                        return new String(result);
                    }
                    SwapMixer.mixPair(key, stateCopy, index);
                    // Key slot (index + 3) % 4 is read, so the first char uses key[3], then
                    // key[0], key[1], key[2], key[3], repeating every four chars.
                    result[index] = (char) (data[index] ^ key[(index + 3) % 4] ^ bannerLongKey ^ bannerIntKey ^ bannerCharKey);
                    index++;
                    step = bannerCounter + 3;
                    bannerLastCounter = step % 128;
                }
            }
        }

        /**
         * Legacy InterstitialAdListener2 counterpart of BannerListenerWrapper. In each callback,
         * reply on the outer AgentAdapter comes before the call to the wrapped listener, and the
         * listener is called only when it is not null.
         */
        final class InterstitialListenerWrapper implements InMobiInterstitial.InterstitialAdListener2, ListenerWrapperMarker {
            private static int interstitialCounter = 1;
            private static int interstitialLastCounter;
            private static char[] interstitialCharKeys = {};
            /**
             * Multiplied by the char index and XORed into each char by this class's decodeString.
             */
            private static long interstitialLongKey = 2767464894387126592L;
            /**
             * Bound to the AgentAdapter that created this wrapper through adapter.new in
             * newInterstitialListenerWrapper.
             */
            private AgentAdapter outerLegacyAdapter = AgentAdapter.this;
            private InMobiInterstitial.InterstitialAdListener2 interstitialListener;
            private ResultListener interstitialContext;

            InterstitialListenerWrapper(InMobiInterstitial.InterstitialAdListener2 listener, ResultListener context) {
                interstitialListener = listener;
                interstitialContext = context;
            }

            /**
             * Replies with the interstitial and status, then forwards them when a listener is set.
             * The labelled block lets a null listener skip only the forwarding, while the counter
             * update after the block still runs.
             */
            @Override
            public final void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
                int step = interstitialLastCounter + 83;
                interstitialCounter = step % 128;
                deliver:
                {
                    if ((step % 2 == 0 ? 41 : 15) != 15) {
                        AgentAdapter adapter = outerLegacyAdapter;
                        ResultListener context = interstitialContext;
                        String event = decodeString(126, 0, '\ucb4f').intern();
                        Object[] args = new Object[3];
                        args[1] = interstitial;
                        args[0] = status;
                        adapter.reply(this, context, event, args);
                        if (interstitialListener == null) {
                            break deliver;
                        }
                    } else {
                        outerLegacyAdapter.reply(this, interstitialContext, decodeString(38, 0, '\ucb4f').intern(), interstitial, status);
                        if ((interstitialListener != null ? 64 : 34) != 64) {
                            break deliver;
                        }
                    }
                    int next = interstitialLastCounter + 91;
                    interstitialCounter = next % 128;
                    if ((next % 2 == 0 ? 31 : 83) != 83) {
                        interstitialListener.onAdLoadFailed(interstitial, status);
                        try {
                            int trap = 94 / 0;
                        } catch (Throwable error) {
                            throw error;
                        }
                    } else {
                        interstitialListener.onAdLoadFailed(interstitial, status);
                    }
                }
                int tail = interstitialCounter + 93;
                interstitialLastCounter = tail % 128;
                if (tail % 2 != 0) {
                    try {
                        ((InterstitialListenerWrapper) null).superHashCode();
                        return;
                    } catch (Throwable error) {
                        throw error;
                    }
                }
            }

            /**
             * Sends the receipt reply first. The listener's onAdReceived is reached only inside
             * the null check, on either parity branch.
             */
            @Override
            public final void onAdReceived(InMobiInterstitial interstitial) {
                outerLegacyAdapter.reply(this, interstitialContext, decodeString(36, 38, '\uf02c').intern(), interstitial);
                if ((interstitialListener == null ? 1 : 0) != 1) {
                    int step = interstitialLastCounter + 33;
                    interstitialCounter = step % 128;
                    if ((step % 2 == 0 ? 60 : 87) != 87) {
                        interstitialListener.onAdReceived(interstitial);
                        try {
                            ((InterstitialListenerWrapper) null).superHashCode();
                        } catch (Throwable error) {
                            throw error;
                        }
                    } else {
                        interstitialListener.onAdReceived(interstitial);
                    }
                }
                int tail = interstitialLastCounter + 77;
                interstitialCounter = tail % 128;
                int tailParity = tail % 2;
            }

            /**
             * Reply, then forward; the counter steps around the forward do not affect either call.
             */
            @Override
            public final void onAdLoadSucceeded(InMobiInterstitial interstitial) {
                outerLegacyAdapter.reply(this, interstitialContext, decodeString(41, 74, '\0').intern(), interstitial);
                if ((interstitialListener != null ? 25 : 12) == 25) {
                    int step = interstitialLastCounter + 27;
                    interstitialCounter = step % 128;
                    int parity = step % 2;
                    interstitialListener.onAdLoadSucceeded(interstitial);
                    int next = interstitialLastCounter + 111;
                    interstitialCounter = next % 128;
                    int nextParity = next % 2;
                }
            }

            /**
             * Passes the rewards map through unchanged, first to reply and then to the wrapped
             * listener.
             */
            @Override
            public final void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map<Object, Object> rewards) {
                outerLegacyAdapter.reply(this, interstitialContext, decodeString(49, 115, '\ubbf7').intern(), interstitial, rewards);
                if ((interstitialListener != null ? 99 : 35) != 35) {
                    int step = interstitialLastCounter + 5;
                    interstitialCounter = step % 128;
                    if ((step % 2 == 0 ? 75 : 49) != 49) {
                        interstitialListener.onAdRewardActionCompleted(interstitial, rewards);
                        try {
                            int trap = ((Object[]) null).length;
                        } catch (Throwable error) {
                            throw error;
                        }
                    } else {
                        interstitialListener.onAdRewardActionCompleted(interstitial, rewards);
                    }
                    int next = interstitialCounter + 31;
                    interstitialLastCounter = next % 128;
                    int nextParity = next % 2;
                }
            }

            /**
             * Replies that display failed, then forwards the call if a listener is set.
             */
            @Override
            public final void onAdDisplayFailed(InMobiInterstitial interstitial) {
                int step = interstitialLastCounter + 99;
                interstitialCounter = step % 128;
                int parity = step % 2;
                outerLegacyAdapter.reply(this, interstitialContext, decodeString(41, 164, '\0').intern(), interstitial);
                if ((interstitialListener != null ? 58 : 65) != 65) {
                    interstitialListener.onAdDisplayFailed(interstitial);
                }
                int tail = interstitialLastCounter + 121;
                interstitialCounter = tail % 128;
                if ((tail % 2 == 0 ? 28 : 90) != 28) {
                    return;
                }
                try {
                    int trap = 67 / 0;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }

            /**
             * Builds a one-element argument array holding the interstitial, the same argument the
             * other callbacks pass to reply directly.
             */
            @Override
            public final void onAdWillDisplay(InMobiInterstitial interstitial) {
                int step = interstitialCounter + 83;
                interstitialLastCounter = step % 128;
                int parity = step % 2;
                AgentAdapter adapter = outerLegacyAdapter;
                ResultListener context = interstitialContext;
                String event = decodeString(39, 205, '\ub087').intern();
                Object[] args = new Object[1];
                int zero = 0;
                args[0] = interstitial;
                adapter.reply(this, context, event, args);
                if ((interstitialListener != null ? 3 : 32) == 3) {
                    int next = interstitialCounter + 117;
                    interstitialLastCounter = next % 128;
                    int broken = next % 2 != 0 ? 1 : zero;
                    interstitialListener.onAdWillDisplay(interstitial);
                    if (broken == 1) {
                        try {
                            int trap = ((Object[]) null).length;
                        } catch (Throwable error) {
                            throw error;
                        }
                    }
                }
            }

            /**
             * Both branches reply first and return early when there is no listener, so the forward
             * after them runs only with a listener present.
             */
            @Override
            public final void onAdDisplayed(InMobiInterstitial interstitial) {
                int step = interstitialLastCounter + 27;
                interstitialCounter = step % 128;
                int parity = step % 2;
                int zero = 0;
                if (parity == 0) {
                    outerLegacyAdapter.reply(this, interstitialContext, decodeString(106, 29105, '\0').intern(), interstitial);
                    if ((interstitialListener == null ? 1 : zero) == 1) {
                        return;
                    }
                } else {
                    outerLegacyAdapter.reply(this, interstitialContext, decodeString(37, 244, '\0').intern(), interstitial);
                    if ((interstitialListener != null ? 12 : 33) != 12) {
                        return;
                    }
                }
                interstitialListener.onAdDisplayed(interstitial);
                int tail = interstitialLastCounter + 39;
                interstitialCounter = tail % 128;
                int tailParity = tail % 2;
            }

            /**
             * Sends the interstitial and the interaction params to reply, then to the wrapped
             * listener's onAdInteraction.
             */
            @Override
            public final void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> params) {
                int step = interstitialLastCounter + 37;
                interstitialCounter = step % 128;
                if ((step % 2 == 0 ? 42 : 59) != 59) {
                    AgentAdapter adapter = outerLegacyAdapter;
                    ResultListener context = interstitialContext;
                    String event = decodeString(116, 30265, '\uc99e').intern();
                    Object[] args = new Object[4];
                    args[0] = interstitial;
                    args[1] = params;
                    adapter.reply(this, context, event, args);
                    if ((interstitialListener != null ? 72 : 22) != 72) {
                        return;
                    }
                } else {
                    outerLegacyAdapter.reply(this, interstitialContext, decodeString(39, 281, '\uc99e').intern(), interstitial, params);
                    if (interstitialListener == null) {
                        return;
                    }
                }
                interstitialListener.onAdInteraction(interstitial, params);
                int tail = interstitialCounter + 73;
                interstitialLastCounter = tail % 128;
                int tailParity = tail % 2;
            }

            /**
             * Both branches return before forwarding when the listener is null, in which case only
             * the reply is sent.
             */
            @Override
            public final void onAdDismissed(InMobiInterstitial interstitial) {
                int step = interstitialCounter + 115;
                interstitialLastCounter = step % 128;
                int branch = step % 2 != 0 ? 24 : 56;
                int one = 1;
                if (branch != 56) {
                    outerLegacyAdapter.reply(this, interstitialContext, decodeString(68, 12597, '\u9c2b').intern(), interstitial);
                    if ((interstitialListener == null ? 0 : one) == 0) {
                        return;
                    }
                } else {
                    outerLegacyAdapter.reply(this, interstitialContext, decodeString(37, 320, '\u9c2b').intern(), interstitial);
                    if ((interstitialListener != null ? 0 : one) != 0) {
                        return;
                    }
                }
                int next = interstitialLastCounter + 99;
                interstitialCounter = next % 128;
                if (next % 2 == 0) {
                    interstitialListener.onAdDismissed(interstitial);
                    try {
                        int trap = 95 / 0;
                    } catch (Throwable error) {
                        throw error;
                    }
                } else {
                    interstitialListener.onAdDismissed(interstitial);
                }
                int tail = interstitialCounter + 15;
                interstitialLastCounter = tail % 128;
                int tailParity = tail % 2;
            }

            /**
             * The forward happens only inside the null check. Both parity branches call
             * onUserLeftApplication with the same interstitial.
             */
            @Override
            public final void onUserLeftApplication(InMobiInterstitial interstitial) {
                int step = interstitialLastCounter + 91;
                interstitialCounter = step % 128;
                int parity = step % 2;
                outerLegacyAdapter.reply(this, interstitialContext, decodeString(45, 357, '\u0a38').intern(), interstitial);
                if ((interstitialListener == null ? 0 : 1) != 0) {
                    int next = interstitialCounter + 107;
                    interstitialLastCounter = next % 128;
                    if ((next % 2 != 0 ? 62 : 43) != 43) {
                        interstitialListener.onUserLeftApplication(interstitial);
                        try {
                            ((InterstitialListenerWrapper) null).superHashCode();
                        } catch (Throwable error) {
                            throw error;
                        }
                    } else {
                        interstitialListener.onUserLeftApplication(interstitial);
                    }
                }
            }

            /**
             * When it returns, the result is the wrapped InterstitialAdListener2, possibly null.
             */
            @Override
            public final Object getListener() {
                int step = interstitialCounter + 71;
                interstitialLastCounter = step % 128;
                InMobiInterstitial.InterstitialAdListener2 listener;
                if ((step % 2 != 0 ? 34 : 37) != 37) {
                    listener = interstitialListener;
                    try {
                        int trap = 19 / 0;
                    } catch (Throwable error) {
                        throw error;
                    }
                } else {
                    listener = interstitialListener;
                }
                int tail = interstitialLastCounter + 81;
                interstitialCounter = tail % 128;
                if ((tail % 2 == 0 ? 30 : 90) != 30) {
                    return listener;
                }
                try {
                    int trap = 22 / 0;
                    return listener;
                } catch (Throwable error) {
                    throw error;
                }
            }

            /**
             * Same XOR scheme as the outer decodeString13, applied to interstitialCharKeys and
             * interstitialLongKey: each char is table[offset + i] XOR (i * key) XOR salt, cast to
             * 16 bits.
             */
            private static String decodeString(int length, int offset, char salt) {
                if (interstitialCharKeys.length < offset + length) return "#" + offset; // the table is hidden (left empty): the string stays its place in it
                char[] chars = new char[length];
                int index = 0;
                int step = interstitialLastCounter + 107;
                interstitialCounter = step % 128;
                int parity = step % 2;
                // Runs while index < length; the 70/11 ternary encodes only that test.
                for (; (index < length ? 70 : 11) == 70; index++) {
                    int next = interstitialCounter + 69;
                    interstitialLastCounter = next % 128;
                    int nextParity = next % 2;
                    chars[index] = (char) (interstitialCharKeys[offset + index] ^ index * interstitialLongKey ^ salt);
                }
                return new String(chars);
            }

            private int superHashCode() {
                return super.hashCode();
            }
        }
    }

    /**
     * Wraps a VideoEventListener for native video ads. The completion, skip and audio-state
     * callbacks each reply to the outer BaseAgentAdapter with this wrapper and the stored context
     * before forwarding to the wrapped listener, which is called only when it is not null.
     */
    class VideoListenerWrapper extends VideoEventListener implements ListenerWrapperMarker {
        private static int videoCounter = 1;
        /**
         * One of the four chars handed to TeaPairCipher.decipher for every pair, in the order
         * first, second, third, fourth.
         */
        private static char cipherKeyThird = '\ud56b';
        private static int videoLastCounter;
        private static char cipherKeyFourth = '\u2a77';
        private static char cipherKeyFirst = '\u2c25';
        private static char cipherKeySecond = '\u3070';
        /**
         * The adapter that created this wrapper through adapter.new in newVideoWrapper, kept for
         * the replies.
         */
        private BaseAgentAdapter outerAdapter = BaseAgentAdapter.this;
        private VideoEventListener videoListener;
        private ResultListener videoContext;

        VideoListenerWrapper(VideoEventListener listener, ResultListener context) {
            videoListener = listener;
            videoContext = context;
        }

        /**
         * Replies with the native ad, then forwards onVideoCompleted if a listener is set.
         */
        @Override
        public void onVideoCompleted(InMobiNative nativeAd) {
            int step = videoCounter + 25;
            videoLastCounter = step % 128;
            int parity = step % 2;
            outerAdapter.reply(this, videoContext, decodeString("").intern(), nativeAd);
            if ((videoListener == null ? 0 : 1) != 0) {
                int next = videoLastCounter + 17;
                videoCounter = next % 128;
                int nextParity = next % 2;
                videoListener.onVideoCompleted(nativeAd);
            }
            int tail = videoLastCounter + 13;
            videoCounter = tail % 128;
            if ((tail % 2 == 0 ? 93 : 51) != 93) {
                return;
            }
            try {
                int trap = 61 / 0;
                return;
            } catch (Throwable error) {
                throw error;
            }
        }

        /**
         * Puts the native ad into a one-element args array for reply, then forwards onVideoSkipped
         * when a listener exists.
         */
        @Override
        public void onVideoSkipped(InMobiNative nativeAd) {
            int step = videoCounter + 17;
            videoLastCounter = step % 128;
            int parity = step % 2;
            BaseAgentAdapter adapter = outerAdapter;
            ResultListener context = videoContext;
            String event = decodeString("").intern();
            Object[] args = new Object[1];
            int zero = 0;
            args[0] = nativeAd;
            adapter.reply(this, context, event, args);
            if ((videoListener != null ? 13 : 2) == 13) {
                int next = videoLastCounter + 69;
                videoCounter = next % 128;
                int broken = next % 2 != 0 ? 1 : zero;
                videoListener.onVideoSkipped(nativeAd);
                if (broken != 1) {
                    try {
                        ((VideoListenerWrapper) null).superHashCode();
                    } catch (Throwable error) {
                        throw error;
                    }
                }
            }
        }

        /**
         * The boolean is boxed into args[1], so reply receives the ad and the mute flag as two
         * separate objects, in that order.
         */
        @Override
        public void onAudioStateChanged(InMobiNative nativeAd, boolean isMuted) {
            BaseAgentAdapter adapter = outerAdapter;
            ResultListener context = videoContext;
            String event = decodeString("").intern();
            Object[] args = new Object[2];
            int zero = 0;
            args[0] = nativeAd;
            args[1] = isMuted;
            adapter.reply(this, context, event, args);
            if ((videoListener != null ? 1 : 0) != 0) {
                int step = videoCounter + 61;
                videoLastCounter = step % 128;
                if ((step % 2 != 0 ? 19 : 34) != 34) {
                    videoListener.onAudioStateChanged(nativeAd, isMuted);
                    try {
                        int trap = ((Object[]) null).length;
                    } catch (Throwable error) {
                        throw error;
                    }
                } else {
                    videoListener.onAudioStateChanged(nativeAd, isMuted);
                }
            }
            int tail = videoCounter + 25;
            videoLastCounter = tail % 128;
            if ((tail % 2 != 0 ? 1 : zero) != 0) {
                try {
                    ((VideoListenerWrapper) null).superHashCode();
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        }

        /**
         * When it returns, the result is the VideoEventListener given at construction, possibly
         * null; the counter steps do not change it.
         */
        @Override
        public final Object getListener() {
            int step = videoLastCounter + 17;
            videoCounter = step % 128;
            int parity = step % 2;
            VideoEventListener listener = videoListener;
            int tail = videoCounter + 13;
            videoLastCounter = tail % 128;
            int tailParity = tail % 2;
            return listener;
        }

        // Decodes a string two characters at a time; the first decoded char holds the length.
        private static String decodeString(String encoded) {
            if ("".equals(encoded)) return ""; // the payload is hidden (blank): it stays undecoded
            // Works on a char copy of encoded, two chars at a time. Each pair is copied into a
            // two-slot buffer, passed with the four keys to TeaPairCipher.decipher, and read back
            // into the same two slots of result. result[0] then gives the length, and the string
            // is the next length chars; for example, a decoded length of 5 returns result[1] to
            // result[5].
            Object source = encoded;
            int step = videoCounter + 15;
            videoLastCounter = step % 128;
            convert:
            {
                if ((step % 2 != 0 ? 28 : 13) != 28) {
                    if ((encoded != null ? 0 : 1) != 0) {
                        break convert;
                    }
                } else {
                    int present;
                    try {
                        int trap = 1 / 0;
                        present = encoded != null ? 94 : 69;
                    } catch (Throwable error) {
                        throw error;
                    }
                    if (present != 94) {
                        break convert;
                    }
                }
                // Reached only when encoded is not null; a null encoded skips this and fails later
                // when the cast array is read.
                source = encoded.toCharArray();
                int next = videoCounter + 97;
                videoLastCounter = next % 128;
                int nextParity = next % 2;
            }
            char[] chars = (char[]) source;
            char[] result = new char[chars.length];
            char[] pair = new char[2];
            int tail = videoCounter + 73;
            videoLastCounter = tail % 128;
            int tailParity = tail % 2;
            // Steps by 2 and always reads index + 1, so encoded must have an even char count; an
            // odd count throws ArrayIndexOutOfBoundsException on the last pass.
            for (int index = 0; (index < chars.length ? 0 : 1) == 0; index += 2) {
                pair[0] = chars[index];
                int second = index + 1;
                pair[1] = chars[second];
                TeaPairCipher.decipher(pair, cipherKeyFirst, cipherKeySecond, cipherKeyThird, cipherKeyFourth);
                result[index] = pair[0];
                result[second] = pair[1];
            }
            // The length is a char, so it is never negative, but it must be at most the char count
            // minus one, or the String constructor throws.
            char length = result[0];
            // new String(value, offset, count): offset 1 skips the length char itself.
            return new String(result, 1, length);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Wraps a NativeAdEventListener. The SDK passes the ad as Object in some callbacks, so those
     * cast it to InMobiNative first. In each callback, reply on the outer adapter comes before the
     * call to the wrapped listener, which is made only when it is not null.
     */
    class NativeListenerWrapper extends NativeAdEventListener implements ListenerWrapperMarker {
        private static int nativeCounter;
        private static int nativeLastCounter = 1;
        /**
         * 592-char table read by this class's decodeString13. Every offset plus length used here
         * must stay within 592.
         */
        private static char[] nativeCharData;
        /**
         * Multiplied by the char index and XORed into each decoded char, like charKey in the outer
         * class.
         */
        private static long nativeLongKey;
        private BaseAgentAdapter outerAdapter = BaseAgentAdapter.this;
        private NativeAdEventListener nativeListener;
        private ResultListener nativeContext;

        static {
            // Fills the table once, when the nested class is initialized, with two bytes per char
            // in big-endian order. Any failure is rethrown unchanged through sneakyThrow.
            try {
                char[] chars = new char[592];
                java.nio.CharBuffer.wrap(chars).put(ByteBuffer.wrap("".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).asCharBuffer()); // the literal is hidden (empty): only what it holds is read
                nativeCharData = chars;
                nativeLongKey = 8982698480081621410L;
            } catch (Throwable error) {
                throw sneakyThrow(error);
            }
        }

        NativeListenerWrapper(NativeAdEventListener listener, ResultListener context) {
            this.nativeListener = listener;
            this.nativeContext = context;
        }

        /**
         * The cast to InMobiNative happens before the reply, so any other ad type throws
         * ClassCastException and nothing is sent. On success, the ad and its AdMetaInfo go to
         * reply and then to the wrapped listener.
         */
        @Override
        public void onAdFetchSuccessful(Object o, AdMetaInfo info) {
            int step = nativeCounter + 39;
            nativeLastCounter = step % 128;
            int parity = step % 2;
            InMobiNative inmobiNative = (InMobiNative) o;
            BaseAgentAdapter adapter = outerAdapter;
            ResultListener context = nativeContext;
            String event = decodeString13(41, 0, '\udf2a').intern();
            Object[] args = new Object[2];
            args[0] = inmobiNative;
            int one = 1;
            args[1] = info;
            adapter.reply(this, context, event, args);
            if ((nativeListener != null ? 0 : 1) == 0) {
                nativeListener.onAdFetchSuccessful(inmobiNative, info);
            }
            int tail = nativeLastCounter + 31;
            nativeCounter = tail % 128;
            if ((tail % 2 != 0 ? 0 : one) != 0) {
                return;
            }
            try {
                int trap = 78 / 0;
                return;
            } catch (Throwable error) {
                throw error;
            }
        }

        /**
         * Casts the ad, replies with it and the request status, and forwards both to the wrapped
         * listener when one is set.
         */
        @Override
        public void onAdLoadFailed(Object o, InMobiAdRequestStatus status) {
            int step = nativeCounter + 103;
            nativeLastCounter = step % 128;
            int parity = step % 2;
            InMobiNative inmobiNative = (InMobiNative) o;
            outerAdapter.reply(this, nativeContext, decodeString13(36, 167, '\ue0f6').intern(), inmobiNative, status);
            if ((nativeListener != null ? 61 : 89) != 89) {
                nativeListener.onAdLoadFailed(inmobiNative, status);
                int next = nativeCounter + 97;
                nativeLastCounter = next % 128;
                int nextParity = next % 2;
            }
        }

        /**
         * Overload without metadata: replies with the cast ad only, then calls the one-argument
         * onAdLoadSucceeded on the wrapped listener.
         */
        @Override
        public void onAdLoadSucceeded(Object o) {
            InMobiNative inmobiNative = (InMobiNative) o;
            BaseAgentAdapter adapter = outerAdapter;
            ResultListener context = nativeContext;
            int zero = 0;
            adapter.reply(this, context, decodeString13(39, 128, '\0').intern(), inmobiNative);
            if ((nativeListener != null ? 5 : 39) == 5) {
                int step = nativeCounter + 3;
                nativeLastCounter = step % 128;
                int broken = step % 2 != 0 ? 1 : zero;
                nativeListener.onAdLoadSucceeded(inmobiNative);
                if (broken == 0) {
                    try {
                        int trap = ((Object[]) null).length;
                    } catch (Throwable error) {
                        throw error;
                    }
                }
                int next = nativeCounter + 109;
                nativeLastCounter = next % 128;
                int nextParity = next % 2;
            }
        }

        /**
         * Overload with metadata: the AdMetaInfo travels with the ad to both reply and the wrapped
         * listener.
         */
        @Override
        public void onAdLoadSucceeded(Object o, AdMetaInfo info) {
            InMobiNative inmobiNative = (InMobiNative) o;
            outerAdapter.reply(this, nativeContext, decodeString13(53, 41, '\0').intern(), inmobiNative, info);
            if ((nativeListener == null ? 1 : 0) != 1) {
                nativeListener.onAdLoadSucceeded(inmobiNative, info);
                int step = nativeLastCounter + 89;
                nativeCounter = step % 128;
                int parity = step % 2;
            }
            int tail = nativeCounter + 13;
            nativeLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * Receives an InMobiNative directly, so no cast is needed before the reply.
         */
        @Override
        public void onAdReceived(InMobiNative inmobiNative) {
            outerAdapter.reply(this, nativeContext, decodeString13(34, 94, '\0').intern(), inmobiNative);
            if ((nativeListener == null ? 1 : 0) == 0) {
                int step = nativeCounter + 61;
                nativeLastCounter = step % 128;
                int parity = step % 2;
                nativeListener.onAdReceived(inmobiNative);
                int next = nativeLastCounter + 43;
                nativeCounter = next % 128;
                int nextParity = next % 2;
            }
        }

        /**
         * Replies that the full-screen view was dismissed, then forwards the call if a listener is
         * set.
         */
        @Override
        public void onAdFullScreenDismissed(InMobiNative inmobiNative) {
            BaseAgentAdapter adapter = outerAdapter;
            ResultListener context = nativeContext;
            String event = decodeString13(45, 203, '\u913f').intern();
            int one = 1;
            adapter.reply(this, context, event, inmobiNative);
            if ((nativeListener != null ? 0 : 1) != 1) {
                int step = nativeCounter + 69;
                nativeLastCounter = step % 128;
                int parity = step % 2;
                nativeListener.onAdFullScreenDismissed(inmobiNative);
            }
            int tail = nativeLastCounter + 99;
            nativeCounter = tail % 128;
            if ((tail % 2 == 0 ? 0 : one) != 0) {
                try {
                    ((NativeListenerWrapper) null).superHashCode();
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        }

        /**
         * Reply first, then onAdFullScreenWillDisplay on the wrapped listener when present.
         */
        @Override
        public void onAdFullScreenWillDisplay(InMobiNative inmobiNative) {
            outerAdapter.reply(this, nativeContext, decodeString13(47, 248, '\0').intern(), inmobiNative);
            if ((nativeListener != null ? 80 : 38) == 80) {
                int step = nativeLastCounter + 17;
                nativeCounter = step % 128;
                int parity = step % 2;
                nativeListener.onAdFullScreenWillDisplay(inmobiNative);
            }
            int tail = nativeCounter + 97;
            nativeLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        @Override
        public void onAdFullScreenDisplayed(InMobiNative inmobiNative) {
            int step = nativeCounter + 33;
            nativeLastCounter = step % 128;
            int branch = step % 2 == 0 ? 15 : 4;
            int zero = 0;
            if (branch != 4) {
                BaseAgentAdapter adapter = outerAdapter;
                ResultListener context = nativeContext;
                String event = decodeString13(42, 17836, '\0').intern();
                Object[] args = new Object[0];
                args[0] = inmobiNative;
                adapter.reply(this, context, event, args);
                if ((nativeListener != null ? 75 : 26) != 75) {
                    int next = nativeCounter + 31;
                    nativeLastCounter = next % 128;
                    int nextParity = next % 2;
                    return;
                }
            } else {
                // Replies with the ad and returns early when there is no listener; otherwise the
                // forward after the branches runs.
                outerAdapter.reply(this, nativeContext, decodeString13(45, 295, '\0').intern(), inmobiNative);
                if ((nativeListener == null ? 1 : zero) == 1) {
                    int next = nativeCounter + 31;
                    nativeLastCounter = next % 128;
                    int nextParity = next % 2;
                    return;
                }
            }
            int next = nativeLastCounter + 57;
            nativeCounter = next % 128;
            int nextParity = next % 2;
            nativeListener.onAdFullScreenDisplayed(inmobiNative);
            int tail = nativeCounter + 31;
            nativeLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * Replies that the user will leave the application, then forwards the call when a listener
         * exists.
         */
        @Override
        public void onUserWillLeaveApplication(InMobiNative inmobiNative) {
            BaseAgentAdapter adapter = outerAdapter;
            ResultListener context = nativeContext;
            String event = decodeString13(48, 340, '\0').intern();
            int one = 1;
            adapter.reply(this, context, event, inmobiNative);
            if ((nativeListener != null ? 0 : 1) != 1) {
                int step = nativeCounter + 57;
                nativeLastCounter = step % 128;
                int parity = step % 2;
                nativeListener.onUserWillLeaveApplication(inmobiNative);
                int next = nativeCounter + 125;
                nativeLastCounter = next % 128;
                int nextParity = next % 2;
            }
            int tail = nativeCounter + 117;
            nativeLastCounter = tail % 128;
            if ((tail % 2 == 0 ? 0 : one) != 0) {
                return;
            }
            try {
                int trap = 78 / 0;
                return;
            } catch (Throwable error) {
                throw error;
            }
        }

        @Override
        public void onAdImpressed(InMobiNative inmobiNative) {
            int step = nativeLastCounter + 43;
            nativeCounter = step % 128;
            int branch = step % 2 != 0 ? 48 : 92;
            int one = 1;
            if (branch != 92) {
                BaseAgentAdapter adapter = outerAdapter;
                ResultListener context = nativeContext;
                String event = decodeString13(47, 9735, '\u72d2').intern();
                Object[] args = new Object[1];
                args[1] = inmobiNative;
                adapter.reply(this, context, event, args);
                if (nativeListener == null) {
                    return;
                }
            } else {
                // Replies with the ad, then falls through to onAdImpressed when a listener is set.
                outerAdapter.reply(this, nativeContext, decodeString13(35, 388, '\u72d2').intern(), inmobiNative);
                if ((nativeListener != null ? 0 : one) != 0) {
                    return;
                }
            }
            nativeListener.onAdImpressed(inmobiNative);
            int tail = nativeCounter + 19;
            nativeLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * Replies with the clicked ad, then forwards onAdClicked if the wrapped listener is not
         * null.
         */
        @Override
        public void onAdClicked(InMobiNative inmobiNative) {
            outerAdapter.reply(this, nativeContext, decodeString13(33, 423, '\0').intern(), inmobiNative);
            if ((nativeListener != null ? 35 : 78) == 35) {
                int step = nativeCounter + 119;
                nativeLastCounter = step % 128;
                int parity = step % 2;
                nativeListener.onAdClicked(inmobiNative);
                int next = nativeCounter + 119;
                nativeLastCounter = next % 128;
                int nextParity = next % 2;
            }
        }

        /**
         * Replies with the ad whose status changed, then forwards the call when a listener exists.
         */
        @Override
        public void onAdStatusChanged(InMobiNative inmobiNative) {
            int step = nativeCounter + 73;
            nativeLastCounter = step % 128;
            int parity = step % 2;
            outerAdapter.reply(this, nativeContext, decodeString13(39, 456, '\udfca').intern(), inmobiNative);
            if ((nativeListener != null ? 22 : 6) == 22) {
                nativeListener.onAdStatusChanged(inmobiNative);
            }
            int tail = nativeLastCounter + 15;
            nativeCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * The payload bytes are placed in a one-element Object[], so reply receives the whole
         * array as a single argument. The wrapped listener then gets the same byte[] object.
         */
        @Override
        public void onRequestPayloadCreated(byte[] payload) {
            int step = nativeLastCounter + 39;
            nativeCounter = step % 128;
            int parity = step % 2;
            int zero = 0;
            if (parity != 0) {
                outerAdapter.reply(this, nativeContext, decodeString13(38, 4743, '\ub887').intern(), new Object[]{payload});
                if ((nativeListener == null ? 1 : zero) == 0) {
                    nativeListener.onRequestPayloadCreated(payload);
                }
            } else {
                outerAdapter.reply(this, nativeContext, decodeString13(45, 495, '\ub887').intern(), new Object[]{payload});
                if ((nativeListener != null ? 1 : zero) == 1) {
                    nativeListener.onRequestPayloadCreated(payload);
                }
            }
            int tail = nativeCounter + 1;
            nativeLastCounter = tail % 128;
            if (tail % 2 == 0) {
                try {
                    int trap = ((Object[]) null).length;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        }

        /**
         * Replies with the failure status alone, since no ad object exists at this point, then
         * forwards the status.
         */
        @Override
        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus status) {
            int step = nativeCounter + 53;
            nativeLastCounter = step % 128;
            int parity = step % 2;
            outerAdapter.reply(this, nativeContext, decodeString13(52, 540, '\ufd07').intern(), status);
            if ((nativeListener != null ? 95 : 43) == 95) {
                nativeListener.onRequestPayloadCreationFailed(status);
            }
            int tail = nativeCounter + 111;
            nativeLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * When it returns, the result is the wrapped NativeAdEventListener, possibly null.
         */
        @Override
        public final Object getListener() {
            int step = nativeCounter + 69;
            nativeLastCounter = step % 128;
            int parity = step % 2;
            NativeAdEventListener listener = nativeListener;
            int tail = nativeCounter + 91;
            nativeLastCounter = tail % 128;
            if ((tail % 2 == 0 ? 0 : 1) != 0) {
                return listener;
            }
            try {
                int trap = 44 / 0;
                return listener;
            } catch (Throwable error) {
                throw error;
            }
        }

        /**
         * Rebuilds a string from nativeCharData: on the path that steps index by one, each char is
         * table[startingIndex + index] XOR (index * nativeLongKey) XOR kv1, cast to char.
         */
        private static String decodeString13(int dataSize, int startingIndex, char kv1) {
            char[] chars = new char[dataSize];
            int step = nativeCounter + 73;
            nativeLastCounter = step % 128;
            int parity = step % 2;
            int index = 0;
            // Runs while index < dataSize; the 76/66 ternary encodes only that comparison.
            while ((index < dataSize ? 76 : 66) != 66) {
                int next = nativeLastCounter + 5;
                nativeCounter = next % 128;
                if ((next % 2 != 0 ? 6 : 13) != 13) {
                    chars[index] = (char) ((nativeCharData[startingIndex + index] | (index | nativeLongKey)) / kv1);
                    index += 118;
                    continue;
                }
                chars[index] = (char) (nativeCharData[startingIndex + index] ^ index * nativeLongKey ^ kv1);
                index++;
            }
            String dataAsString = new String(chars);
            int tail = nativeCounter + 73;
            nativeLastCounter = tail % 128;
            if (tail % 2 == 0) {
                try {
                    int trap = 69 / 0;
                    return dataAsString;
                } catch (Throwable error) {
                    throw error;
                }
            }
            return dataAsString;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Wraps an InterstitialAdEventListener. The SDK passes the ad as Object in some callbacks, so
     * those cast it to InMobiInterstitial first. In each callback, reply on the outer adapter
     * comes before the call to the wrapped listener, which is made only when it is not null.
     */
    class InterstitialEventWrapper extends InterstitialAdEventListener implements ListenerWrapperMarker {
        private static int interstitialWrapCounter = 1;
        private static int interstitialWrapLastCounter;
        /**
         * 743-char table for this class's decodeString13; every offset plus length read from it
         * must stay within 743.
         */
        private static char[] interstitialCharData;
        private static long interstitialLongKey;
        private BaseAgentAdapter outerAdapter = BaseAgentAdapter.this;
        private InterstitialAdEventListener interstitialListener;
        private ResultListener interstitialContext;

        static {
            // Fills the table once, when the class is initialized, in the same way as the outer
            // class; a failure is rethrown unchanged so the class cannot be used half-built.
            try {
                char[] chars = new char[743];
                java.nio.CharBuffer.wrap(chars).put(ByteBuffer.wrap("".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).asCharBuffer()); // the literal is hidden (empty): only what it holds is read
                interstitialCharData = chars;
                interstitialLongKey = 4660816983942161964L;
            } catch (Throwable error) {
                throw sneakyThrow(error);
            }
        }

        InterstitialEventWrapper(InterstitialAdEventListener listener, ResultListener context) {
            this.interstitialListener = listener;
            this.interstitialContext = context;
        }

        /**
         * Casts the ad before the reply, so a non-interstitial object throws ClassCastException
         * and nothing is sent. The extras map then goes unchanged to reply and to the wrapped
         * listener.
         */
        @Override
        public void onAdClicked(Object o, Map extras) {
            InMobiInterstitial interstitial = (InMobiInterstitial) o;
            BaseAgentAdapter adapter = outerAdapter;
            ResultListener context = interstitialContext;
            int zero = 0;
            adapter.reply(this, context, decodeString13(39, 276, '\0').intern(), interstitial, extras);
            if ((interstitialListener != null ? 1 : 0) != 0) {
                int step = interstitialWrapLastCounter + 45;
                interstitialWrapCounter = step % 128;
                int parity = step % 2;
                interstitialListener.onAdClicked(interstitial, extras);
            }
            int tail = interstitialWrapCounter + 9;
            interstitialWrapLastCounter = tail % 128;
            if ((tail % 2 != 0 ? 1 : zero) != 0) {
                try {
                    ((InterstitialEventWrapper) null).superHashCode();
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        }

        /**
         * Both branches cast the ad, reply with it and its AdMetaInfo, and forward the same pair
         * when a listener exists.
         */
        @Override
        public void onAdFetchSuccessful(Object o, AdMetaInfo info) {
            int step = interstitialWrapCounter + 61;
            interstitialWrapLastCounter = step % 128;
            int parity = step % 2;
            int one = 1;
            InMobiInterstitial interstitial;
            if (parity != 0) {
                interstitial = (InMobiInterstitial) o;
                outerAdapter.reply(this, interstitialContext, decodeString13(11, 1, '\ub196').intern(), interstitial, info);
                if ((interstitialListener != null ? 1 : 0) != 0) {
                    interstitialListener.onAdFetchSuccessful(interstitial, info);
                }
            } else {
                interstitial = (InMobiInterstitial) o;
                outerAdapter.reply(this, interstitialContext, decodeString13(47, 0, '\ub196').intern(), interstitial, info);
                if (interstitialListener != null) {
                    interstitialListener.onAdFetchSuccessful(interstitial, info);
                }
            }
            int tail = interstitialWrapLastCounter + 119;
            interstitialWrapCounter = tail % 128;
            if ((tail % 2 != 0 ? 0 : one) != 0) {
                try {
                    int trap = 49 / 0;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        }

        /**
         * Casts the ad, replies with it and the failure status, then forwards both.
         */
        @Override
        public void onAdLoadFailed(Object o, InMobiAdRequestStatus status) {
            int step = interstitialWrapLastCounter + 91;
            interstitialWrapCounter = step % 128;
            int parity = step % 2;
            InMobiInterstitial interstitial = (InMobiInterstitial) o;
            outerAdapter.reply(this, interstitialContext, decodeString13(42, 194, '\0').intern(), interstitial, status);
            if ((interstitialListener != null ? 71 : 51) != 51) {
                int next = interstitialWrapLastCounter + 71;
                interstitialWrapCounter = next % 128;
                int nextParity = next % 2;
                interstitialListener.onAdLoadFailed(interstitial, status);
            }
        }

        /**
         * Overload without metadata: replies with the cast interstitial, then forwards the
         * one-argument onAdLoadSucceeded.
         */
        @Override
        public void onAdLoadSucceeded(Object o) {
            int step = interstitialWrapLastCounter + 25;
            interstitialWrapCounter = step % 128;
            int parity = step % 2;
            InMobiInterstitial interstitial = (InMobiInterstitial) o;
            outerAdapter.reply(this, interstitialContext, decodeString13(45, 149, '\0').intern(), interstitial);
            if ((interstitialListener != null ? 53 : 99) == 53) {
                int next = interstitialWrapLastCounter + 9;
                interstitialWrapCounter = next % 128;
                int nextParity = next % 2;
                interstitialListener.onAdLoadSucceeded(interstitial);
            }
        }

        /**
         * Overload with metadata: the AdMetaInfo is sent with the interstitial to reply and then
         * to the wrapped listener.
         */
        @Override
        public void onAdLoadSucceeded(Object o, AdMetaInfo info) {
            int step = interstitialWrapLastCounter + 107;
            interstitialWrapCounter = step % 128;
            int parity = step % 2;
            InMobiInterstitial interstitial = (InMobiInterstitial) o;
            outerAdapter.reply(this, interstitialContext, decodeString13(59, 90, '\0').intern(), interstitial, info);
            if ((interstitialListener == null ? 1 : 0) == 0) {
                int next = interstitialWrapCounter + 55;
                interstitialWrapLastCounter = next % 128;
                int nextParity = next % 2;
                interstitialListener.onAdLoadSucceeded(interstitial, info);
            }
        }

        @Override
        public void onAdFetchFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
            int step = interstitialWrapLastCounter + 21;
            interstitialWrapCounter = step % 128;
            int branch = step % 2 == 0 ? 0 : 1;
            int marker = 47;
            if (branch != 1) {
                BaseAgentAdapter adapter = outerAdapter;
                ResultListener context = interstitialContext;
                String event = decodeString13(27, 46, '\0').intern();
                Object[] args = new Object[5];
                args[0] = interstitial;
                args[1] = status;
                adapter.reply(this, context, event, args);
                if ((interstitialListener == null ? 39 : marker) == 39) {
                    return;
                }
            } else {
                // Replies with the interstitial and status, then returns early when there is no
                // listener, so the forward below runs only with one.
                outerAdapter.reply(this, interstitialContext, decodeString13(43, 47, '\0').intern(), interstitial, status);
                if ((interstitialListener != null ? 68 : 13) != 68) {
                    return;
                }
            }
            interstitialListener.onAdFetchFailed(interstitial, status);
            int tail = interstitialWrapLastCounter + 69;
            interstitialWrapCounter = tail % 128;
            int tailParity = tail % 2;
        }

        @Override
        public void onAdReceived(InMobiInterstitial interstitial) {
            int step = interstitialWrapLastCounter + 47;
            interstitialWrapCounter = step % 128;
            if ((step % 2 == 0 ? 91 : 87) != 87) {
                BaseAgentAdapter adapter = outerAdapter;
                ResultListener context = interstitialContext;
                String event = decodeString13(6, 22232, '\u65fe').intern();
                Object[] args = new Object[1];
                args[1] = interstitial;
                adapter.reply(this, context, event, args);
                if (interstitialListener == null) {
                    return;
                }
            } else {
                // Replies with the received interstitial and returns when there is no listener;
                // otherwise onAdReceived is forwarded after the branches.
                outerAdapter.reply(this, interstitialContext, decodeString13(40, 236, '\u65fe').intern(), interstitial);
                if ((interstitialListener != null ? 31 : 46) == 46) {
                    return;
                }
            }
            interstitialListener.onAdReceived(interstitial);
            int tail = interstitialWrapCounter + 65;
            interstitialWrapLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * Reply first, then onAdWillDisplay on the wrapped listener when present.
         */
        @Override
        public void onAdWillDisplay(InMobiInterstitial interstitial) {
            outerAdapter.reply(this, interstitialContext, decodeString13(43, 315, '\uf22a').intern(), interstitial);
            if ((interstitialListener == null ? 1 : 0) != 1) {
                int step = interstitialWrapCounter + 95;
                interstitialWrapLastCounter = step % 128;
                int parity = step % 2;
                interstitialListener.onAdWillDisplay(interstitial);
            }
            int tail = interstitialWrapCounter + 63;
            interstitialWrapLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * Both parity branches inside the null check call onAdDisplayed with the same
         * interstitial, after the reply above.
         */
        @Override
        public void onAdDisplayed(InMobiInterstitial interstitial) {
            outerAdapter.reply(this, interstitialContext, decodeString13(41, 358, '\0').intern(), interstitial);
            if ((interstitialListener != null ? 31 : 57) == 31) {
                int step = interstitialWrapCounter + 71;
                interstitialWrapLastCounter = step % 128;
                if ((step % 2 != 0 ? 1 : 0) != 1) {
                    interstitialListener.onAdDisplayed(interstitial);
                } else {
                    interstitialListener.onAdDisplayed(interstitial);
                    try {
                        ((InterstitialEventWrapper) null).superHashCode();
                    } catch (Throwable error) {
                        throw error;
                    }
                }
                int next = interstitialWrapLastCounter + 31;
                interstitialWrapCounter = next % 128;
                int nextParity = next % 2;
            }
            int tail = interstitialWrapCounter + 121;
            interstitialWrapLastCounter = tail % 128;
            if ((tail % 2 != 0 ? 52 : 97) != 97) {
                try {
                    int trap = 93 / 0;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        }

        /**
         * Overload with metadata: the interstitial and AdMetaInfo go to reply and then to the
         * two-argument onAdDisplayed.
         */
        @Override
        public void onAdDisplayed(InMobiInterstitial interstitial, AdMetaInfo info) {
            int step = interstitialWrapLastCounter + 13;
            interstitialWrapCounter = step % 128;
            int parity = step % 2;
            outerAdapter.reply(this, interstitialContext, decodeString13(55, 399, '\ufe9b').intern(), interstitial, info);
            if ((interstitialListener != null ? 70 : 80) != 80) {
                int next = interstitialWrapLastCounter + 95;
                interstitialWrapCounter = next % 128;
                int nextParity = next % 2;
                interstitialListener.onAdDisplayed(interstitial, info);
            }
            int tail = interstitialWrapCounter + 75;
            interstitialWrapLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * Builds a one-element argument array holding the interstitial for reply, then forwards
         * onAdDisplayFailed when a listener is set.
         */
        @Override
        public void onAdDisplayFailed(InMobiInterstitial interstitial) {
            BaseAgentAdapter adapter = outerAdapter;
            ResultListener context = interstitialContext;
            String event = decodeString13(45, 454, '\u8d0b').intern();
            Object[] args = new Object[1];
            int zero = 0;
            args[0] = interstitial;
            adapter.reply(this, context, event, args);
            if ((interstitialListener != null ? 66 : 79) == 66) {
                int step = interstitialWrapCounter + 113;
                interstitialWrapLastCounter = step % 128;
                int parity = step % 2;
                interstitialListener.onAdDisplayFailed(interstitial);
            }
            int tail = interstitialWrapLastCounter + 43;
            interstitialWrapCounter = tail % 128;
            if ((tail % 2 == 0 ? 1 : zero) != 1) {
                return;
            }
            try {
                ((InterstitialEventWrapper) null).superHashCode();
                return;
            } catch (Throwable error) {
                throw error;
            }
        }

        /**
         * Replies that the ad was dismissed, then forwards onAdDismissed when a listener exists.
         */
        @Override
        public void onAdDismissed(InMobiInterstitial interstitial) {
            int step = interstitialWrapCounter + 45;
            interstitialWrapLastCounter = step % 128;
            int parity = step % 2;
            outerAdapter.reply(this, interstitialContext, decodeString13(41, 499, '\0').intern(), interstitial);
            if ((interstitialListener != null ? 63 : 53) != 53) {
                int next = interstitialWrapCounter + 87;
                interstitialWrapLastCounter = next % 128;
                int nextParity = next % 2;
                interstitialListener.onAdDismissed(interstitial);
                int tail = interstitialWrapCounter + 79;
                interstitialWrapLastCounter = tail % 128;
                int tailParity = tail % 2;
            }
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial interstitial) {
            int step = interstitialWrapLastCounter + 61;
            interstitialWrapCounter = step % 128;
            int parity = step % 2;
            int zero = 0;
            deliver:
            {
                if (parity == 0) {
                    BaseAgentAdapter adapter = outerAdapter;
                    ResultListener context = interstitialContext;
                    String event = decodeString13(39, 30108, '\0').intern();
                    Object[] args = new Object[0];
                    args[0] = interstitial;
                    adapter.reply(this, context, event, args);
                    if (interstitialListener == null) {
                        break deliver;
                    }
                } else {
                    // Replies with the interstitial. A null listener leaves the labelled block
                    // early, so only the forward is skipped and the tail counter update still
                    // runs.
                    outerAdapter.reply(this, interstitialContext, decodeString13(49, 540, '\0').intern(), interstitial);
                    if ((interstitialListener == null ? 1 : zero) != 0) {
                        break deliver;
                    }
                }
                interstitialListener.onUserLeftApplication(interstitial);
                int next = interstitialWrapLastCounter + 7;
                interstitialWrapCounter = next % 128;
                int nextParity = next % 2;
            }
            int tail = interstitialWrapCounter + 119;
            interstitialWrapLastCounter = tail % 128;
            if (tail % 2 != 0) {
                try {
                    int trap = ((Object[]) null).length;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial interstitial, Map<Object, Object> rewards) {
            int step = interstitialWrapLastCounter + 73;
            interstitialWrapCounter = step % 128;
            int parity = step % 2;
            int zero = 0;
            if ((parity == 0 ? 0 : 1) != 1) {
                BaseAgentAdapter adapter = outerAdapter;
                ResultListener context = interstitialContext;
                String event = decodeString13(112, 6422, '\ua3a0').intern();
                Object[] args = new Object[5];
                args[0] = interstitial;
                args[0] = rewards;
                adapter.reply(this, context, event, args);
                if ((interstitialListener != null ? 1 : zero) == 0) {
                    return;
                }
            } else {
                // Sends the interstitial and rewards map to reply, and then to onRewardsUnlocked
                // when a listener exists.
                outerAdapter.reply(this, interstitialContext, decodeString13(45, 589, '\ua3a0').intern(), interstitial, rewards);
                if (interstitialListener == null) {
                    return;
                }
            }
            interstitialListener.onRewardsUnlocked(interstitial, rewards);
            int tail = interstitialWrapCounter + 1;
            interstitialWrapLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * Wraps the payload bytes in a one-element Object[] for reply, then forwards the same
         * byte[] to the listener.
         */
        @Override
        public void onRequestPayloadCreated(byte[] payload) {
            outerAdapter.reply(this, interstitialContext, decodeString13(51, 634, '\0').intern(), new Object[]{payload});
            if ((interstitialListener == null ? 1 : 0) == 0) {
                interstitialListener.onRequestPayloadCreated(payload);
                int step = interstitialWrapCounter + 19;
                interstitialWrapLastCounter = step % 128;
                int parity = step % 2;
            }
            int tail = interstitialWrapCounter + 97;
            interstitialWrapLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * Replies with the status alone, since no ad exists when payload creation fails, then
         * forwards it.
         */
        @Override
        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus status) {
            int step = interstitialWrapLastCounter + 101;
            interstitialWrapCounter = step % 128;
            int parity = step % 2;
            outerAdapter.reply(this, interstitialContext, decodeString13(58, 685, '\0').intern(), status);
            if ((interstitialListener == null ? 1 : 0) == 0) {
                int next = interstitialWrapLastCounter + 91;
                interstitialWrapCounter = next % 128;
                int nextParity = next % 2;
                interstitialListener.onRequestPayloadCreationFailed(status);
            }
        }

        /**
         * When it returns, the result is the wrapped InterstitialAdEventListener, possibly null.
         */
        @Override
        public final Object getListener() {
            int step = interstitialWrapCounter + 93;
            interstitialWrapLastCounter = step % 128;
            int parity = step % 2;
            InterstitialAdEventListener listener = interstitialListener;
            int tail = interstitialWrapCounter + 61;
            interstitialWrapLastCounter = tail % 128;
            int tailParity = tail % 2;
            return listener;
        }

        /**
         * Rebuilds a string from interstitialCharData: on the path that steps by one, each char is
         * table[offset + i] XOR (i * interstitialLongKey) XOR salt, cast to char.
         */
        private static String decodeString13(int length, int offset, char salt) {
            char[] data = new char[length];
            int dataShift = 0;
            while (dataShift < length) {
                int step = interstitialWrapLastCounter + 111;
                interstitialWrapCounter = step % 128;
                if ((step % 2 == 0 ? 1 : 0) != 0) {
                    data[dataShift] = (char) (interstitialCharData[offset >> dataShift] ^ dataShift + interstitialLongKey ^ salt);
                    dataShift += 124;
                } else {
                    // The usual step: a table char mixed with the index-scaled key and the salt,
                    // then the index moves on by one.
                    data[dataShift] = (char) (interstitialCharData[offset + dataShift] ^ dataShift * interstitialLongKey ^ salt);
                    dataShift++;
                }
                int next = interstitialWrapLastCounter + 101;
                interstitialWrapCounter = next % 128;
                int nextParity = next % 2;
            }
            String s3d = new String(data);
            int tail = interstitialWrapLastCounter + 61;
            interstitialWrapCounter = tail % 128;
            int tailParity = tail % 2;
            return s3d;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Wraps a BannerAdEventListener. Callbacks that receive the ad as Object cast it to
     * InMobiBanner first. In each callback, reply on the outer adapter comes before the call to
     * the wrapped listener, which is made only when it is not null.
     */
    class BannerEventWrapper extends BannerAdEventListener implements ListenerWrapperMarker {
        private static int bannerWrapCounter = 1;
        private static int bannerWrapLastCounter;
        private static char[] bannerCharData = {};
        /**
         * Multiplied by the char index and XORed into each char that this class's decodeString13
         * produces.
         */
        private static long bannerLongKey = 6220411487515543916L;
        private BaseAgentAdapter outerAdapter = BaseAgentAdapter.this;
        private BannerAdEventListener bannerListener;
        private ResultListener bannerContext;

        BannerEventWrapper(BannerAdEventListener listener, ResultListener context) {
            this.bannerListener = listener;
            this.bannerContext = context;
        }

        /**
         * The cast to InMobiBanner comes first, so a foreign ad type throws before any reply. The
         * click map is then passed through unchanged.
         */
        @Override
        public void onAdClicked(Object o, Map map) {
            int step = bannerWrapLastCounter + 31;
            bannerWrapCounter = step % 128;
            int parity = step % 2;
            InMobiBanner inmobiBanner = (InMobiBanner) o;
            outerAdapter.reply(this, bannerContext, decodeString13(33, 206, '\0').intern(), inmobiBanner, map);
            if ((bannerListener != null ? 75 : 37) != 37) {
                int next = bannerWrapLastCounter + 109;
                bannerWrapCounter = next % 128;
                int nextParity = next % 2;
                bannerListener.onAdClicked(inmobiBanner, map);
            }
        }

        /**
         * Casts the banner, replies with it and its AdMetaInfo, then forwards both inside the null
         * check.
         */
        @Override
        public void onAdFetchSuccessful(Object o, AdMetaInfo info) {
            InMobiBanner inmobiBanner = (InMobiBanner) o;
            outerAdapter.reply(this, bannerContext, decodeString13(41, 0, '\0').intern(), inmobiBanner, info);
            if ((bannerListener == null ? 1 : 0) == 0) {
                int step = bannerWrapLastCounter + 51;
                bannerWrapCounter = step % 128;
                if ((step % 2 == 0 ? 67 : 6) != 6) {
                    bannerListener.onAdFetchSuccessful(inmobiBanner, info);
                    try {
                        int trap = ((Object[]) null).length;
                    } catch (Throwable error) {
                        throw error;
                    }
                } else {
                    bannerListener.onAdFetchSuccessful(inmobiBanner, info);
                }
            }
            int tail = bannerWrapCounter + 95;
            bannerWrapLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * Replies with the banner and failure status, then forwards them when a listener is set.
         */
        @Override
        public void onAdLoadFailed(Object o, InMobiAdRequestStatus status) {
            int step = bannerWrapLastCounter + 109;
            bannerWrapCounter = step % 128;
            int parity = step % 2;
            InMobiBanner inmobiBanner = (InMobiBanner) o;
            BaseAgentAdapter adapter = outerAdapter;
            ResultListener context = bannerContext;
            int zero = 0;
            adapter.reply(this, context, decodeString13(36, 170, '\0').intern(), inmobiBanner, status);
            if ((bannerListener != null ? 39 : 59) != 59) {
                int next = bannerWrapCounter + 21;
                bannerWrapLastCounter = next % 128;
                int broken = next % 2 != 0 ? 1 : zero;
                bannerListener.onAdLoadFailed(inmobiBanner, status);
                if (broken != 0) {
                    try {
                        ((BannerEventWrapper) null).superHashCode();
                    } catch (Throwable error) {
                        throw error;
                    }
                }
            }
        }

        /**
         * Overload without metadata: replies with the cast banner, then forwards the one-argument
         * onAdLoadSucceeded.
         */
        @Override
        public void onAdLoadSucceeded(Object o) {
            int step = bannerWrapCounter + 55;
            bannerWrapLastCounter = step % 128;
            int parity = step % 2;
            InMobiBanner inmobiBanner = (InMobiBanner) o;
            outerAdapter.reply(this, bannerContext, decodeString13(39, 131, '\0').intern(), inmobiBanner);
            if (bannerListener != null) {
                int next = bannerWrapCounter + 95;
                bannerWrapLastCounter = next % 128;
                if ((next % 2 != 0 ? 44 : 96) != 96) {
                    bannerListener.onAdLoadSucceeded(inmobiBanner);
                    try {
                        int trap = ((Object[]) null).length;
                    } catch (Throwable error) {
                        throw error;
                    }
                } else {
                    bannerListener.onAdLoadSucceeded(inmobiBanner);
                }
            }
            int tail = bannerWrapLastCounter + 23;
            bannerWrapCounter = tail % 128;
            if ((tail % 2 == 0 ? 0 : 1) != 1) {
                try {
                    int trap = 40 / 0;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        }

        @Override
        public void onAdLoadSucceeded(Object o, AdMetaInfo info) {
            int step = bannerWrapLastCounter + 121;
            bannerWrapCounter = step % 128;
            InMobiBanner inmobiBanner;
            if (step % 2 == 0) {
                inmobiBanner = (InMobiBanner) o;
                BaseAgentAdapter adapter = outerAdapter;
                ResultListener context = bannerContext;
                String event = decodeString13(55, 69, '\0').intern();
                Object[] args = new Object[3];
                args[0] = inmobiBanner;
                args[1] = info;
                adapter.reply(this, context, event, args);
                if (bannerListener == null) {
                    return;
                }
            } else {
                inmobiBanner = (InMobiBanner) o;
                // Replies with the banner and metadata and returns when there is no listener;
                // otherwise the forward after the branches runs.
                outerAdapter.reply(this, bannerContext, decodeString13(53, 78, '\0').intern(), inmobiBanner, info);
                if ((bannerListener != null ? 91 : 76) == 76) {
                    return;
                }
            }
            bannerListener.onAdLoadSucceeded(inmobiBanner, info);
            int tail = bannerWrapCounter + 73;
            bannerWrapLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * Receives an InMobiBanner directly, so no cast is needed; replies with it and the status,
         * then forwards.
         */
        @Override
        public void onAdFetchFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
            int step = bannerWrapLastCounter + 9;
            bannerWrapCounter = step % 128;
            int parity = step % 2;
            outerAdapter.reply(this, bannerContext, decodeString13(37, 41, '\0').intern(), banner, status);
            if ((bannerListener == null ? 1 : 0) == 0) {
                int next = bannerWrapLastCounter + 87;
                bannerWrapCounter = next % 128;
                int nextParity = next % 2;
                bannerListener.onAdFetchFailed(banner, status);
            }
        }

        /**
         * Reply first, then onAdDisplayed on the wrapped listener when present.
         */
        @Override
        public void onAdDisplayed(InMobiBanner banner) {
            int step = bannerWrapCounter + 43;
            bannerWrapLastCounter = step % 128;
            int parity = step % 2;
            outerAdapter.reply(this, bannerContext, decodeString13(35, 239, '\uf012').intern(), banner);
            if ((bannerListener != null ? 0 : 1) == 0) {
                bannerListener.onAdDisplayed(banner);
            }
            int tail = bannerWrapCounter + 51;
            bannerWrapLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * Replies that the banner was dismissed, then forwards onAdDismissed when a listener
         * exists.
         */
        @Override
        public void onAdDismissed(InMobiBanner banner) {
            outerAdapter.reply(this, bannerContext, decodeString13(35, 274, '\0').intern(), banner);
            if ((bannerListener == null ? 1 : 0) != 1) {
                int step = bannerWrapCounter + 21;
                bannerWrapLastCounter = step % 128;
                int parity = step % 2;
                bannerListener.onAdDismissed(banner);
                int next = bannerWrapCounter + 1;
                bannerWrapLastCounter = next % 128;
                int nextParity = next % 2;
            }
        }

        @Override
        public void onUserLeftApplication(InMobiBanner banner) {
            int step = bannerWrapCounter + 43;
            bannerWrapLastCounter = step % 128;
            int parity = step % 2;
            int marker = 85;
            if (parity != 0) {
                BaseAgentAdapter adapter = outerAdapter;
                ResultListener context = bannerContext;
                String event = decodeString13(85, 31373, '\u4d58').intern();
                Object[] args = new Object[0];
                args[1] = banner;
                adapter.reply(this, context, event, args);
                if ((bannerListener != null ? 28 : 53) != 53) {
                    bannerListener.onUserLeftApplication(banner);
                }
            } else {
                // Replies with the banner and forwards onUserLeftApplication only when a listener
                // is set.
                outerAdapter.reply(this, bannerContext, decodeString13(43, 309, '\u4d58').intern(), banner);
                if (bannerListener != null) {
                    bannerListener.onUserLeftApplication(banner);
                }
            }
            int tail = bannerWrapLastCounter + 121;
            bannerWrapCounter = tail % 128;
            if ((tail % 2 != 0 ? 25 : marker) != 25) {
                try {
                    int trap = 89 / 0;
                    return;
                } catch (Throwable error) {
                    throw error;
                }
            }
        }

        /**
         * Sends the banner and rewards map to reply, then to onRewardsUnlocked when a listener
         * exists.
         */
        @Override
        public void onRewardsUnlocked(InMobiBanner banner, Map<Object, Object> rewards) {
            int step = bannerWrapLastCounter + 35;
            bannerWrapCounter = step % 128;
            int parity = step % 2;
            outerAdapter.reply(this, bannerContext, decodeString13(39, 352, '\udc99').intern(), banner, rewards);
            if ((bannerListener != null ? 10 : 19) != 19) {
                bannerListener.onRewardsUnlocked(banner, rewards);
                int next = bannerWrapLastCounter + 87;
                bannerWrapCounter = next % 128;
                int nextParity = next % 2;
            }
        }

        /**
         * The bytes are placed in a one-element Object[] for reply. Both parity branches then
         * forward the same array to the listener.
         */
        @Override
        public void onRequestPayloadCreated(byte[] bytes) {
            outerAdapter.reply(this, bannerContext, decodeString13(45, 391, '\uc506').intern(), new Object[]{bytes});
            if ((bannerListener != null ? 63 : 81) != 81) {
                int step = bannerWrapLastCounter + 25;
                bannerWrapCounter = step % 128;
                if ((step % 2 == 0 ? 16 : 60) != 16) {
                    bannerListener.onRequestPayloadCreated(bytes);
                } else {
                    bannerListener.onRequestPayloadCreated(bytes);
                    try {
                        ((BannerEventWrapper) null).superHashCode();
                    } catch (Throwable error) {
                        throw error;
                    }
                }
            }
            int tail = bannerWrapCounter + 125;
            bannerWrapLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        @Override
        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus status) {
            int step = bannerWrapCounter + 117;
            bannerWrapLastCounter = step % 128;
            int branch = step % 2 != 0 ? 18 : 22;
            int zero = 0;
            if (branch != 18) {
                // Replies with the status and returns early when there is no listener. In that
                // case the forward at the end of the method is skipped.
                outerAdapter.reply(this, bannerContext, decodeString13(52, 436, '\u0a4b').intern(), status);
                if ((bannerListener != null ? 1 : zero) == 0) {
                    int next = bannerWrapCounter + 65;
                    bannerWrapLastCounter = next % 128;
                    int nextParity = next % 2;
                    return;
                }
            } else {
                outerAdapter.reply(this, bannerContext, decodeString13(25, 6794, '\u0a4b').intern(), status);
                if ((bannerListener != null ? 71 : 86) != 71) {
                    int next = bannerWrapCounter + 65;
                    bannerWrapLastCounter = next % 128;
                    int nextParity = next % 2;
                    return;
                }
            }
            int next = bannerWrapLastCounter + 47;
            bannerWrapCounter = next % 128;
            int nextParity = next % 2;
            bannerListener.onRequestPayloadCreationFailed(status);
            int tail = bannerWrapCounter + 65;
            bannerWrapLastCounter = tail % 128;
            int tailParity = tail % 2;
        }

        /**
         * When it returns, the result is the wrapped BannerAdEventListener, possibly null.
         */
        @Override
        public final Object getListener() {
            int step = bannerWrapCounter + 11;
            bannerWrapLastCounter = step % 128;
            BannerAdEventListener listener;
            if ((step % 2 != 0 ? 31 : 74) != 74) {
                listener = bannerListener;
                try {
                    int trap = ((Object[]) null).length;
                } catch (Throwable error) {
                    throw error;
                }
            } else {
                listener = bannerListener;
            }
            return listener;
        }

        private static String decodeString13(int dataSize, int startingPoint, char secretUserSalt) {
            if (bannerCharData.length < startingPoint + dataSize) return "#" + startingPoint; // the table is hidden (left empty): the string stays its place in it
            // Uses the same table XOR scheme as the other decoders: each char is
            // bannerCharData[startingPoint + index] XOR (index * bannerLongKey) XOR the salt
            // argument.
            char[] data = new char[dataSize];
            int index = 0;
            while (true) {
                // The loop exits here once index reaches dataSize. A dataSize of 0 exits on the
                // first pass with an empty char array.
                if ((index < dataSize ? 0 : 1) != 0) {
                    String dataAsAString = new String(data);
                    int tail = bannerWrapCounter + 95;
                    bannerWrapLastCounter = tail % 128;
                    if ((tail % 2 != 0 ? 79 : 38) != 38) {
                        try {
                            int trap = ((Object[]) null).length;
                            return dataAsAString;
                        } catch (Throwable error) {
                            throw error;
                        }
                    }
                    return dataAsAString;
                }
                int step = bannerWrapCounter + 23;
                bannerWrapLastCounter = step % 128;
                int parity = step % 2;
                data[index] = (char) (bannerCharData[startingPoint + index] ^ index * bannerLongKey ^ secretUserSalt);
                index++;
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
