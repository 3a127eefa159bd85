/*
 * Subtracts the second number from the first for the arithmetic expression base, using double
 * arithmetic if either operand is a Double, long if either is a Long, and int otherwise.
 * operatorSymbol gets its text through decodeString, which first runs the chars through
 * CharCipher2.decrypt with the static key and then XORs each char after the fourth. flowCounter
 * and flowParity are static counters updated modulo 128 and shared by all calls.
 */
package com.dralatec.traceback.bridge;

/**
 * Subtract 2 values.
 */
public final class SubtractOperation extends ArithmeticExpression {
    private static int flowCounter = 1;
    private static int flowParity = 0;
    public SubtractOperation(BaseRecord baseRecord, BaseRecord baseRecord1, ScopedKey decoder) {
        super(baseRecord, baseRecord1, decoder);
    }

    @Override
    public final Number calculate(Number number, Number number1) {
        if (!(number instanceof Double)) {
            int step = flowParity + 17;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                boolean isDouble = number1 instanceof Double;
                int trap = 30 / 0;
                if (isDouble) {
                    return number.doubleValue() - number1.doubleValue();
                }
            }
            else {
                if (number1 instanceof Double) {
                    return number.doubleValue() - number1.doubleValue();
                }
            }
            // l and l1 flag Long operands with 3 and other operands with 97; int subtraction runs
            // only when both are 97, so Integer 5 minus Long 2 yields Long 3.
            int l;
            if ((number instanceof Long)) {
                l = 3;
            } else {
                l = 97;
            }
            if (l != 3) {
                int l1;
                if ((number1 instanceof Long)) {
                    l1 = 3;
                } else {
                    l1 = 97;
                }
                if (l1 != 3) {
                    // int arithmetic wraps on overflow: Integer.MIN_VALUE minus 1 gives
                    // Integer.MAX_VALUE.
                    return number.intValue() - number1.intValue();
                }
            }
            Long l2 = number.longValue() - number1.longValue();
            int exitStep = flowParity + 97;
            flowCounter = exitStep % 128;
            Character character;
            if (exitStep % 2 != 0) {
                character = 'X';
            } else  {
                character = 'b';
            }
            if (character != 'X') {
                ((SubtractOperation) null).superHashCode();
                return l2;
            } else {
                return l2;
            }
        }
        // A Double first operand comes straight here whatever the type of the second, so Double
        // 7.0 minus Integer 2 gives 5.0.
        return number.doubleValue() - number1.doubleValue();
    }

    @Override
    public final String operatorSymbol() {
        int step = flowParity + 5;
        flowCounter = step % 128;
        // Interning makes equal symbol strings share one instance.
        String s = decodeString("\u676e\u8df8\u909d\u2f5c\u6743").intern();
        int exitStep = flowCounter + 59;
        flowParity = exitStep % 128;
        if (exitStep % 2 != 0) {
            int trap = 91 / 0;
        }
        return s;
    }

    // Decodes an obfuscated string; the first 4 decoded chars are a header and are skipped.
    private static String decodeString(String string) {
        int entryStep = flowCounter + 109;
        flowParity = entryStep % 128;
        char[] charArray = null;
        if (string != null) {
            int step = flowCounter + 83;
            flowParity = step % 128;
            charArray = string.toCharArray();
        }

        // CharCipher2 runs first with the same key, and the loop below works on its output; output
        // shorter than 4 chars makes the final new String call throw an index exception.
        char[] chars = CharCipher2.decrypt(key, charArray);
        int cipherStep = flowParity + 15;
        flowCounter = cipherStep % 128;
        int i1 = 4;
        while (i1 < chars.length) {
            int loopStep = flowParity + 51;
            flowCounter = loopStep % 128;
            if (loopStep % 2 != 0) {
                // On an odd loopStep, each char from index 4 on is XORed with one of the first
                // four chars, chosen by i1 % 4, and with (i1 - 4) * key narrowed to 16 bits; at i1
                // 5 that is chars[1] and key itself.
                chars[i1] = (char) (chars[i1] ^ chars[i1 % 4] ^ (i1 - 4) * key);
                i1++;
                continue;
            }
            chars[i1] = (char) ((chars[i1] ^ chars[i1 << 4]) % ((i1 % 3) | key));
            i1 += 38;
        }

        return new String(chars, 4, chars.length - 4);
    }

    // Called on a null receiver to raise a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
    /**
     * Shared by CharCipher2.decrypt and the XOR loop in decodeString, and set in the static block
     * during class initialisation.
     */
    private static long key;
    static { key = -209928691972571665L; }
}
