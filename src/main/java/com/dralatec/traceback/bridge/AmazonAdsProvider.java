/*
 * Exposes an ads SDK to a script-driven bridge. loadClass turns a requested name into an SDK class
 * or one of the two wrapper classes, getHandlers returns named operations that parse an ad type,
 * attach a listener and wrap listeners, and getTag derives a short tag from the SDK version
 * string. The two inner bridges implement the SDK's AdListener and AdActivityAdapter: their
 * callbacks first report an event name and arguments through the enclosing provider's reply, using
 * the ResultListener captured at wrap time, and then forward to the wrapped object when one was
 * given. Lookup and event names come from table decoders indexed by a length, an offset and a
 * mask. Static counter pairs are rewritten modulo 128 as methods run and choose between
 * parity-dependent paths.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.content.res.Configuration;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdActivity;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.InterstitialAd;
import com.amazon.device.ads.ModelessInterstitialAd;
import com.dralatec.traceback.IAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AmazonAdsProvider extends ScriptBridge {
    // Counters driving the branch parity checks.
    static int branchCounter = 1;
    /**
     * Starts at 0 while branchCounter starts at 1; every update stores a non-negative sum modulo
     * 128, so both stay within 0..127.
     */
    static int branchState;
    // Encoded string table and key used by decode().
    private static char[] encodedChars = {};
    /**
     * Multiplied by the character index in decode, so position 0 ignores the key and each later
     * position mixes in a different multiple of it.
     */
    private static long decodeKey = -9154086826779952120L;

    /**
     * Passes the name and parent agent straight to ScriptBridge; the provider keeps no other
     * per-instance state, since its counters and tables are all static.
     */
    public AmazonAdsProvider(String providerName, IAgent parent) {
        super(providerName, parent);
    }

    @Override
    public final String getTag() {
        // With the initial branchState of 0, the first call gives step 67 and stores 67 in
        // branchCounter, which getSdkVersion then reads.
        int step = branchState + 67;
        branchCounter = step % 128;
        int parity = step % 2;
        String version = getSdkVersion();
        // The pattern must match the whole version string, because matches is used rather than
        // find; on a match the tag is the first capture group, so the decoded pattern needs at
        // least one group. The pattern is compiled again on every call.
        Matcher matched = Pattern.compile(decode(13, 0, '\ua448').intern()).matcher(version);
        if ((matched.matches() ? 1 : 0) != 0) {
            int next = branchCounter + 63;
            branchState = next % 128;
            if (next % 2 != 0) {}
            return matched.group(1);
        }
        // Without a match, the version is split on a decoded separator regex and the last piece is
        // returned; for example, a version that splits into three pieces yields the third. An
        // empty version splits into one empty piece and gives an empty tag.
        String[] splitted = version.split(decode(1, 13, '\uc9f0').intern());
        return splitted[splitted.length - 1];
    }

    public final String getSdkVersion() {
        // Both parity branches read the same AdRegistration.getVersion() value. Continuing the
        // trace from getTag, branchCounter 67 gives step 80, so branchState becomes 80 and the
        // even path is taken; next is then 67 + 83 = 150, which leaves branchState at 22.
        int step = branchCounter + 13;
        branchState = step % 128;
        String version;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            version = AdRegistration.getVersion();
        } else {
            version = AdRegistration.getVersion();
            try {
                ((AmazonAdsProvider) null).providerHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int next = branchCounter + 83;
        branchState = next % 128;
        int nextParity = next % 2;
        return version;
    }

    @Override
    final Class loadClass(String className) {
        // The lookup has two steps: the first switch turns the name into a small index, and the
        // second maps that index to a class. A name that is not listed leaves index at -1, and the
        // method returns null.
        int index = -1;
        int hashCode = className.hashCode();
        int noMatch = 0;
        // Switching on hashCode narrows the name to one candidate, and the equals check inside
        // each case guards against a different name that shares the hash; such a name also leaves
        // index at -1. A null name throws on hashCode.
        switch (hashCode) {
            case -2007616762:
                if (className.equals(decode(30, 64, '\0').intern())) {
                    index = 3;
                }
                break;
            case -1856278195:
                if (className.equals(decode(8, 56, '\0').intern())) {
                    int step = branchState + 93;
                    branchCounter = step % 128;
                    int parity = step % 2;
                    index = 2;
                }
                break;
            case -1836618638:
                if (className.equals(decode(10, 14, '\u23f2').intern())) {
                    index = 0;
                }
                break;
            case -1244093461:
                if (className.equals(decode(32, 24, '\u8682').intern())) {
                    index = 1;
                }
                break;
            case 2115:
                // The ternary-and-compare forms here and below reduce to a plain equals test: 4
                // differs from 52 only when the name matches.
                if ((className.equals(decode(2, 94, '\uf37c').intern()) ? 4 : 52) != 52) {
                    index = 4;
                }
                break;
            case 297297259:
                // Here the break is taken when equals is false (63 != 82), so index 6 is set only
                // for a match.
                if ((className.equals(decode(22, 110, '\uadf1').intern()) ? 82 : 63) != 82) {
                    break;
                }
                index = 6;
                break;
            case 320151695:
                if (className.equals(decode(14, 96, '\0').intern())) {
                    index = 5;
                }
                break;
            case 783849221:
                if (className.equals(decode(12, 191, '\0').intern())) {
                    index = 12;
                }
                break;
            case 930237053:
                // The negated equals yields 17 on a match, and 17 != 92, so index 11 is set only
                // for that name.
                if ((!className.equals(decode(17, 174, '\u208a').intern()) ? 92 : 17) != 92) {
                    int step = branchCounter + 107;
                    branchState = step % 128;
                    int parity = step % 2;
                    index = 11;
                }
                break;
            case 1036908700:
                if (className.equals(decode(14, 132, '\0').intern())) {
                    int step = branchState + 93;
                    branchCounter = step % 128;
                    int parity = step % 2;
                    index = 7;
                    int next = branchCounter + 73;
                    branchState = next % 128;
                    int nextParity = next % 2;
                }
                break;
            case 1165508119:
                if (className.equals(decode(10, 164, '\u4ed6').intern())) {
                    int step = branchCounter + 89;
                    branchState = step % 128;
                    if (step % 2 == 0) {
                        index = 10;
                        break;
                    }
                    index = 66;
                }
                break;
            case 1561344470:
                if (className.equals(decode(12, 146, '\u3c09').intern())) {
                    index = 8;
                }
                break;
            case 1626778063:
                if (className.equals(decode(19, 203, '\0').intern())) {
                    int step = branchCounter + 87;
                    branchState = step % 128;
                    if (step % 2 != 0) {
                        index = 10;
                        break;
                    }
                    index = 13;
                }
                break;
            case 1955869213:
                // noMatch is 0, so a match yields 1 and goes on to index 9; any other name breaks
                // with index unchanged.
                if ((className.equals(decode(6, 158, '\ucc69').intern()) ? 1 : noMatch) != 1) {
                    break;
                }
                index = 9;
                break;
            default:
                break;
        }
        // Indexes 0 and 1 both return AdActivity and 2 and 3 both return AdLayout, so two distinct
        // names resolve to each of those classes. Indexes 12 and 13 return this provider's own
        // bridge classes rather than SDK types.
        switch (index) {
            case 0:
            case 1:
                return AdActivity.class;
            case 2:
            case 3:
                return AdLayout.class;
            case 4:
                return Ad.class;
            case 5:
                return InterstitialAd.class;
            case 6:
                return ModelessInterstitialAd.class;
            case 7:
                return AdRegistration.class;
            case 8:
                return AdProperties.class;
            case 9:
                return AdProperties.AdType.class;
            case 10:
                return AdListener.class;
            case 11:
                return AdActivity.AdActivityAdapter.class;
            case 12:
                return AdListenerBridge.class;
            case 13:
                return ActivityAdapterBridge.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, MethodHandler> getHandlers() {
        // A new map is built on every call, so each caller gets its own map and changes to it do
        // not reach later calls. Each handler reads its arguments by position from the list; a
        // list that is too short or holds the wrong types fails with an index or cast exception
        // when the handler runs.
        Map<String, MethodHandler> handlers = new HashMap<>();
        handlers.put(decode(13, 222, '\0').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener context) {
                // Returns the matching AdType constant, or null for a name parseAdType does not
                // know.
                return parseAdType((String) list.get(0));
            }
        });
        handlers.put(decode(13, 235, '\ud929').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener context) {
                // Attaches the listener to the ad and returns null, since the operation has no
                // result.
                setAdListener((Ad) list.get(0), (AdListener) list.get(1));
                return null;
            }
        });
        // Copied to a local so the anonymous handlers below can reach the provider; inside them,
        // this would refer to the handler itself.
        AmazonAdsProvider provider = this;
        handlers.put(decode(18, 248, '\ua587').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener context) {
                // The ResultListener passed to this call becomes the bridge's context, so later
                // callbacks on that bridge reply to the same listener.
                return wrapAdListener(provider, (AdListener) list.get(0), context);
            }
        });
        handlers.put(decode(25, 266, '\u0706').intern(), new MethodHandler() {
            @Override
            public final Object call(List<Object> list, ResultListener context) {
                // Works like the listener wrap, but for activity adapter callbacks; position 0
                // must hold an AdActivityAdapter.
                return wrapActivityAdapter(provider, (AdActivity.AdActivityAdapter) list.get(0), context);
            }
        });
        int step = branchCounter + 47;
        branchState = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            try {
                int unused = 72 / 0;
                return handlers;
            } catch (Throwable e) {
                throw e;
            }
        }
        return handlers;
    }

    static Enum parseAdType(String name) {
        // Works like loadClass: the hash switch picks a candidate, equals confirms it, and the
        // index chain below maps 0 to 4 onto IMAGE_BANNER, MRAID_1, MRAID_2, INTERSTITIAL and
        // MODELESS_INTERSTITIAL. An unknown name returns null, and a null name throws on hashCode.
        int index = -1;
        int hashCode = name.hashCode();
        int matchMarker = 85;
        int noMatch = 0;
        switch (hashCode) {
            case -1386349364:
                // 48 differs from 11 only on a match, so index 0 is set only for that name.
                if ((name.equals(decode(30, 291, '\0').intern()) ? 48 : 11) != 11) {
                    int step = branchState + 13;
                    branchCounter = step % 128;
                    int parity = step % 2;
                    index = 0;
                }
                break;
            case -751287757:
                if (name.equals(decode(39, 401, '\0').intern())) {
                    int step = branchState + 99;
                    branchCounter = step % 128;
                    int parity = step % 2;
                    index = 4;
                }
                break;
            case 637293896:
                if (name.equals(decode(30, 371, '\uf2c6').intern())) {
                    index = 3;
                }
                break;
            case 787808173:
                // matchMarker is 85, so a match gives 85, which differs from 37; a mismatch gives
                // 37 and leaves index alone.
                if ((!name.equals(decode(25, 321, '\u2139').intern()) ? 37 : matchMarker) != 37) {
                    index = 1;
                }
                break;
            case 787808174:
                if (name.equals(decode(25, 346, '\u2639').intern())) {
                    int step = branchState + 85;
                    branchCounter = step % 128;
                    if ((step % 2 == 0 ? 1 : noMatch) != 1) {
                        index = 2;
                        break;
                    }
                    index = 5;
                }
                break;
            default:
                break;
        }
        // Read the nested inequality checks from the inside out: index 0 skips every branch and
        // reaches the last return, while each further index returns at its own level.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            return null;
                        }
                        return AdProperties.AdType.MODELESS_INTERSTITIAL;
                    }
                    return AdProperties.AdType.INTERSTITIAL;
                }
                return AdProperties.AdType.MRAID_2;
            }
            return AdProperties.AdType.MRAID_1;
        }
        return AdProperties.AdType.IMAGE_BANNER;
    }

    static void setAdListener(Ad ad, AdListener listener) {
        int step = branchCounter + 67;
        branchState = step % 128;
        int parity = step % 2;
        // Delegates directly to the SDK's Ad.setListener; no reply is sent for this operation.
        ad.setListener(listener);
        int next = branchState + 79;
        branchCounter = next % 128;
        if ((next % 2 == 0 ? 82 : 81) != 82) {
            return;
        }
        try {
            ((AmazonAdsProvider) null).providerHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    static AdListenerBridge wrapAdListener(AmazonAdsProvider provider, AdListener listener, ResultListener context) {
        // An inner-class instance needs an enclosing provider, so this static helper takes one
        // explicitly and uses provider.new; the bridge then reports through that provider.
        AdListenerBridge bridge = provider.new AdListenerBridge(listener, context);
        int step = branchState + 53;
        branchCounter = step % 128;
        int parity = step % 2;
        return bridge;
    }

    static Object wrapActivityAdapter(AmazonAdsProvider provider, AdActivity.AdActivityAdapter adapter, ResultListener context) {
        // Built the same way as in wrapAdListener; the return type is Object, but the value
        // returned is the ActivityAdapterBridge created here.
        ActivityAdapterBridge bridge = provider.new ActivityAdapterBridge(adapter, context);
        int step = branchCounter + 101;
        branchState = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            try {
                ((AmazonAdsProvider) null).providerHashCode();
                return bridge;
            } catch (Throwable e) {
                throw e;
            }
        }
        return bridge;
    }

    // Decodes an entry of the encoded string table.
    private static String decode(int length, int offset, char mask) {
        if (encodedChars.length < offset + length) return "#" + offset; // the table is hidden (left empty): the string stays its place in it
        // branchState is set once here, and only branchCounter changes inside the loop, so next =
        // branchState + 1 is the same on every pass and every character takes the same branch. For
        // example, step 140 stores 12, next is 13 (odd), and the XOR path is used for all
        // characters.
        int step = branchCounter + 73;
        branchState = step % 128;
        int parity = step % 2;
        // Entries lie end to end in the table: getTag reads 13 characters from offset 0 and then 1
        // character from offset 13.
        char[] chars = new char[length];
        int index = 0;
        while ((index < length ? 27 : 85) == 27) {
            int next = branchState + 1;
            branchCounter = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 1) {
                // On this path each output character is table[offset + i] XOR (i * decodeKey) XOR
                // mask, cut to its low 16 bits by the casts; at i = 0 with mask '\0', the table
                // character is copied unchanged.
                chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
                index++;
                continue;
            }
            chars[index] = (char) (int) ((encodedChars[offset << index] + index / decodeKey) / mask);
            index += 39;
        }
        return new String(chars);
    }

    /**
     * Reports each SDK ad event to the script side before handing it on, so the script sees the
     * event even when no adaptee was supplied.
     */
    class AdListenerBridge implements AdListener, ListenerWrapperMarker {
        // Counters driving the branch parity checks.
        private static int listenerCounter = 1;
        /**
         * Static, so one counter pair is shared by all listener bridges, whichever provider
         * created them.
         */
        private static int listenerState;
        /**
         * Used both by CharCipher2.decrypt and by the index-scaled XOR in decodeListenerEvent.
         */
        private static long listenerKey = -9094785428281987332L;
        /**
         * The enclosing provider, stored explicitly; every reply goes through it.
         */
        private AmazonAdsProvider provider;
        /**
         * May be null; each forwarding call checks it first.
         */
        private AdListener adaptee;
        /**
         * The ResultListener given when the bridge was created; it is passed unchanged to every
         * reply.
         */
        private ResultListener context;

        AdListenerBridge(AdListener l, ResultListener context) {
            provider = AmazonAdsProvider.this;
            adaptee = l;
            this.context = context;
        }

        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties) {
            int step = listenerState + 51;
            listenerCounter = step % 128;
            int parity = step % 2;
            // The reply goes out before the adaptee runs, so an exception thrown by the adaptee
            // cannot stop the event from being reported.
            provider.reply(this, context,
                    decodeListenerEvent("")
                    .intern(), ad, adProperties);
            if ((adaptee != null ? 1 : 0) == 1) {
                adaptee.onAdLoaded(ad, adProperties);
                int next = listenerCounter + 19;
                listenerState = next % 128;
                int nextParity = next % 2;
            }
        }

        @Override
        public void onAdFailedToLoad(Ad adWeb, AdError error) {
            int step = listenerState + 17;
            listenerCounter = step % 128;
            int parity = step % 2;
            AmazonAdsProvider provider = this.provider;
            ResultListener context = this.context;
            String event = decodeListenerEvent("")
                    .intern();
            // Holds the ad and then the error, in the same order the adaptee receives them.
            Object[] args = new Object[2];
            args[0] = adWeb;
            int one = 1;
            args[1] = error;
            provider.reply(this, context, event, args);
            if ((adaptee != null ? 2 : 59) == 2) {
                int next = listenerCounter + 15;
                listenerState = next % 128;
                if ((next % 2 != 0 ? 0 : 1) != 1) {
                    adaptee.onAdFailedToLoad(adWeb, error);
                    try {
                        ((AdListenerBridge) null).listenerHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    adaptee.onAdFailedToLoad(adWeb, error);
                }
            }
            int last = listenerState + 87;
            listenerCounter = last % 128;
            if ((last % 2 != 0 ? 0 : one) != 0) {
                try {
                    int unused = 34 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        @Override
        public void onAdExpanded(Ad ad) {
            int step = listenerCounter + 87;
            listenerState = step % 128;
            int parity = step % 2;
            // Same reply-then-forward order as onAdLoaded, with the ad as the only argument.
            provider.reply(this, context,
                    decodeListenerEvent("")
                    .intern(), ad);
            if ((adaptee != null ? 0 : 1) == 0) {
                int next = listenerState + 25;
                listenerCounter = next % 128;
                if ((next % 2 == 0 ? 14 : 70) != 14) {
                    adaptee.onAdExpanded(ad);
                } else {
                    adaptee.onAdExpanded(ad);
                    try {
                        int unused = 42 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
        }

        @Override
        public void onAdCollapsed(Ad ad) {
            int step = listenerCounter + 91;
            listenerState = step % 128;
            int parity = step % 2;
            provider.reply(this, context,
                    decodeListenerEvent("")
                    .intern(), ad);
            // Forwarded only when an adaptee exists; the reply above is sent either way.
            if ((adaptee != null ? 4 : 26) == 4) {
                adaptee.onAdCollapsed(ad);
            }
            int next = listenerState + 37;
            listenerCounter = next % 128;
            int nextParity = next % 2;
        }

        @Override
        public void onAdDismissed(Ad ad) {
            int step = listenerCounter + 81;
            listenerState = step % 128;
            int marker = step % 2 != 0 ? 5 : 45;
            int noMatch = 0;
            // Both branches send the same reply and differ only in how the null check is written;
            // a null adaptee returns before anything is forwarded.
            if (marker != 5) {
                provider.reply(this, context,
                        decodeListenerEvent("")
                        .intern(), ad);
                if ((adaptee != null ? 1 : noMatch) != 1) {
                    return;
                }
            } else {
                provider.reply(this, context,
                        decodeListenerEvent("")
                        .intern(), ad);
                if ((adaptee != null ? 1 : noMatch) == 0) {
                    return;
                }
            }
            int next = listenerCounter + 87;
            listenerState = next % 128;
            int nextParity = next % 2;
            // Reached only with a non-null adaptee, since both branches above return when it is
            // null.
            adaptee.onAdDismissed(ad);
            int last = listenerState + 41;
            listenerCounter = last % 128;
            int lastParity = last % 2;
        }

        @Override
        public final Object getListener() {
            int step = listenerCounter + 93;
            listenerState = step % 128;
            int marker = step % 2 != 0 ? 94 : 69;
            int noMatch = 0;
            AdListener listener;
            if (marker != 94) {
                // Returns the wrapped listener, which is null when the bridge was created without
                // one.
                listener = adaptee;
            } else {
                listener = adaptee;
                try {
                    int unused = 71 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int next = listenerState + 101;
            listenerCounter = next % 128;
            if ((next % 2 == 0 ? 1 : noMatch) != 1) {
                return listener;
            }
            try {
                int length = ((Object[]) null).length;
                return listener;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Decrypts an encoded event name; the first four chars are the key prefix.
        private static String decodeListenerEvent(String valString) {
            if ("".equals(valString)) return ""; // the payload is hidden (blank): it stays undecoded
            Object source = valString;
            if (valString != null) {
                int step = listenerCounter + 71;
                listenerState = step % 128;
                int parity = step % 2;
                // A non-null string is turned into a char array; the counter updates around the
                // conversion do not affect the decoded result.
                source = valString.toCharArray();
                int next = listenerState + 15;
                listenerCounter = next % 128;
                int nextParity = next % 2;
            }
            char[] charArray = (char[]) source;
            // CharCipher2.decrypt receives the same listenerKey that the loop below uses.
            char[] decrypted = CharCipher2.decrypt(listenerKey, charArray);
            // Starting at 4 leaves the first four characters untouched, so decrypted[index % 4]
            // always reads an unmodified prefix character. At index 4 the key term is 0, so the
            // character is XORed with decrypted[0] alone; at index 5 it is XORed with decrypted[1]
            // and one multiple of listenerKey, cut to 16 bits.
            for (int index = 4; (index < decrypted.length ? 1 : 0) == 1; index++) {
                decrypted[index] = (char) (int) (decrypted[index] ^ decrypted[index % 4] ^ (index - 4) * listenerKey);
            }
            // The four prefix characters are dropped, so the result is four characters shorter
            // than the decrypted array, which must hold at least four characters.
            return new String(decrypted, 4, decrypted.length - 4);
        }

        private int listenerHashCode() {
            // super here is Object, since the bridge declares no superclass.
            return super.hashCode();
        }
    }

    /**
     * Applies the same report-then-forward pattern to the SDK's AdActivityAdapter lifecycle
     * callbacks; onBackPressed returns the adaptee's answer, or false when there is no adaptee.
     */
    class ActivityAdapterBridge implements AdActivity.AdActivityAdapter, ListenerWrapperMarker {
        // Counters driving the branch parity checks.
        private static int adapterState;
        /**
         * Static, so shared across all adapter bridges; like the outer counters, these stay within
         * 0..127.
         */
        private static int adapterCounter = 1;
        // Encoded string table and key used by decodeAdapterEvent().
        private static char[] adapterChars = {};
        /**
         * Multiplied by the character index in decodeAdapterEvent, as decodeKey is in decode.
         */
        private static long adapterKey = -9147382550950293934L;
        private AmazonAdsProvider provider;
        /**
         * May be null; the callbacks check it before forwarding.
         */
        private AdActivity.AdActivityAdapter adaptee;
        private ResultListener context;

        ActivityAdapterBridge(AdActivity.AdActivityAdapter aaa, ResultListener context) {
            provider = AmazonAdsProvider.this;
            adaptee = aaa;
            this.context = context;
        }

        @Override
        public void setActivity(Activity activity) {
            int step = adapterState + 31;
            adapterCounter = step % 128;
            int parity = step % 2;
            // setActivity decodes the first table entry, 29 characters from offset 0, and sends
            // the activity along; preOnCreate's entry starts right after it, at 29.
            provider.reply(this, context, decodeAdapterEvent(29, 0, '\ueb71').intern(), activity);
            if ((adaptee != null ? 81 : 87) != 87) {
                int next = adapterCounter + 5;
                adapterState = next % 128;
                if ((next % 2 != 0 ? 0 : 1) != 1) {
                    adaptee.setActivity(activity);
                    try {
                        int unused = 80 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    adaptee.setActivity(activity);
                }
            }
        }

        @Override
        public void preOnCreate() {
            int step = adapterCounter + 17;
            adapterState = step % 128;
            int parity = step % 2;
            // Only the decoded event name is sent; this callback carries no arguments.
            provider.reply(this, context, decodeAdapterEvent(29, 29, '\0').intern());
            if ((adaptee != null ? 0 : 1) != 1) {
                int next = adapterCounter + 117;
                adapterState = next % 128;
                if ((next % 2 != 0 ? 1 : 0) != 1) {
                    adaptee.preOnCreate();
                } else {
                    adaptee.preOnCreate();
                    try {
                        ((ActivityAdapterBridge) null).adapterHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            int last = adapterState + 75;
            adapterCounter = last % 128;
            if ((last % 2 == 0 ? 32 : 61) != 61) {
                try {
                    int unused = 87 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        @Override
        public void onCreate() {
            int step = adapterState + 9;
            adapterCounter = step % 128;
            int parity = step % 2;
            AmazonAdsProvider provider = this.provider;
            ResultListener context = this.context;
            int noMatch = 0;
            // onCreate's entry starts at 58, right after preOnCreate's 29 characters at offset 29
            // (29 + 29 = 58).
            provider.reply(this, context, decodeAdapterEvent(26, 58, '\0').intern());
            if (adaptee != null) {
                int next = adapterCounter + 107;
                adapterState = next % 128;
                int marker = next % 2 != 0 ? 1 : noMatch;
                adaptee.onCreate();
                if (marker != 0) {
                    try {
                        ((ActivityAdapterBridge) null).adapterHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            int last = adapterState + 111;
            adapterCounter = last % 128;
            if ((last % 2 == 0 ? 67 : 29) != 29) {
                try {
                    ((ActivityAdapterBridge) null).adapterHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        @Override
        public void onPause() {
            int step = adapterState + 49;
            adapterCounter = step % 128;
            int parity = step % 2;
            int noMatch = 0;
            if ((parity == 0 ? 0 : 1) != 1) {
                provider.reply(this, context, decodeAdapterEvent(39, 59, '\ud04f').intern());
                if (adaptee != null) {
                    adaptee.onPause();
                }
            } else {
                provider.reply(this, context, decodeAdapterEvent(25, 84, '\ud04f').intern());
                if ((adaptee != null ? 1 : noMatch) == 1) {
                    adaptee.onPause();
                }
            }
            int next = adapterCounter + 37;
            adapterState = next % 128;
            int nextParity = next % 2;
        }

        @Override
        public void onResume() {
            // onResume reads 26 characters at 109, and the next entry, for onWindowFocusChanged,
            // starts at 109 + 26 = 135.
            provider.reply(this, context, decodeAdapterEvent(26, 109, '\u85b6').intern());
            if ((adaptee != null ? 48 : 39) != 39) {
                int step = adapterState + 27;
                adapterCounter = step % 128;
                if ((step % 2 == 0 ? 0 : 1) != 0) {
                    adaptee.onResume();
                } else {
                    adaptee.onResume();
                    try {
                        int unused = 8 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int next = adapterState + 5;
                adapterCounter = next % 128;
                int nextParity = next % 2;
            }
        }

        @Override
        public void onWindowFocusChanged() {
            int step = adapterCounter + 35;
            adapterState = step % 128;
            int parity = step % 2;
            // 135 + 38 = 173, which is where onStop's entry begins.
            provider.reply(this, context, decodeAdapterEvent(38, 135, '\0').intern());
            if ((adaptee != null ? 68 : 90) == 68) {
                int next = adapterCounter + 39;
                adapterState = next % 128;
                int nextParity = next % 2;
                adaptee.onWindowFocusChanged();
            }
        }

        @Override
        public void onStop() {
            int step = adapterState + 73;
            adapterCounter = step % 128;
            int parity = step % 2;
            AmazonAdsProvider provider = this.provider;
            ResultListener context = this.context;
            int noMatch = 0;
            // onStop's 24 characters end at 197, the start of onDestroy's entry.
            provider.reply(this, context, decodeAdapterEvent(24, 173, '\0').intern());
            if ((adaptee != null ? 81 : 86) == 81) {
                adaptee.onStop();
            }
            int next = adapterCounter + 37;
            adapterState = next % 128;
            if ((next % 2 == 0 ? 1 : noMatch) != 1) {
                try {
                    ((ActivityAdapterBridge) null).adapterHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        @Override
        public void onDestroy() {
            int step = adapterState + 31;
            adapterCounter = step % 128;
            int parity = step % 2;
            AmazonAdsProvider provider = this.provider;
            ResultListener context = this.context;
            int noMatch = 0;
            // 197 + 27 = 224, the offset used for the configuration-change event.
            provider.reply(this, context, decodeAdapterEvent(27, 197, '\0').intern());
            if ((adaptee != null ? 62 : 20) == 62) {
                adaptee.onDestroy();
                int next = adapterState + 11;
                adapterCounter = next % 128;
                int nextParity = next % 2;
            }
            int last = adapterState + 45;
            adapterCounter = last % 128;
            if ((last % 2 == 0 ? 1 : noMatch) != 0) {
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
            int step = adapterState + 73;
            adapterCounter = step % 128;
            int parity = step % 2;
            int one = 1;
            if (parity == 0) {
                AmazonAdsProvider provider = this.provider;
                ResultListener context = this.context;
                String event = decodeAdapterEvent(56, 2847, '\0').intern();
                Object[] args = new Object[0];
                args[1] = configuration;
                provider.reply(this, context, event, args);
                if ((adaptee != null ? 64 : 86) != 64) {
                    return;
                }
            } else {
                // Sends the new configuration along with the event; 224 + 40 = 264 is where the
                // back-press entry starts.
                provider.reply(this, context, decodeAdapterEvent(40, 224, '\0').intern(), configuration);
                if (adaptee == null) {
                    return;
                }
            }
            int next = adapterState + 123;
            adapterCounter = next % 128;
            if ((next % 2 != 0 ? 0 : one) != 0) {
                adaptee.onConfigurationChanged(configuration);
                try {
                    int unused = 21 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                adaptee.onConfigurationChanged(configuration);
            }
        }

        @Override
        public boolean onBackPressed() {
            int step = adapterCounter + 39;
            adapterState = step % 128;
            if ((step % 2 != 0 ? 88 : 65) != 88) {
                provider.reply(this, context, decodeAdapterEvent(31, 264, '\0').intern());
                if (adaptee != null) {
                    // The adaptee's answer is returned directly, so the counter update below runs
                    // only when there is no adaptee.
                    return adaptee.onBackPressed();
                }
            } else {
                provider.reply(this, context, decodeAdapterEvent(16, 13394, '\0').intern(), new Object[1]);
                if ((adaptee != null ? 43 : 60) != 60) {
                    return adaptee.onBackPressed();
                }
            }
            int next = adapterCounter + 85;
            adapterState = next % 128;
            int nextParity = next % 2;
            // With no adaptee the press is reported but not handled, so false is returned.
            return false;
        }

        @Override
        public final Object getListener() {
            int step = adapterCounter + 85;
            adapterState = step % 128;
            AdActivity.AdActivityAdapter adapter;
            if ((step % 2 != 0 ? 1 : 0) != 1) {
                // Returns the wrapped adapter, which may be null.
                adapter = adaptee;
            } else {
                adapter = adaptee;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return adapter;
        }

        // Decodes an entry of this class's encoded string table.
        private static String decodeAdapterEvent(int length, int offset, char mask) {
            if (adapterChars.length < offset + length) return "#" + offset; // the table is hidden (left empty): the string stays its place in it
            // Unlike decode, every iteration uses the XOR formula: character i is
            // adapterChars[offset + i] XOR (i * adapterKey) XOR mask, with the low 16 bits kept.
            // With mask '\0', only the table character and the key term remain.
            int step = adapterCounter + 67;
            adapterState = step % 128;
            int parity = step % 2;
            char[] charArray = new char[length];
            // The 60-versus-0 comparison just encodes index < length.
            for (int index = 0; (index < length ? 60 : 0) != 0; index++) {
                int next = adapterState + 3;
                adapterCounter = next % 128;
                int nextParity = next % 2;
                charArray[index] = (char) (int) (adapterChars[offset + index] ^ index * adapterKey ^ mask);
            }
            return new String(charArray);
        }

        private int adapterHashCode() {
            // Object's hashCode, since the bridge has no superclass of its own.
            return super.hashCode();
        }
    }

    private int providerHashCode() {
        // super here is ScriptBridge, so this returns the hashCode the provider inherits from it.
        return super.hashCode();
    }
}
