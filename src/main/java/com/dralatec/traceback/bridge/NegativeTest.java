/*
 * Tests whether a comparison result is negative for the comparison base, and supplies an operator
 * symbol built by decrypt. The static flowCounter and flowParity advance modulo 128 on each call,
 * and their parity picks branches, including the value returned for a negative result. decrypt
 * takes its output length from key and mixes working copies of s and s2 through SwapMixer.mixPair
 * one index at a time.
 */
package com.dralatec.traceback.bridge;

/**
 * Returns true if the value is negative.
 */
public final class NegativeTest extends IncomparableExpression {
    private static int flowCounter = 1;
    private static int flowParity = 0;
    public NegativeTest(BaseRecord baseRecord, BaseRecord baseRecord1, ScopedKey decoder) {
        super(baseRecord, baseRecord1, decoder);
    }

    @Override
    final boolean matchesCompareResult(int compareResult) {
        int step = flowCounter + 107;
        flowParity = step % 128;
        // For a negative result the answer follows counter parity: starting from flowCounter 1,
        // step is 108 and negativeStep is 211, which is odd, so true is returned.
        if (compareResult < 0) {
            int negativeStep = flowParity + 103;
            flowCounter = negativeStep % 128;
            return negativeStep % 2 != 0;
        }
        int exitStep = flowParity + 57;
        flowCounter = exitStep % 128;
        if (exitStep % 2 == 0) {
            int trap = 54 / 0;
        }
        return false;
    }

    @Override
    public final String operatorSymbol() {
        int step = flowCounter + 111;
        flowParity = step % 128;
        String s = decrypt(-750176768, "\u008f\u4936\u92d3\u78a5", "\u8642\u35f6\u663f\u7ed1", '\ua592', "\ua97a").intern();
        int exitStep = flowParity + 7;
        flowCounter = exitStep % 128;
        if (exitStep % 2 == 0) {
            Object[] nullArray = (Object[]) null;
            int length = nullArray.length;
        }
        return s;

    }

    // Decodes an obfuscated string.
    private static String decrypt(int seed, String s, String s2, char phi, String key) {
        int entryStep = flowCounter + 67;
        flowParity = entryStep % 128;
        char[] charArray = null;
        if (entryStep % 2 != 0) {
            int trap = 51 / 0;
            if (key != null) {
                charArray = key.toCharArray();
            }
        } else if (key != null) {
            charArray = key.toCharArray();
        }
        char[] charArray2 = charArray;
        char[] charArray3 = null;
        if (s2 != null) {
            int keyStep = flowParity + 87;
            flowCounter = keyStep % 128;
            charArray3 = s2.toCharArray();
            if (keyStep % 2 == 0) {
                int trap = 97 / 0;
            }
        }
        char[] charArray4 = charArray3;
        char[] charArray5 = null;
        if (s != null) {
            charArray5 = s.toCharArray();
        }
        charArray5 = charArray5.clone();
        char[] mixed = charArray4.clone();
        // Seeds the mix before the loop: phi is XORed into the first char of the s copy, and seed
        // is added to the third char of the s2 copy, narrowed to 16 bits.
        charArray5[0] = (char) (charArray5[0] ^ phi);
        mixed[2] = (char) (mixed[2] + seed);
        int length2 = charArray2.length;
        char[] decoded = new char[length2];
        int loopEntry = flowParity + 83;
        flowCounter = loopEntry % 128;
        for (int index = 0; index < length2; index++) {
            int loopStep = flowCounter + 19;
            flowParity = loopStep % 128;
            SwapMixer.mixPair(charArray5, mixed, index);
            // Each output char is the key char XOR slot (index + 3) % 4 of the mixed s copy XOR
            // the three static constants, cut to its low 16 bits; index 0 reads slot 3 and index 1
            // reads slot 0.
            decoded[index] = (char) (charArray2[index] ^ (charArray5[(index + 3) % 4] ^ NegativeTest.longKey) ^ NegativeTest.xorSeed ^ NegativeTest.charKey);
        }
        return new String(decoded);
    }
    /**
     * Assigned in the static block below during class initialisation, which completes before
     * decrypt can run; charKey and xorSeed are zero, so XORing them leaves a char unchanged.
     */
    private static long longKey;
    private static char charKey;
    private static int xorSeed;
    static {
        longKey = 9138197540585768514L;
        charKey = 0;
        xorSeed = 0;
    }
}
