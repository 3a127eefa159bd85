/*
 * Wraps a MediaPlayer.OnPreparedListener so that a PlayerListener handler sees each prepared event
 * first. onPrepared calls the handler and reports any Throwable it raises through
 * ErrorReporter.logException, using two strings built by decodeString. It then passes the same
 * MediaPlayer to the wrapped listener when getListener returns one, so a failing handler never
 * blocks the wrapped listener.
 */
package com.dralatec.traceback.bridge;

import android.media.MediaPlayer;

public final class PreparedListenerProxy extends ListenerWrapper<MediaPlayer.OnPreparedListener>
    implements MediaPlayer.OnPreparedListener {

  private static int offsetKey = 140;
  private static int counter;
  private static int seed = 1;
  /**
   * Set only by the constructor; a null delegate makes onPrepared raise a NullPointerException,
   * which the catch block reports.
   */
  private PlayerListener handler;

  
  public PreparedListenerProxy(MediaPlayer.OnPreparedListener listener,
      PlayerListener delegate) {
    super(listener);
    handler = delegate;
  }

  @Override
  public final void onPrepared(MediaPlayer mp) {
    int step = seed + 17;
    counter = step % 128;
    int parity = step % 2;
    try {
      handler.onPrepare(this, mp);
      int step2 = seed + 117;
      counter = step2 % 128;
      int parity2 = step2 % 2;
    } catch (Throwable e) {
      ErrorReporter.logException(decodeString(18, 242, true, 27,
          "")
          .intern(),
          decodeString(25, 236, true, 31,
          "")
          .intern(), e);
    }

    // Forwarding sits outside the try, so an exception from the wrapped listener reaches the
    // caller unreported.
    if (getListener() != null) {
      getListener().onPrepared(mp);
    }
  }

  // Shifts each char, rotates the result by offset and optionally reverses it
  private static String decodeString(int offset, int xorOff, 
      boolean z, int length, String s) {
    if ("".equals(s)) return "";
    char[] chars = s != null ? s.toCharArray() : null;
    // Only the first length chars are used, and input shorter than length yields an empty string.
    if (chars.length < length) return "";
    char[] chars2 = new char[length];
    int step = seed + 115;
    counter = step % 128;
    int parity = step % 2;
    int index = 0;
    for (int i = 0; i < length; i++) {
      chars2[i] = (char) (chars[i] + xorOff);
      chars2[i] -= offsetKey;
    }

    // Rotates left by offset, which must not exceed length: with length 5 and offset 2, abcde
    // becomes cdeab.
    if (offset > 0) {
      char[] chars3 = new char[length];
      System.arraycopy(chars2, 0, chars3, 0, length);
      int rest = length - offset;
      System.arraycopy(chars3, 0, chars2, rest, offset);
      System.arraycopy(chars3, offset, chars2, 0, rest);
    }

    if (z) {
      int step2 = seed + 1;
      counter = step2 % 128;
      char[] chars3 = new char[length];
      while (index < length) {
        int step3 = seed + 73;
        counter = step3 % 128;
        if (step3 % 2 != 0) {
          chars3[index] = chars2[length * index >>> 1];
          index += 104;
          continue;
        }
        chars3[index] = chars2[length - index - 1];
        index++;
      }

      chars2 = chars3;
    }

    return new String(chars2);
  }

  public interface PlayerListener {
    void onPrepare(PreparedListenerProxy proxy, MediaPlayer mp);
  }
}
