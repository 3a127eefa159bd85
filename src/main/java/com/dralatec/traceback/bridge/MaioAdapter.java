/*
 * Exposes the maio ads SDK to a script bridge by resolving class names to SDK types and supplying
 * two named call handlers. loadClass maps a requested name to one of the SDK classes or to
 * ListenerProxy, and returns null for anything else. getHandlers builds a map of two handlers: one
 * installs a listener on MaioAds, and the other wraps a listener and the bridge callback in a
 * ListenerProxy. The proxy reports each SDK event to the callback under an event name, then
 * forwards it to the wrapped listener. Every name string is rebuilt at call time by decode or
 * unscramble.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.FailNotificationReason;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsInstance;
import jp.maio.sdk.android.MaioAdsListener;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioAdapter extends ScriptBridge {
    /**
     * Shared table that decode reads, with offset and length choosing each name's slice.
     */
    private static char[] encodedChars = {};
    private static long xorSeed = 8289673181256457375L;

    public MaioAdapter(String id, IAgent agent) {
        super(id, agent);
    }

    /**
     * The tag is the SDK's own version string, taken from MaioAds on every call.
     */
    @Override public final String getTag() { return MaioAds.getSdkVersion(); }

    // Names are compared only when their hash matches one of the known entries.
    @Override final Class loadClass(String name) {
        // Two different hash cases lead to AdFullscreenActivity and two others to
        // HtmlBasedAdActivity, so two distinct names resolve to each of those classes.
        switch (name.hashCode()) {
            case -1799290762:
                if (name.equals(decode(7, 0, '\0').intern())) return MaioAds.class;
                break;
            case -1455130644:
                if (name.equals(decode(40, 27, '\u9688').intern())) return AdFullscreenActivity.class;
                break;
            case -1303622385:
                if (name.equals(decode(24, 155, '\u0291').intern())) return MaioAdsListenerInterface.class;
                break;
            case -1069735125:
                if (name.equals(decode(15, 125, '\uf49d').intern())) return MaioAdsInstance.class;
                break;
            case -278703286:
                if (name.equals(decode(15, 140, '\0').intern())) return MaioAdsListener.class;
                break;
            case 357386522:
                if (name.equals(decode(19, 67, '\0').intern())) return HtmlBasedAdActivity.class;
                break;
            case 1645178237:
                if (name.equals(decode(26, 179, '\u78fd').intern())) return ListenerProxy.class;
                break;
            case 1819361677:
                if (name.equals(decode(20, 7, '\ub849').intern())) return AdFullscreenActivity.class;
                break;
            case 1914325723:
                if (name.equals(decode(39, 86, '\0').intern())) return HtmlBasedAdActivity.class;
                break;
            default:
                break;
        }
        // Unknown names, and names whose hash matches but whose text differs, both end here.
        return null;
    }

    /**
     * A new map is built on each call, so handlers are not shared between callers.
     */
    @Override final Map<String, MethodHandler> getHandlers() {
        Map<String, MethodHandler> handlers = new HashMap<>();
        // The first argument must be a MaioAdsListenerInterface. An empty list or another type
        // throws before MaioAds is touched, and the handler always returns null.
        handlers.put(decode(18, 205, '\u61b1').intern(), new MethodHandler() {
            @Override public final Object call(List<Object> args, ResultListener callback) {
                MaioAds.setMaioAdsListener((MaioAdsListenerInterface) args.get(0));
                return null;
            }
        });
        // Returns the proxy to the script side. Being an inner class, it also keeps a reference to
        // this adapter.
        handlers.put(decode(32, 223, '\0').intern(), new MethodHandler() {
            @Override public final Object call(List<Object> args, ResultListener callback) {
                return new ListenerProxy((MaioAdsListenerInterface) args.get(0), callback);
            }
        });
        return handlers;
    }

    // Rebuilds a string from the shared character table by XOR with the seed and key.
    private static String decode(int length, int offset, char key) {
    if (encodedChars.length < offset + length) return "#" + offset; // the table is hidden (left empty): the string stays its place in it
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            // Multiplication binds before XOR, so i * xorSeed is computed as a long and only its
            // low 16 bits survive the char cast. At i = 0 that term is 0, so the first character
            // is just the table entry XOR key.
            out[i] = (char) (encodedChars[offset + i] ^ i * xorSeed ^ key);
        }
        return new String(out);
    }

    class ListenerProxy implements ListenerWrapperMarker, MaioAdsListenerInterface {
        private static char maskChar = '\u4e94';
        private static long maskSeed;
        private static int maskShift;
        /**
         * May be null, so every event checks it before forwarding.
         */
        private MaioAdsListenerInterface listener;
        private ResultListener callback;

        ListenerProxy(MaioAdsListenerInterface listener, ResultListener callback) {
            this.listener = listener;
            this.callback = callback;
        }

        /**
         * The bridge callback is told first and the wrapped listener second, so script code sees
         * each event before the original listener does.
         */
        @Override public void onInitialized() {
            reply(this, callback, unscramble(0, "", "\0\0\0\0", '\0', "").intern());
            if (listener != null) listener.onInitialized();
        }
        @Override public void onChangedCanShow(String zoneId, boolean newValue) {
            reply(this, callback, unscramble(91450311, "", "\0\0\0\0", '\u119c', "").intern(), zoneId, newValue);
            if (listener != null) listener.onChangedCanShow(zoneId, newValue);
        }
        @Override public void onOpenAd(String zoneId) {
            reply(this, callback, unscramble(785430172, "", "\0\0\0\0", '\0', "").intern(), zoneId);
            if (listener != null) listener.onOpenAd(zoneId);
        }
        @Override public void onStartedAd(String zoneId) {
            reply(this, callback, unscramble(0, "", "\0\0\0\0", '\0', "").intern(), zoneId);
            if (listener != null) listener.onStartedAd(zoneId);
        }
        /**
         * All four SDK values are passed on in the SDK's own parameter order.
         */
        @Override public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
            reply(this, callback, unscramble(-1994486155, "", "\0\0\0\0", '\0', "").intern(), playtime, skipped, duration, zoneId);
            if (listener != null) listener.onFinishedAd(playtime, skipped, duration, zoneId);
        }
        @Override public void onClosedAd(String zoneId) {
            reply(this, callback, unscramble(15181787, "", "\0\0\0\0", '\0', "").intern(), zoneId);
            if (listener != null) listener.onClosedAd(zoneId);
        }
        @Override public void onClickedAd(String zoneId) {
            reply(this, callback, unscramble(0, "", "\0\0\0\0", '\0', "").intern(), zoneId);
            if (listener != null) listener.onClickedAd(zoneId);
        }
        @Override public void onFailed(FailNotificationReason reason, String zoneId) {
            reply(this, callback, unscramble(-109783225, "", "\0\0\0\0", '\0', "").intern(), reason, zoneId);
            if (listener != null) listener.onFailed(reason, zoneId);
        }
        /**
         * Returns the wrapped listener, which may be null.
         */
        @Override public final Object getListener() { return listener; }

        // Rebuilds a string from its scrambled form, stepping the mixing state once per character.
        private static String unscramble(int counterOffset, String initialState, String initialCounter, char key, String data) {
            if ("".equals(data)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] dataChars = data != null ? data.toCharArray() : null;
            char[] counterChars = initialCounter != null ? initialCounter.toCharArray() : null;
            // The state and counter are copied so that the mixing below never changes the argument
            // strings' arrays.
            char[] state = (initialState != null ? initialState.toCharArray() : null).clone();
            char[] counter = counterChars.clone();
            state[0] = (char) (key ^ state[0]);
            // The offset is truncated to a char before being added, so only its low 16 bits shift
            // the counter. An offset of 0 leaves it unchanged.
            counter[2] += (char) counterOffset;
            int length = dataChars.length;
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
                SwapMixer.mixPair(state, counter, i);
                // The slot read cycles through the four state entries: i = 0 reads state[3], i = 1
                // reads state[0], and so on. The state must therefore hold at least four chars.
                // Because maskSeed is a long, the XOR is done in long and cut back to a char.
                out[i] = (char) (dataChars[i] ^ state[(i + 3) % 4] ^ maskSeed ^ maskShift ^ maskChar);
            }
            return new String(out);
        }
    }

}
