/*
 * Wraps a MediaPlayer info listener. Each info event first goes to the callback, and anything it
 * throws is caught and logged. The event then goes to the wrapped listener, and its boolean result
 * is returned. With no wrapped listener the method returns false. The callback's own return value
 * is ignored. decodeString decrypts the log strings with TeaPairCipher, two chars at a time, using
 * the four static key words.
 */
package com.dralatec.traceback.bridge;

import android.media.MediaPlayer;

public final class InfoListenerProxy extends ListenerWrapper<MediaPlayer.OnInfoListener> implements MediaPlayer.OnInfoListener {
    private static int branchCounter = 1;
    private static int branchSeed;
    /**
     * The four key words are passed to TeaPairCipher.decipher in the order keyWord0, keyWord1,
     * keyWord2, keyWord3.
     */
    private static char keyWord2 = '\uc952';
    private static char keyWord0 = '\uc8dc';
    private static char keyWord1 = '\u5327';
    private static char keyWord3 = '\u2928';
    private PlayerErrorListener callback;

    public InfoListenerProxy(MediaPlayer.OnInfoListener onInfoListener, PlayerErrorListener playerErrorListener) {
        super(onInfoListener);
        this.callback = playerErrorListener;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        // The labeled block lets a caught failure skip the counter update after logging and go
        // straight on to forwarding.
        notifyCallback: {
            try {
                this.callback.onWrappedInfo(this, mediaPlayer, i, i2);
            } catch (Throwable th) {
                ErrorReporter.logException(decodeString("")
                        .intern(),
                        decodeString("")
                        .intern(), th);
                break notifyCallback;
            }
            int step = branchSeed + 73;
            branchCounter = step % 128;
            int parity = step % 2;
        }
        // With no wrapped listener the method returns false, telling MediaPlayer the info event
        // was not handled.
        if ((getListener() != null ? 1 : 0) != 1) {
            return false;
        }
        int step = branchSeed + 47;
        branchCounter = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            boolean onInfo = getListener().onInfo(mediaPlayer, i, i2);
            try {
                int trap = 45 / 0;
                return onInfo;
            } catch (Throwable th) {
                throw th;
            }
        }
        // The wrapped listener's answer becomes this proxy's answer.
        return getListener().onInfo(mediaPlayer, i, i2);
    }

    // Decrypts the input two chars at a time; the first decoded char holds the result length.
    private static String decodeString(String encoded) {
        // Empty input returns "" at once. A zero-length char array is also caught just below.
        if ("".equals(encoded)) return "";
        Object data = encoded;
        if ((encoded != null ? 1 : 0) == 1) {
            data = encoded.toCharArray();
            int step = branchSeed + 61;
            branchCounter = step % 128;
            int parity = step % 2;
        }
        char[] source = (char[]) data;
        if (source.length == 0) return "";
        char[] decoded = new char[source.length];
        char[] pair = new char[2];
        int step = branchSeed + 101;
        branchCounter = step % 128;
        int parity = step % 2;
        int index = 0;
        // The input length must be even, since each pass reads source[index + 1].
        while ((index < source.length ? 1 : 0) != 0) {
            int loopStep = branchCounter + 7;
            branchSeed = loopStep % 128;
            int loopParity = loopStep % 2;
            pair[0] = source[index];
            int next = index + 1;
            pair[1] = source[next];
            TeaPairCipher.decipher(pair, keyWord0, keyWord1, keyWord2, keyWord3);
            decoded[index] = pair[0];
            decoded[next] = pair[1];
            index += 2;
            int endStep = branchCounter + 75;
            branchSeed = endStep % 128;
            int endParity = endStep % 2;
        }
        // The first decoded char holds the result length, so at most source.length - 1 chars are
        // returned. For example, 6 input chars give a length char plus up to 5 chars.
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    /**
     * The boolean returned by onWrappedInfo is discarded in onInfo. Only the wrapped listener's
     * result decides the return value.
     */
    public interface PlayerErrorListener {
        boolean onWrappedInfo(InfoListenerProxy infoListenerProxy, MediaPlayer mediaPlayer, int i, int i2);
    }
}
