/*
 * Wraps a MediaPlayer completion listener. Each completion is first handed to a
 * CompletionCallback, and any throwable from the callback is caught and logged through
 * ErrorReporter. The event is then forwarded to the wrapped listener when one exists. decodeString
 * builds the log strings: it mixes copies of a seed and a key with SwapMixer.mixPair, then XORs
 * each input char with a state char and the static mask fields. The static counters are shared by
 * all instances.
 */
package com.dralatec.traceback.bridge;

import android.media.MediaPlayer;

public final class CompletionListenerProxy extends ListenerWrapper<MediaPlayer.OnCompletionListener> implements MediaPlayer.OnCompletionListener {
    private static int branchCounter = 1;
    private static char maskChar;
    private static int maskInt;
    /**
     * maskLong, maskInt and maskChar are XORed into every decoded char in decodeString.
     */
    private static long maskLong = 5640612993075726966L;
    private static int branchSeed;
    private CompletionCallback callback;

    public CompletionListenerProxy(MediaPlayer.OnCompletionListener onCompletionListener, CompletionCallback completionCallback) {
        super(onCompletionListener);
        this.callback = completionCallback;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int defaultFlag = 0;
        try {
            // The callback runs first and inside the try, so its failure cannot block forwarding
            // to the wrapped listener.
            this.callback.onWrappedCompletion(this, mediaPlayer);
        } catch (Throwable th) {
            ErrorReporter.logException(decodeString(961391558, "", "", '\u2b00',
                    "")
                    .intern(),
                    decodeString(-1751479565, "", "", '\0',
                    "")
                    .intern(), th);
        }
        // The event is forwarded only when a wrapped listener exists. Otherwise the method just
        // returns.
        if ((getListener() == null ? 1 : defaultFlag) != 1) {
            int step = branchCounter + 75;
            branchSeed = step % 128;
            if ((step % 2 != 0 ? 97 : 49) != 97) {
                getListener().onCompletion(mediaPlayer);
            } else {
                getListener().onCompletion(mediaPlayer);
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            }
            int nextStep = branchCounter + 79;
            branchSeed = nextStep % 128;
            int parity = nextStep % 2;
        }
    }

    // Decodes the input by mixing each char with a key stream derived from the seed and key.
    private static String decodeString(int keyOffset, String seed, String key, char seedMask, String encoded) {
        // An empty seed returns "" before state[0] is read, which would fail on an empty array.
        if (seed.isEmpty()) return "";
        Object data = encoded;
        Object keyData = key;
        Object seedData = seed;
        int step = branchSeed + 111;
        branchCounter = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            if (encoded != null) {
                data = encoded.toCharArray();
            }
        } else {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
            if (encoded != null) {
                data = encoded.toCharArray();
            }
        }
        char[] source = (char[]) data;
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : keyData);
        if (seed != null) {
            seedData = seed.toCharArray();
            int seedStep = branchSeed + 85;
            branchCounter = seedStep % 128;
            int seedParity = seedStep % 2;
        }
        // mixPair works on these clones, so the arrays built from seed and key are left as they
        // were.
        char[] state = (char[]) ((char[]) seedData).clone();
        char[] keyState = (char[]) keyChars.clone();
        // Only the first seed char is masked and only the third key char is offset. So the key
        // needs at least three chars.
        state[0] = (char) (seedMask ^ state[0]);
        keyState[2] += (char) keyOffset;
        int length = source.length;
        char[] decoded = new char[length];
        int index = 0;
        while ((index < length ? 0 : 1) == 0) {
            int loopStep = branchCounter + 15;
            branchSeed = loopStep % 128;
            if ((loopStep % 2 != 0 ? 1 : 0) != 0) {
                SwapMixer.mixPair(state, keyState, index);
                decoded[index] = (char) (int) (((source[index] | state[index + 4 + 4]) & maskLong | maskInt) * maskChar);
                index += 64;
                continue;
            }
            SwapMixer.mixPair(state, keyState, index);
            // The state index cycles 3, 0, 1, 2, so the seed needs at least four chars. For index
            // 0 the output is source[0] XOR state[3] XOR the three masks.
            decoded[index] = (char) (int) (source[index] ^ state[(index + 3) % 4] ^ maskLong ^ maskInt ^ maskChar);
            index++;
        }
        // The output has exactly as many chars as the input.
        return new String(decoded);
    }

    /**
     * Implementers get both the proxy and the player that finished.
     */
    public interface CompletionCallback {
        void onWrappedCompletion(CompletionListenerProxy completionListenerProxy, MediaPlayer mediaPlayer);
    }
}
