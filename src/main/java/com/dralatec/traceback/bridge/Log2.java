/*
 * Sends log lines on with a decoded prefix in front of the tag: info goes to Logger and errors go
 * to ErrorReporter. decode inverts a pair-based grid substitution. It locates each character pair
 * by row and column through CharCipher under gridKey, shifts or swaps those coordinates, and reads
 * the output characters from serial. An odd trailing character, or a pair of identical characters,
 * is only shifted back by the salt.
 */
package com.dralatec.traceback.bridge;

/**
 * Logger utility
 */
public final class Log2 {
    private static int cipher;
    /**
     * gridKey is passed to every CharCipher call, so it selects the grid layout that decode works
     * over.
     */
    private static char gridKey = 3;
    private static int position = 1;
    /**
     * serial is the output alphabet: each decoded pair is written as the two serial entries that
     * CharCipher.lookup points at.
     */
    private static char[] serial = {};

    public static void logInfo(String tag, String str) {
        // The prefix is decoded again and interned on every call. The message text is passed to
        // Logger unchanged.
        Logger.logInfoQuietly(new StringBuilder().append(decode((byte) 63, "", 4).intern()).append(tag).toString(), str);
        int next = position + 57;
        cipher = next % 128;
        int parity = next % 2;
    }

    public static void logError(String tag, String str, Throwable th) {
        // The message hash in hex serves as an error code; for example, "a" hashes to 97 and gives
        // "61". The message must be non-null, because hashCode is called on it.
        ErrorReporter.logJson(new StringBuilder().append(decode((byte) 85, "", 4).intern()).append(tag).toString(),
                str, Integer.toHexString(str.hashCode()), th, null, false);
        int next = cipher + 83;
        position = next % 128;
        if ((next % 2 == 0 ? 43 : 34) != 43) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable failure) {
            throw failure;
        }
    }

    /**
     * Decodes an obfuscated string constant pair by pair over a character grid.
     */
    private static String decode(byte salt, String data, int length) {
        Object source = data;
        if ((data != null ? 1 : 0) != 0) {
            int next = position + 1;
            cipher = next % 128;
            int parity = next % 2;
            source = data.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] chars2 = serial;
        char c = gridKey;
        char[] output = new char[length];
        // For an odd length such as 5, output[4] becomes chars[4] minus salt, and length drops to
        // 4 so that the loop sees only the pairs (0,1) and (2,3).
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (chars[length] - salt);
        }
        if (length > 1) {
            int next = cipher + 61;
            position = next % 128;
            int i;
            if (next % 2 == 0) {
                i = 1;
            } else {
                i = 0;
            }
            for (; i < length; i += 2) {
                int step = cipher + 67;
                position = step % 128;
                int stepParity = step % 2;
                char first = chars[i];
                int pairIndex = i + 1;
                char second = chars[pairIndex];
                // A pair of identical characters skips the grid and is only shifted back by the
                // salt.
                if (first == second) {
                    output[i] = (char) (first - salt);
                    output[pairIndex] = (char) (second - salt);
                } else {
                    int firstRow = CharCipher.rowOf(first, c);
                    int firstColumn = CharCipher.colOf(first, c);
                    int secondRow = CharCipher.rowOf(second, c);
                    int secondColumn = CharCipher.colOf(second, c);
                    // Both characters share a column: each row goes through CharCipher.invert
                    // while the column stays the same.
                    if ((firstColumn == secondColumn ? 0 : 1) != 1) {
                        int branch = position + 109;
                        cipher = branch % 128;
                        int branchParity = branch % 2;
                        int shiftedFirstRow = CharCipher.invert(firstRow, c);
                        int shiftedSecondRow = CharCipher.invert(secondRow, c);
                        int firstIndex = CharCipher.lookup(shiftedFirstRow, firstColumn, c);
                        int secondIndex = CharCipher.lookup(shiftedSecondRow, secondColumn, c);
                        output[i] = chars2[firstIndex];
                        output[pairIndex] = chars2[secondIndex];
                    } else if (firstRow == secondRow) {
                        int branch = position + 3;
                        cipher = branch % 128;
                        int branchParity = branch % 2;
                        int shiftedFirstColumn = CharCipher.invert(firstColumn, c);
                        int shiftedSecondColumn = CharCipher.invert(secondColumn, c);
                        int firstIndex = CharCipher.lookup(firstRow, shiftedFirstColumn, c);
                        int secondIndex = CharCipher.lookup(secondRow, shiftedSecondColumn, c);
                        output[i] = chars2[firstIndex];
                        output[pairIndex] = chars2[secondIndex];
                    } else {
                        // For a pair in different rows and columns, the two columns are swapped.
                        // The first character takes (firstRow, secondColumn) and the second takes
                        // (secondRow, firstColumn).
                        int firstIndex = CharCipher.lookup(firstRow, secondColumn, c);
                        int secondIndex = CharCipher.lookup(secondRow, firstColumn, c);
                        output[i] = chars2[firstIndex];
                        output[pairIndex] = chars2[secondIndex];
                    }
                }
            }
        }
        String retval = new String(output);
        int after = cipher + 95;
        position = after % 128;
        int afterParity = after % 2;
        return retval;
    }
}
