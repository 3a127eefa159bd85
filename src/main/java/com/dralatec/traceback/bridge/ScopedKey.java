/*
 * Builds tag-and-index keys, reachable only through create because the constructor is private. A
 * key exists only while DralatecTracebackImpl reports test mode. toString joins the tag, a
 * one-character separator from decodeString, and the index.
 */
package com.dralatec.traceback.bridge;

/**
 * A key made of a tag and an index inside that tag's scope.
 * Instances are only created when the settings allow it.
 */
public final class ScopedKey {

    private String tag;
    private int index;

    /**
     * Callers must handle null: test mode is checked on the shared singleton at every call, and
     * null is returned when it is off.
     */
    public static ScopedKey create(String tag, int index) {
        if (DralatecTracebackImpl.getInstance().isTestMode()) {
            return new ScopedKey(tag, index);
        }
        return null;
    }

    private ScopedKey(String tag, int index) {
        this.tag = tag;
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    @Override
    public final String toString() {
        // The separator is decoded again on each call, with shift 110 and size 1. A null tag
        // prints as the text null through string concatenation.
        return tag + decodeString((byte) 110, "", 1).intern() + index;
    }

    // Decodes char pairs using a grid over LETTER, in the manner of a Playfair cipher.
    private static String decodeString(byte shift, String string, int size) {
        char[] input = string != null ? string.toCharArray() : null;
        char[] alphabet = LETTER;
        char gridKey = VALUE;
        char[] output = new char[size];
        int pos = 0;
        // An odd size leaves one trailing char with no partner, which is decoded alone by
        // subtracting shift. With size 1, as toString passes, size drops to 0, so the pair loop
        // never runs and the result is that one shifted char.
        boolean odd = (size % 2 != 0);
        if (odd) {
            size--;
            output[size] = (char) (input[size] - shift);
        }
        if (size > 1) {
            while (pos < size) {
                char first = input[pos];
                char second = input[pos + 1];
                int firstRow;
                int secondRow;
                // Identical chars in a pair skip the grid and are each shifted down by shift.
                if (first == second) {
                    output[pos] = (char) (first - shift);
                    output[pos + 1] = (char) (second - shift);
                } else {
                    firstRow = CharCipher.row(first, gridKey);
                    int firstColumn = CharCipher.column(first, gridKey);
                    secondRow = CharCipher.row(second, gridKey);
                    int secondColumn = CharCipher.column(second, gridKey);
                    int shiftedFirst;
                    int shiftedSecond;
                    int firstIndex;
                    int secondIndex;
                    // For a shared column, each row index goes through CharCipher.invert and the
                    // column is kept.
                    if (firstColumn == secondColumn) {
                        shiftedFirst = CharCipher.invert(firstRow, gridKey);
                        shiftedSecond = CharCipher.invert(secondRow, gridKey);
                        firstIndex = CharCipher.lookup(shiftedFirst, firstColumn, gridKey);
                        secondIndex = CharCipher.lookup(shiftedSecond, secondColumn, gridKey);
                        output[pos] = alphabet[firstIndex];
                        output[pos + 1] = alphabet[secondIndex];
                    } else {
                        // For a shared row, each column index is inverted instead and the row is
                        // kept.
                        if (firstRow == secondRow) {
                            shiftedFirst = CharCipher.invert(firstColumn, gridKey);
                            shiftedSecond = CharCipher.invert(secondColumn, gridKey);
                            firstIndex = CharCipher.lookup(firstRow, shiftedFirst, gridKey);
                            secondIndex = CharCipher.lookup(secondRow, shiftedSecond, gridKey);
                            output[pos] = alphabet[firstIndex];
                            output[pos + 1] = alphabet[secondIndex];
                        } else {
                            // Otherwise each char takes the other's column on its own row, the
                            // opposite corners of their rectangle.
                            shiftedFirst = CharCipher.lookup(firstRow, secondColumn, gridKey);
                            shiftedSecond = CharCipher.lookup(secondRow, firstColumn, gridKey);
                            output[pos] = alphabet[shiftedFirst];
                            output[pos + 1] = alphabet[shiftedSecond];
                        }
                    }
                }
                pos += 2;
            }
        }
        return new String(output);
    }

    /**
     * These are the chars that grid indexes map to, and VALUE is the grid key passed to every
     * CharCipher call.
     */
    private static char[] LETTER = {':'};
    private static char VALUE = 1;

}
