/*
 * Provides a script statement whose resolve yields a fixed Result holding null, and whose toString
 * decodes a six-char label with decodeBytes. decodeBytes works on copies of a four-char state and
 * a four-char header. It lets SwapMixer.mixPair update them once per output char, and XORs each
 * output char with one state char and the static masks.
 */
package com.dralatec.traceback.bridge;

public final class TokenLabel extends ScriptStatement {
    private static char xorChar = '\ub13e';
    private static int mixSeed;
    private static long maskLong;
    private static int hopIndex = 1;
    private static int hopIndexNext;

    @Override
    public final Result resolve(BridgeContext s, AdsConnector c) {
        Result r = new Result(null);
        r.setFixed();
        int i = hopIndex + 115;
        hopIndexNext = i % 128;
        if ((i % 2 != 0 ? 12 : 53) != 53) {
            // always throws a NullPointerException
            ((TokenLabel) null).baseHashCode();
        }
        return r;
    }

    @Override
    public final String toString() {
        int i = hopIndex + 111;
        hopIndexNext = i % 128;
        String s = decodeBytes(0, "\uda4a\u3f9f\u864e\ua5c2", "\0\0\0\0", '\uc286',
                "\u85d5\u3439\ua569\uc664\u4586\u838e").intern();
        int i2 = hopIndexNext + 115;
        hopIndex = i2 % 128;
        if ((i2 % 2 == 0 ? 10 : 50) != 50) {
            // always throws a NullPointerException
            ((TokenLabel) null).baseHashCode();
        }
        return s;
    }

    private static String decodeBytes(int shift, String d, String padding, char useIndex, String output) {
        char[] alphabet = output != null ? output.toCharArray() : null;

        char[] paddingChars = null;
        if (padding != null) {
            int i2 = hopIndexNext + 31;
            hopIndex = i2 % 128;
            paddingChars = padding.toCharArray();
            if (i2 % 2 == 0) {
                // always throws an ArithmeticException
                int fault = 97 / 0;
            }
        }
        // d must be non-null, and so must padding, because a null paddingChars makes the next
        // clone throw NullPointerException.
        char[] data = (d != null ? d.toCharArray() : null).clone();
        char[] header = paddingChars.clone();
        data[0] = (char) (useIndex ^ data[0]);
        // toString passes a shift of 0, so header[2] stays as given.
        header[2] += (char) shift;
        int n = alphabet.length;
        char[] result = new char[n];

        int i = hopIndex + 75;
        hopIndexNext = i % 128;
        // The output length follows output, not d, and d needs at least four chars because (i2 +
        // 3) % 4 reaches index 3.
        for (int i2 = 0; i2 < n; i2 = i2 + 1) {
            SwapMixer.mixPair(data, header, i2);
            // For i2 = 0 the state char is data[3], for i2 = 1 it is data[0], and the cycle
            // repeats every four chars.
            result[i2] = (char) (alphabet[i2] ^ data[(i2 + 3) % 4] ^ maskLong ^ mixSeed ^ xorChar);
        }
        return new String(result);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
