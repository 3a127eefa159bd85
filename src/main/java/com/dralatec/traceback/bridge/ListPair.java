/*
 * Holds two string lists matched by index. toString renders each key, a separator, its value and a
 * terminator in turn. Both separator strings come from unscramble, which shifts every char and
 * then rotates and optionally reverses the result.
 */
package com.dralatec.traceback.bridge;

import java.util.ArrayList;

public final class ListPair {
    /**
     * Subtracted from every char in unscramble after shift is added. With shift 207 the net change
     * is +40.
     */
    private static int stateA = 167;
    private ArrayList<String> keys;
    private ArrayList<String> values;

    public ListPair(
            ArrayList<String> keys,
            ArrayList<String> values) {
        // Keeps the caller's lists themselves, so later changes to them show through the getters
        // and toString.
        this.keys = keys;
        this.values = values;
    }

    public final ArrayList<String> getKeys() {
        return keys;
    }

    public final ArrayList<String> getValues() {
        return values;
    }

    @Override
    public final String toString() {
        StringBuilder str = new StringBuilder();
        // The loop is driven by keys, so values needs at least keys.size() entries. Extra values
        // are ignored.
        for (int i = 0; i < keys.size(); i++) {
            str.append(keys.get(i));
            str.append(unscramble(3, 207, false, 3, "").intern());
            str.append(values.get(i));
            str.append(unscramble(1, 177, false, 1, "").intern());
        }
        return str.toString();
    }

    // Shifts every char, then rotates the result and optionally reverses it.
    private static String unscramble(int rotation, int shift, boolean reverse, int length, String encoded) {
        if ("".equals(encoded)) return "";
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // The char arithmetic wraps modulo 65536 when narrowed back to char.
            result[i] = (char) (source[i] + shift);
            result[i] -= stateA;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            // Moves the first rotation chars to the end. For example, length 5 and rotation 2 turn
            // "abcde" into "cdeab". rotation must not exceed length, or tail goes negative.
            int tail = length - rotation;
            System.arraycopy(copy, 0, result, tail, rotation);
            System.arraycopy(copy, rotation, result, 0, tail);
        }
        // Reversal applies to the already rotated chars, so the order of these two steps matters.
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = result[length - i - 1];
            }
            result = reversed;
        }
        return new String(result);
    }
}
