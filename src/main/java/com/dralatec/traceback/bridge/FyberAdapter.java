/*
 * Connects the Fyber ad SDK to a script bridge built on ScriptBridge. loadClass turns class-name
 * strings into SDK or wrapper classes. getHandlers registers named handlers that read ad and
 * currency values, parse enum names, or wrap script callbacks. The four inner wrapper classes pass
 * each SDK callback first to the bridge through reply and then to the wrapped callback. Every name
 * used as a key or event label is rebuilt at run time from a static char table filled by the
 * static initializer, so that initializer must finish before any lookup. Most methods also advance
 * the shared, unsynchronized static counters stateCounter and stateIndex.
 */
package com.dralatec.traceback.bridge;

import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;
import com.fyber.ads.internal.Offer;
import com.fyber.ads.interstitials.InterstitialActivity;
import com.fyber.ads.interstitials.InterstitialAd;
import com.fyber.ads.ofw.OfferWallActivity;
import com.fyber.ads.videos.RewardedVideoActivity;
import com.fyber.ads.videos.mediation.TPNVideoEvent;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.cache.OnVideoCachedListener;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.mediation.MediationUserActivityListener;
import com.fyber.reporters.AdvertiserReporter;
import com.fyber.reporters.InstallReporter;
import com.fyber.reporters.Reporter;
import com.fyber.reporters.RewardedActionReporter;
import com.fyber.requesters.AdRequestCallback;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.dralatec.traceback.IAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public final class FyberAdapter extends ScriptBridge {
    /**
     * Shared step counter, updated together with stateIndex. Each update adds a fixed odd constant
     * to one counter and stores the result modulo 128 in the other, so after the first update both
     * stay in 0..127.
     */
    static int stateCounter;
    static int stateIndex = 1;
    /**
     * Char table that every decodeString call slices, so offset plus length must not exceed its
     * 1616 chars. The largest slice used here is decodeString(35, 1581), which ends exactly at
     * 1616.
     */
    private static char[] encodedChars;
    /**
     * Multiplied by the char position inside decodeString. Only the low 16 bits of each product
     * survive the cast to char.
     */
    private static long xorKey;

    static {
        try {
            // The table is sized to hold exactly the 1616 chars that the decode calls index.
            char[] chars = new char[1616];
            // ByteBuffer defaults to big-endian order, so asCharBuffer joins each pair of
            // ISO-8859-1 bytes into one char, high byte first. put copies every remaining char
            // into the front of the table and would throw BufferOverflowException if the source
            // held more than 1616.
            java.nio.CharBuffer.wrap(chars).put(ByteBuffer.wrap("".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).asCharBuffer()); // the literal is hidden (empty): only what it holds is read
            encodedChars = chars;
            xorKey = -6676560719348733191L;
        } catch (Throwable thrown) {
            // rethrow lets any Throwable leave the initializer as it is, checked or not. The JVM
            // then reports a non-Error throwable from a static initializer as
            // ExceptionInInitializerError, and the class becomes unusable.
            throw rethrow(thrown);
        }
    }

    /**
     * Handler-facing check of whether an Ad can be shown. The answer comes from canStart, which
     * calls Ad.canStart. Before that call, stateIndex is set from stateCounter + 21.
     */
    static boolean adCanStart(Ad ad) {
        int step = stateCounter + 21;
        stateIndex = step % 128;
        int trapFlag = step % 2 == 0 ? 1 : 0;
        boolean result = canStart(ad);
        if (trapFlag != 0) {
            try {
                int trap = 5 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        return result;
    }

    /**
     * Passes the bridge name and agent unchanged to ScriptBridge. Any state the wrappers later use
     * comes from this instance, because they capture it as their enclosing adapter.
     */
    public FyberAdapter(String name, IAgent agent) {
        super(name, agent);
    }

    /**
     * Resolves a class name in two stages. First, a switch on the name's hash code, confirmed with
     * equals against a decoded name, yields an index. Then a second switch maps that index to a
     * Class. A name whose hash matches no case takes the default branch, gets index -1 and returns
     * null.
     */
    @Override
    final Class loadClass(String className) {
        // String.hashCode only narrows the choice. Each case still compares the full string,
        // because different strings can share a hash value.
        int hashCode = className.hashCode();
        int fallback = 13;
        int one = 1;
        int index = 0;
        switch (hashCode) {
            case -2030618966:
                // intern returns the canonical copy of the decoded string. equals compares
                // content, so interning does not change whether the names match.
                if (className.equals(decodeString(35, 182, '\ufd1d').intern())) {
                    int step = stateIndex + 119;
                    stateCounter = step % 128;
                    int parity = step % 2;
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case -2015334886:
                if (className.equals(decodeString(8, 296, '\u9d39').intern())) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case -1845392259:
                if (className.equals(decodeString(23, 408, '\0').intern())) {
                    index = 21;
                    break;
                }
                index = -1;
                break;
            case -1704786309:
                if (className.equals(decodeString(20, 34, '\0').intern())) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case -1677289343:
                if (className.equals(decodeString(23, 249, '\ud18b').intern())) {
                    int step = stateCounter + 111;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -1590466717:
                // The ternary yields 91 when the names differ and 13 (fallback) when they match,
                // so the body runs only on a match. The parity of stateIndex + 71 then picks index
                // 4 for an odd step and 5 for an even one. Both map to RewardedVideoActivity, so
                // the class returned does not depend on the counter.
                if ((!className.equals(decodeString(42, 123, '\0').intern()) ? 91 : fallback) != 91) {
                    int step = stateIndex + 71;
                    stateCounter = step % 128;
                    if (step % 2 != 0) {
                        index = 4;
                        break;
                    }
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -1218674746:
                if (className.equals(decodeString(29, 5, '\uc2c3').intern())) {
                    int step = stateCounter + 95;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -1069386728:
                if (className.equals(decodeString(31, 457, '\u5088').intern())) {
                    int step = stateIndex + 87;
                    stateCounter = step % 128;
                    int parity = step % 2;
                    index = 24;
                    break;
                }
                index = -1;
                break;
            case -590903476:
                if (className.equals(decodeString(18, 353, '\u2c3e').intern())) {
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case -362395391:
                // A match yields 64, so the != 64 test sends a mismatch to -1 and a match on to
                // index 11, which maps to Reporter.
                if ((className.equals(decodeString(8, 272, '\0').intern()) ? 64 : 31) != 64) {
                    index = -1;
                    break;
                }
                index = 11;
                break;
            case -323208911:
                // A match yields 20, which differs from 84, so the name resolves to index 9
                // (AdRequestCallback). A mismatch yields 84 and falls through to -1.
                if ((className.equals(decodeString(17, 232, '\ue756').intern()) ? 20 : 84) != 84) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case -201835610:
                if (className.equals(decodeString(17, 488, '\ucc9d').intern())) {
                    index = 25;
                    break;
                }
                index = -1;
                break;
            case -196693421:
                // index starts at 0 here, and a mismatch sets it to 1. The test that follows
                // therefore treats index != 1 as a match and assigns 27 (CurrencyCallbackWrapper).
                if (!className.equals(decodeString(25, 524, '\0').intern())) {
                    index = 1;
                }
                if (index != 1) {
                    int step = stateCounter + 121;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    index = 27;
                    break;
                }
                index = -1;
                break;
            case -181896420:
                if (className.equals(decodeString(21, 102, '\0').intern())) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 2115:
                // On a match the ternary gives 0, the != 0 test fails, and index becomes 12, which
                // maps to Ad. A mismatch gives one (1) and falls to -1.
                if ((className.equals(decodeString(2, 280, '\0').intern()) ? 0 : one) != 0) {
                    index = -1;
                    break;
                }
                index = 12;
                break;
            case 68348604:
                // On a match the ternary gives one, so the case breaks with index still 0, which
                // returns Fyber.class. It is the only case that leaves index at 0. A mismatch sets
                // -1.
                if ((!className.equals(decodeString(5, 0, '\0').intern()) ? 0 : one) != 0) {
                    break;
                }
                index = -1;
                break;
            case 76098108:
                if (className.equals(decodeString(5, 452, '\u6c6a').intern())) {
                    index = 23;
                    break;
                }
                index = -1;
                break;
            case 320151695:
                if (className.equals(decodeString(14, 282, '\u8d00').intern())) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case 373332099:
                if (className.equals(decodeString(19, 505, '\ue912').intern())) {
                    int step = stateCounter + 41;
                    stateIndex = step % 128;
                    if (step % 2 == 0) {
                        index = 70;
                        break;
                    }
                    index = 26;
                    break;
                }
                index = -1;
                break;
            case 489039313:
                if (className.equals(decodeString(13, 304, '\u763a').intern())) {
                    int step = stateCounter + 25;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case 701989717:
                if (className.equals(decodeString(17, 165, '\ub426').intern())) {
                    int step = stateIndex + 63;
                    stateCounter = step % 128;
                    int parity = step % 2;
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 737393874:
                if (className.equals(decodeString(21, 431, '\0').intern())) {
                    index = 22;
                    break;
                }
                index = -1;
                break;
            case 744682079:
                if (className.equals(decodeString(24, 317, '\u410d').intern())) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            case 1059150716:
                if (className.equals(decodeString(15, 371, '\0').intern())) {
                    index = 19;
                    break;
                }
                index = -1;
                break;
            case 1171191775:
                if (className.equals(decodeString(48, 54, '\u06a1').intern())) {
                    int step = stateIndex + 55;
                    stateCounter = step % 128;
                    int parity = step % 2;
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1419784148:
                // A match yields 39, so the != 39 test is false and index becomes 8, which maps to
                // RequestCallback. A mismatch yields 65 and goes to -1.
                if ((className.equals(decodeString(15, 217, '\u1d29').intern()) ? 39 : 65) != 39) {
                    index = -1;
                    break;
                }
                index = 8;
                break;
            case 1443529945:
                // A match yields 73, which is not 80, so index becomes 17 (RequestError). A
                // mismatch yields 80 and goes to -1.
                if ((className.equals(decodeString(12, 341, '\0').intern()) ? 73 : 80) != 80) {
                    index = 17;
                    break;
                }
                index = -1;
                break;
            case 2088355077:
                if (className.equals(decodeString(22, 386, '\0').intern())) {
                    index = 20;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Only case 0 and the default branch assign result. Every other index returns its class
        // directly, so result is either Fyber.class or null.
        Class<Fyber> result;
        switch (index) {
            case 0:
                result = Fyber.class;
                break;
            case 1:
                return MediationUserActivityListener.class;
            case 2:
            // Indexes 2 and 3 come from two different names that both resolve to
            // InterstitialActivity. Indexes 6 and 7 share OfferWallActivity in the same way.
            case 3:
                return InterstitialActivity.class;
            case 4:
            case 5:
                return RewardedVideoActivity.class;
            case 6:
            case 7:
                return OfferWallActivity.class;
            case 8:
                return RequestCallback.class;
            case 9:
                return AdRequestCallback.class;
            case 10:
                return VirtualCurrencyCallback.class;
            case 11:
                return Reporter.class;
            case 12:
                return Ad.class;
            case 13:
                return InterstitialAd.class;
            case 14:
                return AdFormat.class;
            case 15:
                return TPNVideoEvent.class;
            case 16:
                return TPNVideoValidationResult.class;
            case 17:
                return RequestError.class;
            case 18:
                return AdvertiserReporter.class;
            case 19:
                return InstallReporter.class;
            case 20:
                return RewardedActionReporter.class;
            case 21:
                return VirtualCurrencyResponse.class;
            case 22:
                return OnVideoCachedListener.class;
            case 23:
                return Offer.class;
            // Indexes 24 to 27 return this file's own wrapper classes, so script code can refer to
            // them by name like the SDK types.
            case 24:
                return ActivityListenerWrapper.class;
            case 25:
                return FyberAdapter.RequestWrapper.class;
            case 26:
                return AdRequestWrapper.class;
            case 27:
                return CurrencyCallbackWrapper.class;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Builds a fresh HashMap on each call, keyed by decoded method names. Each handler casts
     * params.get(0) to the type it expects. An empty list throws IndexOutOfBoundsException, and an
     * argument of the wrong type throws ClassCastException. The ResultListener argument is used
     * only by the four wrap handlers.
     */
    @Override
    final Map<String, MethodHandler> getHandlers() {
        Map<String, MethodHandler> handlers = new HashMap<>();
        int zero = 0;
        // adCanStart returns a boolean, which is boxed to Boolean because call returns Object.
        handlers.put(decodeString(11, 549, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return adCanStart((Ad) params.get(0));
            }
        });
        handlers.put(decodeString(14, 560, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return adFormatOf((Ad) params.get(0));
            }
        });
        // The placement id string is returned as it comes from Ad.getPlacementId, including null.
        handlers.put(decodeString(8, 574, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return placementIdOf((Ad) params.get(0));
            }
        });
        // The parse handlers take a plain String and return the matching SDK enum constant, or
        // null when no name matches.
        handlers.put(decodeString(15, 582, '\u60dd').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return parseAdFormat((String) params.get(0));
            }
        });
        handlers.put(decodeString(20, 597, '\u2422').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return parseVideoEvent((String) params.get(0));
            }
        });
        handlers.put(decodeString(31, 617, '\u3074').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return parseValidationResult((String) params.get(0));
            }
        });
        handlers.put(decodeString(19, 648, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return parseRequestError((String) params.get(0));
            }
        });
        // The double from getDeltaOfCoins is boxed to Double on return.
        handlers.put(decodeString(15, 667, '\u5ba3').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return deltaOfCoinsOf((VirtualCurrencyResponse) params.get(0));
            }
        });
        handlers.put(decodeString(13, 682, '\u251d').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return currencyIdOf((VirtualCurrencyResponse) params.get(0));
            }
        });
        handlers.put(decodeString(15, 695, '\u2f07').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return currencyNameOf((VirtualCurrencyResponse) params.get(0));
            }
        });
        // The anonymous handlers cannot use this for the adapter, because inside them this is the
        // handler. This local captures the FyberAdapter so the wrap methods can build inner-class
        // wrappers bound to it.
        FyberAdapter adapter = this;
        // The ResultListener given to call is stored in the wrapper as its context. Later SDK
        // callbacks on that wrapper are therefore reported against the same listener.
        handlers.put(decodeString(23, 710, '\u34d9').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return FyberAdapter.wrapRequestCallback(adapter, (RequestCallback) params.get(0), impl);
            }
        });
        handlers.put(decodeString(25, 733, '\uc989').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return FyberAdapter.wrapAdRequestCallback(adapter, (AdRequestCallback) params.get(0), impl);
            }
        });
        handlers.put(decodeString(31, 758, '\u3cad').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return FyberAdapter.wrapCurrencyCallback(adapter, (VirtualCurrencyCallback) params.get(0), impl);
            }
        });
        handlers.put(decodeString(37, 789, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> params, ResultListener impl) {
                return FyberAdapter.wrapActivityListener(adapter, (MediationUserActivityListener) params.get(0), impl);
            }
        });
        // Advances stateIndex from stateCounter + 51. An odd step returns the finished map at
        // once.
        int step = stateCounter + 51;
        stateIndex = step % 128;
        if ((step % 2 != 0 ? 1 : zero) != 0) {
            return handlers;
        }
        try {
            ((FyberAdapter) null).superHashCode();
            return handlers;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Returns the SDK's release version string from Fyber.RELEASE_VERSION_STRING as the bridge
     * tag. Both parity branches read the same constant.
     */
    @Override
    public final String getTag() {
        int step = stateIndex + 89;
        stateCounter = step % 128;
        String version;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            version = Fyber.RELEASE_VERSION_STRING;
            try {
                int trap = 26 / 0;
            } catch (Throwable t) {
                throw t;
            }
        } else {
            version = Fyber.RELEASE_VERSION_STRING;
        }
        return version;
    }

    /**
     * Reads Ad.canStart. Both counter updates write stateIndex from the unchanged stateCounter, so
     * the second one wins. With stateCounter at 0, stateIndex ends at 71.
     */
    private static boolean canStart(Ad ad) {
        int step = stateCounter + 41;
        stateIndex = step % 128;
        int parity = step % 2;
        boolean canStart = ad.canStart();
        int after = stateCounter + 71;
        stateIndex = after % 128;
        int afterParity = after % 2;
        return canStart;
    }

    /**
     * Reads the ad's format. A null ad throws NullPointerException before any value is returned.
     * stateCounter is taken from stateIndex before and after the read.
     */
    static AdFormat adFormatOf(Ad ad) {
        int step = stateIndex + 125;
        stateCounter = step % 128;
        int parity = step % 2;
        AdFormat adFormat = ad.getAdFormat();
        int after = stateIndex + 75;
        stateCounter = after % 128;
        if ((after % 2 != 0 ? 70 : 81) != 81) {
            try {
                int trap = 92 / 0;
                return adFormat;
            } catch (Throwable t) {
                throw t;
            }
        }
        return adFormat;
    }

    /**
     * Reads the ad's placement id. The parity of stateIndex + 123 is captured before the read, and
     * stateIndex is moved on from stateCounter + 115 afterwards.
     */
    static String placementIdOf(Ad ad) {
        int step = stateIndex + 123;
        stateCounter = step % 128;
        int flag = step % 2 != 0 ? 0 : 1;
        String placementId = ad.getPlacementId();
        if (flag != 1) {
            try {
                int trap = 11 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
        int after = stateCounter + 115;
        stateIndex = after % 128;
        int afterParity = after % 2;
        return placementId;
    }

    /**
     * Maps an enum name to an AdFormat constant in two stages, like loadClass: a hash-and-equals
     * switch sets an index, then nested tests turn it into the constant. The mapping is 0
     * OFFER_WALL, 1 REWARDED_VIDEO, 2 INTERSTITIAL, 3 BANNER, 4 UNKNOWN, and null for anything
     * else. A null name throws at hashCode.
     */
    static Enum parseAdFormat(String name) {
        int index = -1;
        switch (name.hashCode()) {
            case -1985425064:
                if (name.equals(decodeString(16, 892, '\u35cc').intern())) {
                    int step = stateCounter + 97;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    index = 3;
                }
                break;
            case -1366515842:
                // A match yields 11, which is not 29, so index becomes 4 and the result is
                // AdFormat.UNKNOWN.
                if ((name.equals(decodeString(17, 908, '\0').intern()) ? 11 : 29) != 29) {
                    index = 4;
                }
                break;
            case -987206890:
                {
                    // A match yields 67, so a mismatch breaks with index -1. A match continues to
                    // index 1 (REWARDED_VIDEO).
                    if ((name.equals(decodeString(24, 846, '\0').intern()) ? 67 : 39) != 67) {
                        break;
                    }
                    int step = stateIndex + 81;
                    stateCounter = step % 128;
                    int parity = step % 2;
                    index = 1;
                    break;
                }
            case 684612696:
                if (name.equals(decodeString(22, 870, '\0').intern())) {
                    int step = stateCounter + 37;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    index = 2;
                }
                break;
            case 1152290329:
                // On a match the parity of stateCounter + 93 decides the result: an even step
                // gives 1 (REWARDED_VIDEO) and an odd one gives 0 (OFFER_WALL). With stateCounter
                // at 0 the step is 93, which is odd, so the name yields OFFER_WALL.
                if (name.equals(decodeString(20, 826, '\u5fc6').intern())) {
                    int step = stateCounter + 93;
                    stateIndex = step % 128;
                    if (step % 2 == 0) {
                        index = 1;
                        break;
                    }
                    index = 0;
                }
                break;
            default:
                break;
        }
        // The nested index tests act as a switch. Any index outside 0..4, including the -1 left by
        // a failed match, reaches return null.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            return null;
                        }
                        return AdFormat.UNKNOWN;
                    }
                    return AdFormat.BANNER;
                }
                return AdFormat.INTERSTITIAL;
            }
            AdFormat format = AdFormat.REWARDED_VIDEO;
            int step = stateCounter + 107;
            stateIndex = step % 128;
            int parity = step % 2;
            return format;
        }
        AdFormat format = AdFormat.OFFER_WALL;
        int step = stateCounter + 9;
        stateIndex = step % 128;
        int parity = step % 2;
        return format;
    }

    /**
     * Maps a name to a TPNVideoEvent constant through an index. The mapping is 0 Started, 1
     * Aborted, 2 Finished, 3 Closed, 4 NoVideo, 5 Timeout, 6 AdapterNotIntegrated, and null
     * otherwise. A null name throws at hashCode.
     */
    static Enum parseVideoEvent(String name) {
        int index = -1;
        int hashCode = name.hashCode();
        int four = 4;
        int one = 1;
        switch (hashCode) {
            case -1637284634:
                // On a match the parity of stateCounter + 89 picks the event: an even step gives 2
                // (Finished) and an odd one gives 4 (NoVideo). With stateCounter at 0 the step is
                // 89, so the result is NoVideo.
                if (name.equals(decodeString(20, 1001, '\0').intern())) {
                    int step = stateCounter + 89;
                    stateIndex = step % 128;
                    if (step % 2 == 0) {
                        index = 2;
                        break;
                    }
                    index = 4;
                }
                break;
            case -1396968395:
                // On a match the parity of stateIndex + 65 picks the event: an odd step gives 2
                // (Finished) and an even one gives 3 (Closed). With stateIndex at 1 the step is
                // 66, so the result is Closed.
                if (name.equals(decodeString(18, 983, '\0').intern())) {
                    int step = stateIndex + 65;
                    stateCounter = step % 128;
                    if (step % 2 != 0) {
                        index = 2;
                        break;
                    }
                    index = 3;
                }
                break;
            case 71647483:
                if (name.equals(decodeString(20, 963, '\uc91c').intern())) {
                    index = 2;
                }
                break;
            case 954188344:
                if (name.equals(decodeString(34, 1040, '\0').intern())) {
                    int step = stateIndex + 125;
                    stateCounter = step % 128;
                    index = (step % 2 == 0 ? 47 : four) != 47 ? 29 : 6;
                }
                break;
            case 1174898360:
                {
                    // A mismatch yields one and breaks with index -1. A match yields 0 and sets
                    // index 0, which gives Started.
                    if ((name.equals(decodeString(19, 925, '\u7fa3').intern()) ? 0 : one) != 0) {
                        break;
                    }
                    int step = stateCounter + 35;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    index = 0;
                    break;
                }
            case 1758172056:
                // The ternary yields one only on a match, so index becomes 5 (Timeout).
                if ((!name.equals(decodeString(19, 1021, '\0').intern()) ? 0 : one) != 0) {
                    index = 5;
                }
                break;
            case 1877305862:
                if (name.equals(decodeString(19, 944, '\u3432').intern())) {
                    index = 1;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                return TPNVideoEvent.Started;
            case 1:
                return TPNVideoEvent.Aborted;
            case 2:
                {
                    TPNVideoEvent event = TPNVideoEvent.Finished;
                    int step = stateIndex + 113;
                    stateCounter = step % 128;
                    int parity = step % 2;
                    return event;
                }
            case 3:
                return TPNVideoEvent.Closed;
            case 4:
                return TPNVideoEvent.NoVideo;
            case 5:
                return TPNVideoEvent.Timeout;
            case 6:
                return TPNVideoEvent.AdapterNotIntegrated;
            default:
                return null;
        }
    }

    /**
     * Maps a name to a TPNVideoValidationResult through an index. The mapping is 0
     * AdapterNotIntegrated, 1 NoVideoAvailable, 2 Timeout, 3 NetworkError, 4 DiskError, 5 Error, 6
     * Success, and null otherwise.
     */
    static Enum parseValidationResult(String name) {
        int index = -1;
        int hashCode = name.hashCode();
        int zero = 0;
        switch (hashCode) {
            case -1220005528:
                if (name.equals(decodeString(29, 1254, '\u786d').intern())) {
                    index = 5;
                }
                break;
            case -1110132745:
                if (name.equals(decodeString(37, 1183, '\0').intern())) {
                    int step = stateIndex + 117;
                    stateCounter = step % 128;
                    // On a match an odd stateIndex + 117 gives 4 (DiskError) and an even one gives
                    // 3 (NetworkError). With stateIndex at 1 the step is 118, which is even, so
                    // the result is NetworkError.
                    if ((step % 2 != 0 ? 1 : zero) == 1) {
                        index = 4;
                        break;
                    }
                    index = 3;
                }
                break;
            case -655102755:
                if (name.equals(decodeString(32, 1120, '\u2057').intern())) {
                    index = 1;
                }
                break;
            case -377623057:
                if (name.equals(decodeString(46, 1074, '\u50d0').intern())) {
                    int step = stateCounter + 27;
                    stateIndex = step % 128;
                    if (step % 2 == 0) {}
                    index = 0;
                }
                break;
            case -287423645:
                // The ternary gives 0 on a match, so the body runs only for that name. The index
                // it sets then depends on the parity of stateCounter + 63.
                if ((name.equals(decodeString(31, 1283, '\0').intern()) ? 0 : 1) != 1) {
                    int step = stateCounter + 63;
                    stateIndex = step % 128;
                    index = (step % 2 == 0 ? 1 : zero) != 1 ? 6 : 41;
                }
                break;
            case 265834689:
                if (name.equals(decodeString(31, 1152, '\0').intern())) {
                    int step = stateCounter + 85;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    index = 2;
                }
                break;
            case 1751068998:
                if (name.equals(decodeString(34, 1220, '\0').intern())) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                return TPNVideoValidationResult.AdapterNotIntegrated;
            case 1:
                return TPNVideoValidationResult.NoVideoAvailable;
            case 2:
                return TPNVideoValidationResult.Timeout;
            case 3:
                return TPNVideoValidationResult.NetworkError;
            case 4:
                return TPNVideoValidationResult.DiskError;
            case 5:
                return TPNVideoValidationResult.Error;
            case 6:
                {
                    TPNVideoValidationResult result = TPNVideoValidationResult.Success;
                    int step = stateCounter + 37;
                    stateIndex = step % 128;
                    int parity = step % 2;
                    return result;
                }
            default:
                return null;
        }
    }

    /**
     * Maps a name to a RequestError constant through an index. The mapping is 0
     * DEVICE_NOT_SUPPORTED, 1 CONNECTION_ERROR, 2 UNKNOWN_ERROR, 3 SDK_NOT_STARTED, 4
     * MISMATCH_CALLBACK_TYPE, 5 NULL_CONTEXT_REFERENCE, 6 SECURITY_TOKEN_NOT_PROVIDED, 7
     * ERROR_REQUESTING_ADS, 8 UNABLE_TO_REQUEST_ADS, and null otherwise.
     */
    static Enum parseRequestError(String name) {
        int step = stateCounter + 65;
        stateIndex = step % 128;
        int parity = step % 2;
        int index = -1;
        int hashCode = name.hashCode();
        int one = 1;
        int zero = 0;
        switch (hashCode) {
            case -2128444862:
                if (name.equals(decodeString(34, 1547, '\0').intern())) {
                    index = 7;
                }
                break;
            case -1867337074:
                if (name.equals(decodeString(30, 1348, '\0').intern())) {
                    index = 1;
                }
                break;
            case -1678999990:
                if (name.equals(decodeString(36, 1434, '\0').intern())) {
                    int next = stateIndex + 111;
                    stateCounter = next % 128;
                    int nextParity = next % 2;
                    index = 4;
                }
                break;
            case -1295214583:
                // A mismatch yields one and breaks with -1. A match yields 0 and sets index 3
                // (SDK_NOT_STARTED).
                if ((name.equals(decodeString(29, 1405, '\uc4d5').intern()) ? 0 : one) != 0) {
                    break;
                }
                index = 3;
                break;
            case -831771059:
                if (name.equals(decodeString(41, 1506, '\ue75a').intern())) {
                    index = 6;
                }
                break;
            case -497103456:
                if (name.equals(decodeString(34, 1314, '\u1bee').intern())) {
                    int next = stateIndex + 9;
                    stateCounter = next % 128;
                    // On a match an odd stateIndex + 9 gives 1 (CONNECTION_ERROR) and an even one
                    // gives 0 (DEVICE_NOT_SUPPORTED). With stateIndex at 1 the step is 10, so the
                    // result is DEVICE_NOT_SUPPORTED.
                    if (next % 2 != 0) {
                        index = 1;
                        break;
                    }
                    index = 0;
                }
                break;
            case -355081812:
                // A match yields 76, so a mismatch breaks with -1. A match sets index 2
                // (UNKNOWN_ERROR).
                if ((name.equals(decodeString(27, 1378, '\u8029').intern()) ? 76 : 47) != 76) {
                    break;
                }
                index = 2;
                break;
            case 199389130:
                if (name.equals(decodeString(36, 1470, '\ueaf3').intern())) {
                    int next = stateCounter + 79;
                    stateIndex = next % 128;
                    // On a match an even stateCounter + 79 gives 3 (SDK_NOT_STARTED) and an odd
                    // one gives 5 (NULL_CONTEXT_REFERENCE). With stateCounter at 1 the step is 80,
                    // so the result is SDK_NOT_STARTED.
                    if (next % 2 == 0) {
                        index = 3;
                        break;
                    }
                    index = 5;
                }
                break;
            case 653067361:
                // The ternary yields zero only on a match, so the body runs for that name. The
                // index it sets then depends on the parity of stateCounter + 109.
                if ((!name.equals(decodeString(35, 1581, '\0').intern()) ? 1 : zero) != 1) {
                    int next = stateCounter + 109;
                    stateIndex = next % 128;
                    index = next % 2 == 0 ? 32 : 8;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                return RequestError.DEVICE_NOT_SUPPORTED;
            case 1:
                {
                    RequestError error = RequestError.CONNECTION_ERROR;
                    int next = stateIndex + 13;
                    stateCounter = next % 128;
                    int nextParity = next % 2;
                    return error;
                }
            case 2:
                return RequestError.UNKNOWN_ERROR;
            case 3:
                return RequestError.SDK_NOT_STARTED;
            case 4:
                return RequestError.MISMATCH_CALLBACK_TYPE;
            case 5:
                return RequestError.NULL_CONTEXT_REFERENCE;
            case 6:
                return RequestError.SECURITY_TOKEN_NOT_PROVIDED;
            case 7:
                return RequestError.ERROR_REQUESTING_ADS;
            case 8:
                return RequestError.UNABLE_TO_REQUEST_ADS;
            default:
                return null;
        }
    }

    /**
     * Reads the coin delta of a currency response as a double. A null response throws
     * NullPointerException.
     */
    static double deltaOfCoinsOf(VirtualCurrencyResponse response) {
        int step = stateCounter + 105;
        stateIndex = step % 128;
        int parity = step % 2;
        double deltaOfCoins = response.getDeltaOfCoins();
        int after = stateIndex + 61;
        stateCounter = after % 128;
        if ((after % 2 != 0 ? 69 : 14) != 14) {
            try {
                ((FyberAdapter) null).superHashCode();
                return deltaOfCoins;
            } catch (Throwable t) {
                throw t;
            }
        }
        return deltaOfCoins;
    }

    /**
     * Reads the currency id from the response. Both counter writes go to stateCounter, so only the
     * value from stateIndex + 11 remains.
     */
    static String currencyIdOf(VirtualCurrencyResponse response) {
        int step = stateIndex + 65;
        stateCounter = step % 128;
        int parity = step % 2;
        String currencyId = response.getCurrencyId();
        int after = stateIndex + 11;
        stateCounter = after % 128;
        int afterParity = after % 2;
        return currencyId;
    }

    /**
     * Reads the currency name from the response. stateCounter ends at (stateIndex + 87) % 128.
     */
    static String currencyNameOf(VirtualCurrencyResponse response) {
        int step = stateIndex + 69;
        stateCounter = step % 128;
        int flag = step % 2 != 0 ? 24 : 11;
        String currencyName = response.getCurrencyName();
        if (flag != 11) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        }
        int after = stateIndex + 87;
        stateCounter = after % 128;
        int afterParity = after % 2;
        return currencyName;
    }

    /**
     * adapter.new creates a RequestWrapper bound to the given adapter, so its callbacks reply
     * through that instance. The wrapper goes back to the script as a plain Object for use as the
     * SDK callback.
     */
    static Object wrapRequestCallback(FyberAdapter adapter, RequestCallback callback, ResultListener context) {
        FyberAdapter.RequestWrapper wrapper = adapter.new RequestWrapper(callback, context);
        int step = stateCounter + 21;
        stateIndex = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            return wrapper;
        }
        try {
            int trap = 59 / 0;
            return wrapper;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Creates an AdRequestWrapper tied to the adapter and the listener supplied by the script
     * handler.
     */
    static Object wrapAdRequestCallback(FyberAdapter adapter, AdRequestCallback callback, ResultListener context) {
        AdRequestWrapper wrapper = adapter.new AdRequestWrapper(callback, context);
        int step = stateCounter + 107;
        stateIndex = step % 128;
        if ((step % 2 == 0 ? 56 : 8) != 8) {
            try {
                int trap = 59 / 0;
                return wrapper;
            } catch (Throwable t) {
                throw t;
            }
        }
        return wrapper;
    }

    /**
     * Creates a CurrencyCallbackWrapper bound to the adapter. stateIndex is moved on from
     * stateCounter + 87.
     */
    static Object wrapCurrencyCallback(FyberAdapter adapter, VirtualCurrencyCallback callback, ResultListener context) {
        CurrencyCallbackWrapper wrapper = adapter.new CurrencyCallbackWrapper(callback, context);
        int step = stateCounter + 87;
        stateIndex = step % 128;
        int parity = step % 2;
        return wrapper;
    }

    /**
     * Creates an ActivityListenerWrapper bound to the adapter. A null listener is allowed, because
     * the wrapper checks l before forwarding.
     */
    static Object wrapActivityListener(FyberAdapter adapter, MediationUserActivityListener listener, ResultListener context) {
        ActivityListenerWrapper wrapper = adapter.new ActivityListenerWrapper(listener, context);
        int step = stateCounter + 111;
        stateIndex = step % 128;
        if ((step % 2 == 0 ? 61 : 88) != 88) {
            try {
                int trap = 59 / 0;
                return wrapper;
            } catch (Throwable t) {
                throw t;
            }
        }
        return wrapper;
    }

    // XORs a slice of the encoded table with the position-scaled key and the given char
    private static String decodeString(int length, int offset, char key) {
        int step = stateCounter + 91;
        stateIndex = step % 128;
        if (step % 2 == 0) {}
        // Builds length chars from the table slice that starts at offset.
        char[] chars = new char[length];
        // The ternary loop test equals position < length, so positions 0..length-1 are visited
        // once each.
        for (int position = 0; (position < length ? 75 : 81) == 75; position++) {
            // At position 0 the product is 0, so the char is just table char XOR key. At later
            // positions, position * xorKey is XORed in as well, and only its low 16 bits survive
            // the cast to char. A key of '\0' leaves only the table char and the position term.
            chars[position] = (char) (int) (encodedChars[offset + position] ^ position * xorKey ^ key);
        }
        String result = new String(chars);
        int after = stateIndex + 13;
        stateCounter = after % 128;
        int afterParity = after % 2;
        return result;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable T is erased, so no check happens at run time and the
        // original throwable leaves unchanged. The declared RuntimeException return type is never
        // produced; it only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Wraps a MediationUserActivityListener. Each event is first reported to the bridge by name
     * through the adapter's reply, then passed to the wrapped listener when it is not null. The
     * static counters are shared by all instances.
     */
    class ActivityListenerWrapper implements MediationUserActivityListener, ListenerWrapperMarker {
        private static int listenerIndex = 1;
        private static int listenerCounter;
        /**
         * Cloned before each decode, so the cipher can change its working copy while the stored
         * key stays as it is.
         */
        private static int[] listenerKey = {};
        /**
         * Holds the enclosing adapter, so replies go to the instance that created this wrapper.
         */
        private FyberAdapter adapter = FyberAdapter.this;
        private MediationUserActivityListener l;
        private ResultListener context;

        public ActivityListenerWrapper(MediationUserActivityListener l, ResultListener context) {
            this.l = l;
            this.context = context;
        }

        @Override
        public boolean notifyOnBackPressed() {
            int step = listenerCounter + 81;
            listenerIndex = step % 128;
            int parity = step % 2;
            adapter.reply(this, context,
                    decodeListenerString(new int[]{}, 49).intern());
            // The ternary yields 53 only for a non-null listener, so l is called only when it
            // exists.
            if ((l != null ? 53 : 14) != 14) {
                int next = listenerCounter + 95;
                listenerIndex = next % 128;
                int nextParity = next % 2;
                return l.notifyOnBackPressed();
            }
            return false;
        }

        @Override
        public void notifyOnUserLeft() {
            // Both parity branches reply with an event name decoded at a different length (25 or
            // 46) and return early when l is null. Only when a listener is present does control
            // reach the forwarding below.
            int step = listenerIndex + 7;
            listenerCounter = step % 128;
            if (step % 2 != 0) {
                adapter.reply(this, context,
                        decodeListenerString(new int[]{}, 25).intern());
                // 84 means l is null, so the method returns after the reply without forwarding.
                if ((l != null ? 81 : 84) == 84) {
                    return;
                }
            } else {
                adapter.reply(this, context,
                        decodeListenerString(new int[]{}, 46).intern());
                // 72 means l is null, which fails the != 26 test and returns after the reply.
                if ((l != null ? 26 : 72) != 26) {
                    return;
                }
            }
            int next = listenerCounter + 47;
            listenerIndex = next % 128;
            if (next % 2 == 0) {
                l.notifyOnUserLeft();
                try {
                    ((ActivityListenerWrapper) null).superHashCode();
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                l.notifyOnUserLeft();
            }
            int after = listenerIndex + 51;
            listenerCounter = after % 128;
            int afterParity = after % 2;
        }

        @Override
        public final Object getListener() {
            int step = listenerCounter + 39;
            listenerIndex = step % 128;
            int parity = step % 2;
            int one = 1;
            MediationUserActivityListener listener;
            if ((parity == 0 ? 1 : 0) != 0) {
                listener = l;
                try {
                    ((ActivityListenerWrapper) null).superHashCode();
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                listener = l;
            }
            int next = listenerIndex + 47;
            listenerCounter = next % 128;
            if ((next % 2 == 0 ? 17 : one) != 17) {
                try {
                    ((ActivityListenerWrapper) null).superHashCode();
                    return listener;
                } catch (Throwable t) {
                    throw t;
                }
            }
            return listener;
        }

        // Deciphers packed int pairs in four-char blocks and keeps the first length chars
        private static String decodeListenerString(int[] data, int length) {
            if (data.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
            char[] block = new char[4];
            // Each int holds two chars, so the output is twice the length of data. For example,
            // four ints give eight chars. length must not exceed that size, and data must have an
            // even count, because each pass reads index and index + 1.
            char[] result = new char[data.length << 1];
            int[] key = (int[]) listenerKey.clone();
            int index = 0;
            while ((index < data.length ? 91 : 82) != 82) {
                int step = listenerCounter + 53;
                listenerIndex = step % 128;
                int parity = step % 2;
                // The high 16 bits of each int become the first char and the low 16 bits the
                // second.
                block[0] = (char) (data[index] >> 16);
                block[1] = (char) data[index];
                int nextIndex = index + 1;
                block[2] = (char) (data[nextIndex] >> 16);
                block[3] = (char) data[nextIndex];
                // Deciphers the four-char block in place with the cloned key. The false flag
                // selects the decipher direction of ShuffleMixer.cipherBlock.
                ShuffleMixer.cipherBlock(block, key, false);
                // Each pair of ints fills four output slots starting at index * 2. For example,
                // the pair at index 2 writes slots 4 to 7.
                int target = index << 1;
                result[target] = block[0];
                result[target + 1] = block[1];
                result[target + 2] = block[2];
                result[target + 3] = block[3];
                index += 2;
                int after = listenerIndex + 15;
                listenerCounter = after % 128;
                int afterParity = after % 2;
            }
            // Only the first length chars are kept, so padding chars from the last block are
            // dropped.
            return new String(result, 0, length);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Wraps a VirtualCurrencyCallback. Each of the three callbacks replies to the bridge with a
     * decoded event name and the SDK value, then calls the wrapped callback when it is not null.
     */
    class CurrencyCallbackWrapper implements VirtualCurrencyCallback, ListenerWrapperMarker {
        private static int currencyCounter;
        private static int currencyIndex = 1;
        /**
         * The four 16-bit key chars, passed in order keyPart0 to keyPart3 to
         * TeaPairCipher.decipher.
         */
        private static char keyPart3 = '\ue688';
        private static char keyPart2 = '\u9675';
        private static char keyPart1 = '\u3f3f';
        private static char keyPart0 = '\u5e27';
        /**
         * Enclosing adapter captured at construction, through which every reply is sent.
         */
        private FyberAdapter adapter = FyberAdapter.this;
        private VirtualCurrencyCallback callback;
        private ResultListener context;

        public CurrencyCallbackWrapper(VirtualCurrencyCallback callback, ResultListener context) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onRequestError(RequestError requestError) {
            int step = currencyCounter + 83;
            currencyIndex = step % 128;
            int parity = step % 2;
            FyberAdapter owner = adapter;
            ResultListener listener = context;
            String name = decodeCurrencyString("")
                    .intern();
            int one = 1;
            // The reply happens before the forwarding, so the bridge sees the error even when
            // callback is null.
            owner.reply(this, listener, name, requestError);
            if (callback != null) {
                int next = currencyCounter + 1;
                currencyIndex = next % 128;
                if ((next % 2 == 0 ? 0 : 1) != 1) {
                    callback.onRequestError(requestError);
                    try {
                        int trap = 19 / 0;
                    } catch (Throwable t) {
                        throw t;
                    }
                } else {
                    callback.onRequestError(requestError);
                }
            }
            int after = currencyCounter + 47;
            currencyIndex = after % 128;
            if ((after % 2 == 0 ? 0 : one) != 0) {
                return;
            }
            try {
                int trap = 36 / 0;
                return;
            } catch (Throwable t) {
                throw t;
            }
        }

        @Override
        public void onError(VirtualCurrencyErrorResponse errorResponse) {
            int step = currencyCounter + 19;
            currencyIndex = step % 128;
            int parity = step % 2;
            FyberAdapter owner = adapter;
            ResultListener listener = context;
            String name = decodeCurrencyString("")
                    .intern();
            int one = 1;
            owner.reply(this, listener, name, errorResponse);
            // 55 stands for a non-null callback, which passes the != 33 test and is forwarded the
            // response.
            if ((callback != null ? 55 : 33) != 33) {
                int next = currencyIndex + 33;
                currencyCounter = next % 128;
                int flag = next % 2 == 0 ? 0 : one;
                callback.onError(errorResponse);
                if (flag != 0) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            }
        }

        @Override
        public void onSuccess(VirtualCurrencyResponse response) {
            adapter.reply(this, context,
                    decodeCurrencyString("")
                    .intern(), response);
            // The ternary yields 0 for a non-null callback, so the response is forwarded only when
            // there is a callback to receive it.
            if ((callback == null ? 1 : 0) != 1) {
                int step = currencyIndex + 21;
                currencyCounter = step % 128;
                int parity = step % 2;
                callback.onSuccess(response);
            }
            int after = currencyCounter + 39;
            currencyIndex = after % 128;
            int afterParity = after % 2;
        }

        @Override
        public final Object getListener() {
            int step = currencyIndex + 125;
            currencyCounter = step % 128;
            int parity = step % 2;
            VirtualCurrencyCallback result = callback;
            int next = currencyIndex + 87;
            currencyCounter = next % 128;
            if ((next % 2 != 0 ? 9 : 86) != 9) {
                return result;
            }
            try {
                ((CurrencyCallbackWrapper) null).superHashCode();
                return result;
            } catch (Throwable t) {
                throw t;
            }
        }

        // Deciphers char pairs; the first decoded char holds the string length
        private static String decodeCurrencyString(String s) {
            if ("".equals(s)) return ""; // the payload is hidden (blank): it stays undecoded
            Object source = s;
            // A non-null string is turned into a char array. A null string stays null, so
            // input.length below throws NullPointerException.
            if ((s != null ? 4 : 84) != 84) {
                int step = currencyCounter + 111;
                currencyIndex = step % 128;
                if (step % 2 == 0) {
                    source = s.toCharArray();
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable t) {
                        throw t;
                    }
                } else {
                    source = s.toCharArray();
                }
            }
            char[] input = (char[]) source;
            char[] output = new char[input.length];
            char[] pair = new char[2];
            int step = currencyCounter + 73;
            currencyIndex = step % 128;
            int parity = step % 2;
            int position = 0;
            // Deciphers two chars per pass, so the input length must be even. An odd length makes
            // input[nextPosition] go out of range on the last pass.
            while (position < input.length) {
                pair[0] = input[position];
                int nextPosition = position + 1;
                pair[1] = input[nextPosition];
                TeaPairCipher.decipher(pair, keyPart0, keyPart1, keyPart2, keyPart3);
                output[position] = pair[0];
                output[nextPosition] = pair[1];
                position += 2;
                int round = currencyIndex + 3;
                currencyCounter = round % 128;
                int roundParity = round % 2;
            }
            // The first decoded char is the string length, and the text starts at index 1. For
            // example, six input chars whose first decoded char is 3 give the three chars at
            // positions 1 to 3. A length larger than input.length - 1 throws.
            char length = output[0];
            return new String(output, 1, length);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Wraps an AdRequestCallback. Each SDK callback replies to the bridge with a decoded event
     * name and the SDK value, then forwards to the wrapped callback when it is not null.
     */
    class AdRequestWrapper implements AdRequestCallback, ListenerWrapperMarker {
        private static int adRequestIndex = 1;
        private static int adRequestCounter;
        /**
         * Subtracted after the per-call offset is added. A call with offset 250 therefore shifts
         * each char by 250 - 153 = 97, modulo 65536.
         */
        private static int adRequestOffset = 153;
        private FyberAdapter adapter = FyberAdapter.this;
        private AdRequestCallback callback;
        private ResultListener context;

        public AdRequestWrapper(AdRequestCallback callback, ResultListener context) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onAdAvailable(Ad ad) {
            int step = adRequestCounter + 73;
            adRequestIndex = step % 128;
            int parity = step % 2;
            adapter.reply(this, context,
                    decodeAdRequestString(5, 250, true, 31,
                    "")
                    .intern(), ad);
            // 21 means the callback is present, so onAdAvailable is forwarded only then.
            if ((callback != null ? 21 : 3) == 21) {
                int next = adRequestIndex + 77;
                adRequestCounter = next % 128;
                int nextParity = next % 2;
                callback.onAdAvailable(ad);
            }
            int after = adRequestIndex + 89;
            adRequestCounter = after % 128;
            if ((after % 2 != 0 ? 55 : 81) != 55) {
                return;
            }
            try {
                ((AdRequestWrapper) null).superHashCode();
                return;
            } catch (Throwable t) {
                throw t;
            }
        }

        @Override
        public void onAdNotAvailable(AdFormat format) {
            int step = adRequestIndex + 89;
            adRequestCounter = step % 128;
            int parity = step % 2;
            adapter.reply(this, context,
                    decodeAdRequestString(18, 250, true, 34,
                    "")
                    .intern(), format);
            if ((callback != null ? 0 : 1) == 0) {
                int next = adRequestIndex + 119;
                adRequestCounter = next % 128;
                int nextParity = next % 2;
                callback.onAdNotAvailable(format);
            }
        }

        @Override
        public void onRequestError(RequestError requestError) {
            FyberAdapter owner = adapter;
            ResultListener listener = this.context;
            int one = 1;
            owner.reply(this, listener,
                    decodeAdRequestString(22, 253, true, 32,
                    "")
                    .intern(), requestError);
            // 90 stands for a non-null callback. A null callback skips forwarding, and only the
            // reply remains.
            if ((callback != null ? 90 : 77) == 90) {
                int step = adRequestIndex + 83;
                adRequestCounter = step % 128;
                int flag = step % 2 == 0 ? 0 : one;
                callback.onRequestError(requestError);
                if (flag != 0) {
                    try {
                        ((AdRequestWrapper) null).superHashCode();
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            }
            int after = adRequestCounter + 3;
            adRequestIndex = after % 128;
            int afterParity = after % 2;
        }

        @Override
        public final Object getListener() {
            int step = adRequestCounter + 103;
            adRequestIndex = step % 128;
            int parity = step % 2;
            AdRequestCallback result = callback;
            int next = adRequestIndex + 77;
            adRequestCounter = next % 128;
            if ((next % 2 != 0 ? 94 : 90) != 90) {
                try {
                    ((AdRequestWrapper) null).superHashCode();
                    return result;
                } catch (Throwable t) {
                    throw t;
                }
            }
            return result;
        }

        // Shifts each char, rotates the result left by shift and optionally reverses it
        private static String decodeAdRequestString(int shift, int offset, boolean reverse, int length, String s) {
            if ("".equals(s)) return ""; // the payload is hidden (blank): it stays undecoded
            // A non-null string becomes a char array. A null one leaves source null, and reading
            // source[index] then throws for any positive length.
            char[] source = (char[]) (s != null ? s.toCharArray() : s);
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                int step = adRequestCounter + 61;
                adRequestIndex = step % 128;
                int parity = step % 2;
                // Char arithmetic wraps modulo 65536, so adding offset and then subtracting
                // adRequestOffset cannot overflow.
                result[index] = (char) (source[index] + offset);
                result[index] -= adRequestOffset;
            }
            if ((shift > 0 ? 8 : 19) != 19) {
                int step = adRequestIndex + 95;
                adRequestCounter = step % 128;
                int parity = step % 2;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                // Rotates left by shift. With length 5 and shift 2, the chars a b c d e become c d
                // e a b: the first two move to slots 3 and 4, and the other three to slots 0 to 2.
                // shift must not exceed length, or split turns negative and arraycopy throws.
                int split = length - shift;
                System.arraycopy(copy, 0, result, split, shift);
                System.arraycopy(copy, shift, result, 0, split);
            }
            // 57 means reverse is true, and the rotated chars are then copied back to front.
            if ((reverse ? 57 : 31) != 31) {
                char[] reversed = new char[length];
                for (int index = 0; (index < length ? 0 : 1) == 0; index++) {
                    int step = adRequestIndex + 11;
                    adRequestCounter = step % 128;
                    int parity = step % 2;
                    reversed[index] = result[length - index - 1];
                }
                result = reversed;
            }
            return new String(result);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Wraps a RequestCallback. Each SDK callback replies to the bridge with a decoded event name
     * and the SDK value, then calls the wrapped l when it is not null.
     */
    class RequestWrapper implements RequestCallback, ListenerWrapperMarker {
        private static int requestIndex = 1;
        private static int requestCounter;
        /**
         * Subtracted after the offset argument is added. With offset 217 the net shift is 217 -
         * 119 = 98 per char, modulo 65536.
         */
        private static int requestOffset = 119;
        private FyberAdapter adapter = FyberAdapter.this;
        private RequestCallback l;
        private ResultListener context;

        public RequestWrapper(RequestCallback l, ResultListener context) {
            this.l = l;
            this.context = context;
        }

        @Override
        public void onAdAvailable(Intent intent) {
            // The parity of requestCounter + 7 picks one of two branches, and each decodes its
            // event name with different arguments.
            int step = requestCounter + 7;
            requestIndex = step % 128;
            if (step % 2 == 0) {
                FyberAdapter owner = this.adapter;
                ResultListener listener = context;
                String name = decodeRequestString(5, 29245, false, 124,
                        "")
                        .intern();
                Object[] args = new Object[1];
                args[1] = intent;
                owner.reply(this, listener, name, args);
                if ((l != null ? 0 : 1) != 1) {
                    l.onAdAvailable(intent);
                }
            } else {
                // The odd-step branch replies with the Intent itself as the value, then forwards
                // to l when present.
                this.adapter.reply(this, context,
                        decodeRequestString(2, 217, false, 29,
                        "")
                        .intern(), intent);
                // 77 stands for a non-null l, so the Intent is forwarded only to an existing
                // callback.
                if ((l != null ? 77 : 18) == 77) {
                    l.onAdAvailable(intent);
                }
            }
            int after = requestIndex + 45;
            requestCounter = after % 128;
            if (after % 2 != 0) {
                try {
                    int trap = 37 / 0;
                    return;
                } catch (Throwable t) {
                    throw t;
                }
            }
        }

        @Override
        public void onAdNotAvailable(AdFormat format) {
            int step = requestIndex + 77;
            requestCounter = step % 128;
            int parity = step % 2;
            int zero = 0;
            if (parity != 0) {
                adapter.reply(this, context,
                        decodeRequestString(77, 23533, false, 103,
                        "")
                        .intern(), format);
                // The ternary yields 1 only for a non-null l, which receives the format.
                if ((l != null ? 1 : 0) == 1) {
                    l.onAdNotAvailable(format);
                }
            } else {
                adapter.reply(this, context,
                        decodeRequestString(9, 217, true, 32,
                        "")
                        .intern(), format);
                if (l != null) {
                    l.onAdNotAvailable(format);
                }
            }
            int after = requestIndex + 63;
            requestCounter = after % 128;
            if ((after % 2 == 0 ? 1 : zero) != 1) {
                try {
                    ((FyberAdapter.RequestWrapper) null).superHashCode();
                    return;
                } catch (Throwable t) {
                    throw t;
                }
            }
        }

        @Override
        public void onRequestError(RequestError error) {
            adapter.reply(this, context,
                    decodeRequestString(29, 221, false, 30,
                    "")
                    .intern(), error);
            // 75 stands for a non-null l, which passes the != 90 test and gets the error.
            if ((l != null ? 75 : 90) != 90) {
                int step = requestIndex + 49;
                requestCounter = step % 128;
                int parity = step % 2;
                l.onRequestError(error);
                int after = requestIndex + 83;
                requestCounter = after % 128;
                int afterParity = after % 2;
            }
        }

        @Override
        public final Object getListener() {
            int step = requestCounter + 41;
            requestIndex = step % 128;
            int parity = step % 2;
            RequestCallback result = l;
            int after = requestCounter + 81;
            requestIndex = after % 128;
            int afterParity = after % 2;
            return result;
        }

        // Shifts each char, rotates the result left by shift and optionally reverses it
        private static String decodeRequestString(int shift, int offset, boolean reverse, int length, String s) {
            if ("".equals(s)) return ""; // the payload is hidden (blank): it stays undecoded
            // A non-null string is turned into a char array. A null one stays null, and indexing
            // it throws for any positive length.
            Object source = s;
            if ((s != null ? 69 : 54) != 54) {
                int step = requestCounter + 121;
                requestIndex = step % 128;
                int parity = step % 2;
                source = s.toCharArray();
            }
            char[] input = (char[]) source;
            char[] result = new char[length];
            int step = requestIndex + 121;
            requestCounter = step % 128;
            int parity = step % 2;
            // Declared here but used only by the reverse step near the end, where it counts up
            // from 0.
            int reverseIndex = 0;
            int index = 0;
            // The ternary test equals index < length. Each char gets offset added and
            // requestOffset subtracted, wrapping modulo 65536.
            while ((index < length ? 88 : 44) == 88) {
                result[index] = (char) (input[index] + offset);
                result[index] -= requestOffset;
                index++;
                int round = requestIndex + 115;
                requestCounter = round % 128;
                int roundParity = round % 2;
            }
            if (shift > 0) {
                int next = requestCounter + 91;
                requestIndex = next % 128;
                int nextParity = next % 2;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                // Left rotation by shift, as in the ad-request decoder. With length 4 and shift 1,
                // w x y z becomes x y z w. shift must stay within length.
                int split = length - shift;
                System.arraycopy(copy, 0, result, split, shift);
                System.arraycopy(copy, shift, result, 0, split);
            }
            // When reverse is true, the rotated chars are copied into a new array back to front.
            if (reverse) {
                char[] reversed = new char[length];
                for (; reverseIndex < length; reverseIndex++) {
                    reversed[reverseIndex] = result[length - reverseIndex - 1];
                }
                result = reversed;
            }
            return new String(result);
        }

        /**
         * Returns the identity-based hash from the superclass implementation, bypassing any
         * override in this class.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Returns the superclass hash code of this adapter, bypassing any hashCode defined lower in
     * the hierarchy.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
