/*
 * Abstract base for script-callable objects that carry four values: start, end, an enabled flag
 * and an index. Subclasses fill them with setState and clear them with reset. Scripts read them
 * through dispatch, which turns a method name into an action number and returns the matching boxed
 * value. The private decodeString rebuilds those method names from slices of a shared character
 * table.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

public abstract class ScriptableFunction extends Args
  implements ScriptCallTarget
{
  protected int start;
  protected int end;
  protected boolean enabled;
  protected int index;

  protected void reset()
  {
    this.start = 0;
    this.end = 0;
    this.enabled = false;
    this.index = 0;
  }

  /**
   * The getter names differ from the fields they return: this one returns start and the next
   * returns end.
   */
  public final int getRequiredModifiers() {
    return this.start; } 
  public final int getExcludedModifiers() { return this.end; } 
  public final boolean isEnabled() {
    return this.enabled; } 
  public final int getIndex() { return this.index; } 
  /**
   * Assigns all four values together, so a subclass never leaves them half updated.
   */
  protected final void setState(int start, int end, boolean enabled, int index) { this.start = start;
    this.end = end;
    this.enabled = enabled;
    this.index = index; }

  @Override
  public Object dispatch(String method, List<Object> args, ResultListener result, BridgeContext scope)
  {
    // Stays -1 unless a name matches, so the second switch falls to its default and returns null.
    int action = -1;
    // The hash code only narrows the candidates; equals against the decoded name rules out a
    // different string that has the same hash.
    switch (method.hashCode()) {
      case -1364618692:
        if (method.equals(decodeString(true, new int[] {}, "").intern())) {
          action = 3;
        }
        break;
      case 40343229:
        if (method.equals(decodeString(false, new int[] {}, "").intern())) {
          action = 2;
        }
        break;
      case 624599687:
        if (method.equals(decodeString(false, new int[] {}, "").intern())) {
          action = 0;
        }
        break;
      case 1655843769:
        if (method.equals(decodeString(false, new int[] {}, "").intern())) {
          action = 1;
        }
        break;
      default:
        break;
    }
    switch (action) {
      case 0:
        return Integer.valueOf(this.start);
      case 1:
        return Integer.valueOf(this.end);
      case 2:
        return Boolean.valueOf(isEnabled());
      case 3:
        return Integer.valueOf(this.index);
      default:
        return null;
    }
  }

  public static abstract class Base extends Args
  {
  }

  // Rebuilds a string from a slice of the character table: optional bit-unpacking,
  // rotation, reversal and a constant shift.
  private static String decodeString(boolean reverse, int[] params, String value)
  {
    // An empty value returns an empty string before params is read.
    if ("".equals(value)) return "";
    try {
      if (params.length == 0) return "";
      byte[] flags = value == null ? null : value.getBytes("");

      // When params is non-empty it needs at least four entries: table offset, slice length,
      // character shift and left rotation.
      int offset = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] chars = new char[length];
      // Copies length characters starting at offset, so offset plus length must lie within
      // charTable.
      System.arraycopy(charTable, offset, chars, 0, length);
      if (flags != null) {
        char previous = '\000';
        char[] unpacked = new char[length];
        for (int n = 0; n < length; n++) {
          // Each character is doubled, plus 1 when its flag byte is 1, minus the previous unpacked
          // character. For chars {3,5} with flags {1,0}: 6+1-0 gives 7, then 10-7 gives 3.
          unpacked[n] = (char) (flags[n] == 1 ? (chars[n] << 1) + 1 - previous : (chars[n] << 1) - previous);
          previous = unpacked[n];
        }

        chars = unpacked;
      }
      if (rotation > 0) {
        char[] copy = new char[length];
        System.arraycopy(chars, 0, copy, 0, length);
        // Rotates left by rotation places. For example, abcde with rotation 2 becomes cdeab. A
        // rotation larger than length makes arraycopy throw.
        System.arraycopy(copy, 0, chars, length - rotation, rotation);
        System.arraycopy(copy, rotation, chars, 0, length - rotation);
      }
      if (reverse) {
        char[] reversed = new char[length];
        for (int n = 0; n < length; n++) {
          reversed[n] = chars[(length - n - 1)];
        }
        chars = reversed;
      }
      if (shift > 0) {
        for (int n = 0; n < length; n++) {
          // Subtracts the same shift from every character.
          chars[n] = (char) (chars[n] - params[2]);
        }
      }
      return new String(chars);
    } catch (Throwable e) {
      // Any failure, such as a bad index or an unknown charset, is rethrown unchanged rather than
      // wrapped.
      throw sneakyThrow(e);
    }
  }

  /**
   * The cast to T is erased, so the original throwable is rethrown as is. Checked exceptions
   * therefore escape undeclared. The RuntimeException return type only lets callers write throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  /**
   * Source characters for decodeString; every decoded name is a slice of this array.
   */
  private static char[] charTable = {};
}
