/*
 * Tests whether a comparison result is strictly positive for the comparison base, and supplies an
 * operator symbol from decrypt. decrypt builds an output as long as key, mixing working copies of
 * s and s2 through SwapMixer.mixPair at each index and XORing the result with key chars and three
 * static constants. flowCounter and flowParity are static counters kept modulo 128 and shared by
 * all calls.
 */
package com.dralatec.traceback.bridge;

/**
 * Matches a positive compare result (greater than 0).
 */
public final class NonPositiveTest extends IncomparableExpression {
    private static int flowParity = 0;
    private static int flowCounter = 1;

    public NonPositiveTest(BaseRecord baseRecord, BaseRecord baseRecord1, ScopedKey decoder) {
        super(baseRecord, baseRecord1, decoder);
    }

    @Override
    final boolean matchesCompareResult(int compareResult) {
        int step = flowParity + 91;
        flowCounter = step % 128;
        // Zero and negative results return false: compareResult 0 gives false, while 5 reaches the
        // true return below.
        if (compareResult <= 0) {
            return false;
        }
        int exitStep = flowParity + 93;
        flowCounter = exitStep % 128;
        if (exitStep % 2 == 0) {
            Object[] nullArray = (Object[]) null;
            int length = nullArray.length;
        }
        return true;
    }

    @Override
    public final String operatorSymbol() {
        int step = flowParity + 9;
        flowCounter = step % 128;
        int parity = step % 2;
        String s = decrypt(1122598294, "\u96e0\ue97d\uca42\u7a69", "\0\0\0\0", '\u69ca', "\ued8f").intern();
        if (parity == 0) {
            Object[] nullArray = (Object[]) null;
            int length = nullArray.length;
        }
        return s;

    }

    // Decodes an obfuscated string.
    private static String decrypt(int seed, String s, String s2, char phi, String key) {
        char[] charArray = key != null ? key.toCharArray() : null;
        char[] charArray2 = null;
        if (s2 != null) {
            flowParity = (flowCounter + 59) % 128;
            charArray2 = s2.toCharArray();
            flowCounter = (flowParity + 23) % 128;
        }
        char[] charArray4 = null;
        if (s != null) {
            int step = flowParity + 91;
            flowCounter = step % 128;
            charArray4 = s.toCharArray();
            if (step % 2 == 0) {
                Object[] nullArray = (Object[]) null;
                int length = nullArray.length;
            }
        }
        charArray4 = charArray4.clone();
        char[] mixed = charArray2.clone();
        // Seeds the mix before the loop: phi is XORed into the first char of the s copy, and seed
        // is added to the third char of the s2 copy, narrowed to 16 bits.
        charArray4[0] = (char) (charArray4[0] ^ phi);
        mixed[2] = (char) (mixed[2] + seed);
        int length = charArray.length;
        char[] decoded = new char[length];
        for (int index = 0; index < length; index++) {
            SwapMixer.mixPair(charArray4, mixed, index);
            // longKey and xorSeed are zero here, so each output char is the key char XOR slot
            // (index + 3) % 4 of the mixed s copy XOR charKey; index 0 reads slot 3.
            decoded[index] = (char) (charArray[index] ^ (charArray4[(index + 3) % 4] ^ NonPositiveTest.longKey) ^ NonPositiveTest.xorSeed ^ NonPositiveTest.charKey);
        }
        String s3 = new String(decoded);
        flowCounter = (flowParity + 65) % 128;
        return s3;
    }
    private static long longKey;
    private static char charKey;
    private static int xorSeed;
    static {
        longKey = 0L;
        charKey = '\ucb77';
        xorSeed = 0;
    }
}
