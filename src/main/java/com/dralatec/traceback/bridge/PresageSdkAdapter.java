/*
 * Exposes a fixed set of Presage ad SDK classes and calls to a script layer through ScriptBridge.
 * loadClass maps a name to one SDK class or to one of the two inner wrapper classes. getHandlers
 * gives named handlers that fetch the Presage instance, attach callbacks to interstitial and
 * opt-in video ads, or build wrapping listeners. Each wrapper first reports an SDK event through
 * the outer adapter's reply with its ResultListener, then passes the event on to the wrapped
 * callback when one is set. getVersion reads the SDK version and getTag trims it. Class names,
 * handler names and event labels are all produced by the decryptString helpers rather than written
 * as literals.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.PresageSdk;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.InterstitialActivity;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PresageSdkAdapter extends ScriptBridge {
    /**
     * Shared character table that decryptString reads slices from; each encoded string is located
     * by a length and an offset into it.
     */
    private static char[] ENCRYPTED_CHARS = {};
    /**
     * Multiplied by each char's index and XORed into that char, so index 0 is only affected by the
     * mask.
     */
    private static long CIPHER_KEY = 3902246867157248215L;

    public PresageSdkAdapter(String alias, IAgent agent) {
        super(alias, agent);
    }

    /**
     * Switches on hashCode first and then confirms with equals, because distinct names can share a
     * hash; any unmatched name, or a hash hit whose equals fails, falls through to null.
     */
    @Override
    final Class loadClass(String className) {
        switch (className.hashCode()) {
            case -610604286:
                if (className.equals(decryptString(10, 294, '\u52af').intern())) {
                    return RewardItem.class;
                }
                break;
            case -1704786309:
                if (className.equals(decryptString(20, 44, '\uab0c').intern())) {
                    return InterstitialActivity.class;
                }
                break;
            case 2128976055:
                if (className.equals(decryptString(25, 242, '\0').intern())) {
                    return PresageOptinVideoCallback.class;
                }
                break;
            case -2101347995:
                if (className.equals(decryptString(8, 304, '\0').intern())) {
                    return AdConfig.class;
                }
                break;
            case 1067648736:
                if (className.equals(decryptString(27, 169, '\u7fa8').intern())) {
                    return PresageInterstitialCallback.class;
                }
                break;
            // A second name resolves to the same InterstitialActivity class as an earlier case, so
            // several names can map to one class.
            case -126768170:
                if (className.equals(decryptString(44, 0, '\0').intern())) {
                    return InterstitialActivity.class;
                }
                break;
            case -1907784110:
                if (className.equals(decryptString(17, 225, '\u29cf').intern())) {
                    return PresageOptinVideo.class;
                }
                break;
            case 1871097647:
                if (className.equals(decryptString(22, 111, '\u7544').intern())) {
                    // This InterstitialActivity lives in the ui package and is a different class
                    // from the imported one, hence the full name.
                    return io.presage.interstitial.ui.InterstitialActivity.class;
                }
                break;
            case 1346371759:
                if (className.equals(decryptString(7, 133, '\uf997').intern())) {
                    return Presage.class;
                }
                break;
            case -474093646:
                if (className.equals(decryptString(29, 196, '\0').intern())) {
                    // The adapter's own wrapper classes are also resolvable, so scripts can refer
                    // to them by name.
                    return InterstitialListener2.class;
                }
                break;
            case -947485175:
                if (className.equals(decryptString(27, 267, '\ud6f9').intern())) {
                    return OptinVideoListener.class;
                }
                break;
            case 2109755994:
                if (className.equals(decryptString(47, 64, '\u8976').intern())) {
                    return io.presage.interstitial.ui.InterstitialActivity.class;
                }
                break;
            case -938422005:
                if (className.equals(decryptString(10, 140, '\0').intern())) {
                    return PresageSdk.class;
                }
                break;
            case 698887547:
                if (className.equals(decryptString(19, 150, '\0').intern())) {
                    return PresageInterstitial.class;
                }
                break;
        }
        return null;
    }

    @Override
    final Map<String, ScriptBridge.MethodHandler> getHandlers() {
        // A new map is built on every call. Each handler reads its arguments by position and casts
        // them, so a missing argument ends in an IndexOutOfBoundsException from List.get and a
        // wrong type ends in a ClassCastException.
        Map<String, ScriptBridge.MethodHandler> map = new HashMap<String, ScriptBridge.MethodHandler>();
        map.put(decryptString(18, 312, '\u514b').intern(), new ScriptBridge.MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener listener) {
                // Takes no arguments and ignores the listener.
                return Presage.getInstance();
            }
        });
        // Expects the interstitial at index 0 and its callback at index 1; returns null because
        // the call has no result.
        map.put(decryptString(23, 330, '\0').intern(), new ScriptBridge.MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener listener) {
                ((PresageInterstitial)args.get(0)).setInterstitialCallback
                        ((PresageInterstitialCallback)args.get(1));
                return null;
            }
        });
        // Same shape as the interstitial handler, but for an opt-in video and its callback.
        map.put(decryptString(21, 353, '\u5a17').intern(), new ScriptBridge.MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener listener) {
                ((PresageOptinVideo)args.get(0)).setOptinVideoCallback
                        ((PresageOptinVideoCallback)args.get(1));
                return null;
            }
        });
        // Wraps the callback at index 0 together with this call's listener. Setting the returned
        // wrapper on an ad makes SDK events reach the script through reply and still reach the
        // original callback.
        map.put(decryptString(26, 374, '\0').intern(), new ScriptBridge.MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener listener) {
                return new PresageSdkAdapter.InterstitialListener2((PresageInterstitialCallback)args.get(0), listener);
            }
        });
        map.put(decryptString(24, 400, '\0').intern(), new ScriptBridge.MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener listener) {
                return new PresageSdkAdapter.OptinVideoListener((PresageOptinVideoCallback)args.get(0), listener);
            }
        });
        return map;
    }

    @Override
    public final String getTag() {
        String version = getVersion();
        if (version != null) {
            // split treats the decoded one-char separator as a regular expression. Element 0 is
            // the text before its first match, or the whole version when it never matches.
            return version.split(decryptString(1, 424, '\u21df').intern())[0];
        }
        return null;
    }

    public final String getVersion() {
        String version;
        try {
            // Looks up a class by its decoded name and invokes a static no-argument method on it,
            // hence the null receiver. The String cast sits inside the try, so a non-String result
            // also lands in the fallback.
            version = (String) Class.forName(decryptString(47, 425, '\ub2ed').intern())
                    .getMethod(decryptString(1, 472, '\0').intern())
                    .invoke(null);
        } catch (Exception e) {
            // Fall back to the SDK's own version accessor
            try {
                // Catching Throwable rather than Exception also covers linkage errors such as
                // NoClassDefFoundError when the SDK classes are absent at runtime. In that case
                // the version is null.
                return PresageSdk.getAdsSdkVersion();
            } catch (Throwable t) {
                return null;
            }
        }
        // A null result from the reflective method is returned as null, and getTag then returns
        // null too.
        return version;
    }

    private static String decryptString(int length, int offset, char mask) {
    if (ENCRYPTED_CHARS.length < offset + length) return "#" + offset; // the table is hidden (left empty): the string stays its place in it
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The product of i and the long key is truncated to 16 bits by the char cast, so only
            // its low bits matter. With mask '\0' only the index term remains, and at i = 0 only
            // the mask applies.
            chars[i] = (char) (ENCRYPTED_CHARS[offset + i] ^ i * CIPHER_KEY ^ mask);
        }
        return new String(chars);
    }

    /**
     * A non-static inner class, so it can call the outer adapter's reply. getListener exposes the
     * wrapped callback.
     */
    class OptinVideoListener implements ListenerWrapperMarker, PresageOptinVideoCallback {
        /**
         * May be null; each event checks it before passing the event on.
         */
        private PresageOptinVideoCallback listener;
        /**
         * Passed to reply with every event so the report reaches the script-side caller that
         * created this wrapper.
         */
        private ResultListener context;
        private static long CIPHER_KEY = 4217789787404149233L;

        @Override
        public final Object getListener() {
            return this.listener;
        }

        @Override
        public void onAdAvailable() {
            // Reporting comes before passing the event on, so the script side still sees the event
            // if the wrapped callback throws.
            PresageSdkAdapter.this.reply(
                    OptinVideoListener.this,
                    OptinVideoListener.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdAvailable();
            }
        }

        @Override
        public void onAdNotAvailable() {
            PresageSdkAdapter.this.reply(
                    OptinVideoListener.this,
                    OptinVideoListener.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdNotAvailable();
            }
        }

        @Override
        public void onAdLoaded() {
            PresageSdkAdapter.this.reply(
                    OptinVideoListener.this,
                    OptinVideoListener.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdLoaded();
            }
        }

        @Override
        public void onAdNotLoaded() {
            PresageSdkAdapter.this.reply(
                    OptinVideoListener.this,
                    OptinVideoListener.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdNotLoaded();
            }
        }

        @Override
        public void onAdDisplayed() {
            PresageSdkAdapter.this.reply(
                    OptinVideoListener.this,
                    OptinVideoListener.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdDisplayed();
            }
        }

        @Override
        public void onAdClosed() {
            PresageSdkAdapter.this.reply(
                    OptinVideoListener.this,
                    OptinVideoListener.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdClosed();
            }
        }

        @Override
        public void onAdError(int i) {
            // The error code goes to reply as an extra argument after the event label, and the
            // same code is passed to the callback.
            PresageSdkAdapter.this.reply(
                    OptinVideoListener.this,
                    OptinVideoListener.this.context,
                    decryptString("").intern(),
                    i
            );
            if (this.listener != null) {
                this.listener.onAdError(i);
            }
        }

        @Override
        public void onAdRewarded(RewardItem rewardItem) {
            // Plain this is the same object as OptinVideoListener.this here. The reward item is
            // passed on unchanged.
            PresageSdkAdapter.this.reply(
                    this,
                    this.context,
                    decryptString("").intern(),
                    rewardItem
            );
            if (this.listener != null) {
                this.listener.onAdRewarded(rewardItem);
            }
        }

        OptinVideoListener(PresageOptinVideoCallback listener, ResultListener context) {
            this.listener = listener;
            this.context = context;
        }

        // The first char is the mask for the remaining chars
        private static String decryptString(String string) {
            // The first char is not part of the output, so the result is one char shorter than the
            // input. Output char i - 1 comes from input char i XORed with i times the first char
            // and with the key. A one-char input decodes to an empty string.
            if ("".equals(string)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] chars = string.toCharArray();
            char c = chars[0];
            char[] arrc = new char[chars.length - 1];
            for (int i = 1; i < chars.length; ++i) {
                arrc[i - 1] = (char)(chars[i] ^ i * c ^ OptinVideoListener.CIPHER_KEY);
            }
            return new String(arrc);
        }
    }

    /**
     * Same report-then-pass-on pattern as OptinVideoListener, for interstitial callbacks, which
     * have no reward event.
     */
    class InterstitialListener2
            implements ListenerWrapperMarker, PresageInterstitialCallback {
        private PresageInterstitialCallback listener;
        private ResultListener context;
        /**
         * Assigned in the static initializer below, which runs when the class is initialised and
         * so before any decryptString call.
         */
        private static long CIPHER_KEY;

        @Override
        public final Object getListener() {
            return this.listener;
        }

        @Override
        public void onAdAvailable() {
            // As in OptinVideoListener, the report goes out first and the wrapped callback is
            // optional.
            PresageSdkAdapter.this.reply(
                    InterstitialListener2.this,
                    InterstitialListener2.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdAvailable();
            }
        }

        @Override
        public void onAdNotAvailable() {
            PresageSdkAdapter.this.reply(
                    InterstitialListener2.this,
                    InterstitialListener2.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdNotAvailable();
            }
        }

        @Override
        public void onAdLoaded() {
            PresageSdkAdapter.this.reply(
                    InterstitialListener2.this,
                    InterstitialListener2.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdLoaded();
            }
        }

        @Override
        public void onAdNotLoaded() {
            PresageSdkAdapter.this.reply(
                    InterstitialListener2.this,
                    InterstitialListener2.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdNotLoaded();
            }
        }

        @Override
        public void onAdDisplayed() {
            PresageSdkAdapter.this.reply(
                    InterstitialListener2.this,
                    InterstitialListener2.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdDisplayed();
            }
        }

        @Override
        public void onAdClosed() {
            PresageSdkAdapter.this.reply(
                    InterstitialListener2.this,
                    InterstitialListener2.this.context,
                    decryptString("").intern()
            );
            if (this.listener != null) {
                this.listener.onAdClosed();
            }
        }

        @Override
        public void onAdError(int i) {
            // The error code is forwarded both to reply and to the wrapped callback.
            PresageSdkAdapter.this.reply(
                    InterstitialListener2.this,
                    InterstitialListener2.this.context,
                    decryptString("").intern(),
                    i
            );
            if (this.listener != null) {
                this.listener.onAdError(i);
            }
        }

        InterstitialListener2(
                PresageInterstitialCallback listener,
                ResultListener context
        ) {
            this.listener = listener;
            this.context = context;
        }

        // The first four chars are mixed into the rest and then dropped
        private static String decryptString(String string) {
            if ("".equals(string)) return ""; // the payload is hidden (blank): it stays undecoded
            char[] chars = string != null ? string.toCharArray() : null;
            // A first pass through CharCipher2 using the same key; the loop below then works on
            // its output.
            char[] arrc = CharCipher2.decrypt(InterstitialListener2.CIPHER_KEY, chars);
            // Chars from index 4 onward are XORed with one of the first four chars, cycling by i %
            // 4, so index 4 uses 0, 7 uses 3 and 8 uses 0 again. They are also XORed with (i - 4)
            // times the key.
            for (int i = 4; i < arrc.length; ++i) {
                arrc[i] = (char)(arrc[i] ^ arrc[i % 4] ^ (i - 4) * InterstitialListener2.CIPHER_KEY);
            }
            // The first four chars are dropped. If the first pass yields fewer than four chars,
            // the length is negative and the String constructor throws.
            return new String(arrc, 4, arrc.length - 4);
        }

        static  {
            // Kept out of the field declaration and set here in the static initializer.
            CIPHER_KEY = -5423874957805190462L;
        }
    }
}
