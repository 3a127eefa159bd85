/*
 * Applies the same pattern to seek completion. onSeekComplete hands the proxy and player to a
 * PlayerCompletionListener and reports any Throwable through ErrorReporter.logException. It then
 * forwards to the wrapped OnSeekCompleteListener if one is present. decodeString builds strings
 * from the static table, and its reversal loop rewrites the static seed that onSeekComplete reads.
 */
package com.dralatec.traceback.bridge;

import android.media.MediaPlayer;

public final class SeekListenerProxy
    extends ListenerWrapper<MediaPlayer.OnSeekCompleteListener>
    implements MediaPlayer.OnSeekCompleteListener {
  private PlayerCompletionListener delegate;
  private static int seed = 1;
  private static int counter;
  private static char[] table = {};

  public interface PlayerCompletionListener {
    public void onSeek(SeekListenerProxy proxy, MediaPlayer mp);
  }

  public SeekListenerProxy(
      MediaPlayer.OnSeekCompleteListener listener, PlayerCompletionListener listener1) {
    super(listener);
    delegate = listener1;
  }

  @Override
  public final void onSeekComplete(MediaPlayer mp) {
    int step = seed + 35;
    counter = step % 128;
    int parity = step % 2 != 0 ? 0 : 1;
    try {
      if (parity != 0) {
        delegate.onSeek(this, mp);
      } else {
        delegate.onSeek(this, mp);
        int trap = 17 / 0;
      }
    } catch (Throwable e) {
      ErrorReporter.logException(decodeString(false, new int[]{},
          "")
          .intern(),
          decodeString(true, new int[]{},
          "")
          .intern(), e);
    }

    // Runs outside the try, so failures from the wrapped listener propagate to the caller.
    if (getListener() != null) {
      getListener().onSeekComplete(mp);
      int step2 = seed + 119;
      counter = step2 % 128;
      int parity2 = step2 % 2;
    }
  }

  /**
   * Rethrows any Throwable, checked ones included, without wrapping, because the cast to T is
   * erased at runtime. The RuntimeException return type lets callers write throw sneakyThrow(t),
   * so the compiler treats the call as ending the method.
   */
  @SuppressWarnings({ 
      "unchecked"
  })
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
      throws T {
    throw (T) t;
  }

  // params: start offset in the table, length, value subtracted from each char, rotation
  private static String decodeString(boolean reverse, int[] params, String s) {
    // An empty params array returns an empty string without touching the table; a non-empty array
    // needs four entries.
    if (params.length == 0) return "";
    try {
      int step = seed + 99;
      counter = step % 128;
      int parity = step % 2;
      byte[] bytes = s != null ? s.getBytes("") : null;
      int index = 0;
      int start = params[0];
      int length = params[1];
      int delta = params[2];
      int rotation = params[3];
      char[] chars = table;
      char[] result = new char[length];
      // start plus length must lie within table, or arraycopy throws and the error is rethrown
      // unchanged.
      System.arraycopy(chars, start, result, 0, length);
      if (bytes != null) {
        char[] temp = new char[length];
        char previous = '\0';
        // Each char becomes twice its table value, plus one when the matching byte is 1, minus the
        // previous output. For example, table chars 5 and 6 with bytes 1 and 0 give 11, then 12
        // minus 11, which is 1.
        for (int j = 0; j < length; j++) {
          if (bytes[j] == 1) {
            temp[j] = (char) ((result[j] << 1) + 1 - previous);
          } else {
            temp[j] = (char) ((result[j] << 1) - previous);
          }
          previous = temp[j];
        }

        result = temp;
      }

      if (rotation > 0) {
        char[] temp = new char[length];
        System.arraycopy(result, 0, temp, 0, length);
        int rest = length - rotation;
        System.arraycopy(temp, 0, result, rest, rotation);
        System.arraycopy(temp, rotation, result, 0, rest);
      }

      if (reverse) {
        char[] temp = new char[length];
        for (int j = 0; j < length; j++) {
          int step2 = counter + 45;
          seed = step2 % 128;
          int parity2 = step2 % 2;
          temp[j] = result[length - j - 1];
        }

        result = temp;
      }

      // The subtraction runs last, after rotation and reversal, and wraps modulo 65536 as char
      // arithmetic.
      if (delta > 0) {
        for (; index < length; index++) {
          result[index] -= params[2];
        }
      }

      return new String(result);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
}
