/*
 * Wraps a View.OnTouchListener so that a TouchCallback runs before it on each touch. The
 * callback's boolean is discarded, and any Throwable it raises goes to ErrorReporter.logException.
 * The value returned to the view comes from the wrapped listener, or is false when there is none.
 */
package com.dralatec.traceback.bridge;

import android.view.MotionEvent;
import android.view.View;

public final class TouchEvent extends ListenerWrapper<View.OnTouchListener>
    implements View.OnTouchListener {
  private static long key = -8661223075575488223L;

  private static int counter = 1;
  private static int seed;
  private TouchCallback handler;

  public interface TouchCallback {
    public boolean handleTouch(TouchEvent proxy, View v,
        MotionEvent event);
  }

  public TouchEvent(View.OnTouchListener listener,
      TouchCallback callback) {
    super(listener);
    handler = callback;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    try {
      handler.handleTouch(this, v, event);
      int step = seed + 121;
      counter = step % 128;
      int parity = step % 2;
    } catch (Throwable e) {
      ErrorReporter.logException(decodeString("")
          .intern(),
          decodeString("")
          .intern(), e);
    }

    if (getListener() != null) {
      int step = counter + 67;
      seed = step % 128;
      if (step % 2 == 0) {
        return getListener().onTouch(v, event);
      }
      boolean onTouch = getListener().onTouch(v, event);
      ((TouchEvent) null).superHashCode();
      return onTouch;
    }

    // False tells the view the event was not consumed.
    return false;
  }

  // The first four chars of the deciphered data act as the key for the rest
  private static String decodeString(String str) {
    char[] chars = null;
    if (str != null) {
      chars = str.toCharArray();
      int step = seed + 15;
      counter = step % 128;
      int parity = step % 2;
    }
    chars = CharCipher2.decrypt(key, chars);
    // Decrypted data shorter than four chars yields an empty string.
    if (chars.length < 4) return "";
    int step = counter + 35;
    seed = step % 128;
    int parity = step % 2;
    // Indices 0 to 3 are never rewritten, so each later char is XORed with a stable key char and
    // with (i - 4) * key, and the cast keeps the low 16 bits. At i = 4 that product is zero,
    // leaving only chars[4] ^ chars[0].
    for (int i = 4; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^
          chars[i % 4] ^
          (i - 4) * key);
    }

    return new String(chars, 4, chars.length - 4);
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
