/*
 * Multiplies two numbers for the arithmetic expression base, widening to the broadest operand
 * type: Double if either is a Double, else Long if either is a Long, else int. operatorSymbol gets
 * its text from decrypt over the one-entry data table. The static flowCounter and flowParity are
 * rewritten modulo 128 by each method and shared by all instances, so the branch a call takes
 * depends on earlier calls.
 */
package com.dralatec.traceback.bridge;

/**
 * Multiply 2 values.
 */
public final class MultiplyOperation extends ArithmeticExpression {
    private static int flowCounter = 1;
    private static int flowParity = 0;
    private static char[] data = {'*'};
    private static long key = -1405935711958316810L;
    public MultiplyOperation(BaseRecord baseRecord, BaseRecord baseRecord1, ScopedKey decoder) {
        super(baseRecord, baseRecord1, decoder);
    }

    @Override
    public final Number calculate(Number number, Number number1) {
        int step = flowParity + 87;
        flowCounter = step % 128;
        boolean n1 = (number instanceof Double);
        if (!n1) {
            int innerStep = flowCounter + 69;
            flowParity = innerStep % 128;
            if (!(number1 instanceof Double)) {
                if (!(number instanceof Long) && !(number1 instanceof Long)) {
                    // Neither operand is a Double or a Long, so int arithmetic applies and wraps
                    // on overflow: 65536 * 65536 yields 0.
                    return number.intValue() * number1.intValue();
                }
                return number.longValue() * number1.longValue();
            }
        }
        // Reached when either operand is a Double; the product is boxed as a Double.
        Double n = number.doubleValue() * number1.doubleValue();
        flowCounter = (flowParity + 1) % 128;
        return n;
    }

    @Override
    public final String operatorSymbol() {
        int step = flowParity + 17;
        flowCounter = step % 128;
        // The offset into data follows the parity of step: with flowParity still 0, step is 17,
        // which is odd, so offset 0 is read.
        String s = step % 2 != 0 ? decrypt(1, 0, '\0') : decrypt(1, 1, '\0');
        return s.intern();
    }

    // Decodes an obfuscated string from the data table.
    private static String decrypt(int seed, int offset, char phi) {
        int entryStep = flowCounter + 63;
        flowParity = entryStep % 128;
        char[] charArray = new char[seed];
        int index = 0;
        // Each pass writes one char from data at offset + index, combined with key and phi; the
        // parity of flowCounter + 49 decides which formula is used.
        while (index < seed) {
            int loopStep = flowCounter + 49;
            flowParity = loopStep % 128;
            if (loopStep % 2 != 0) {
                charArray[index] = (char) ((MultiplyOperation.data[offset + index] - index % MultiplyOperation.key) / phi);
                index += 20;
                continue;
            }
            charArray[index] = (char) (MultiplyOperation.data[offset + index] ^ index * MultiplyOperation.key ^ phi);
            index++;
        }
        return new String(charArray);
    }

}
