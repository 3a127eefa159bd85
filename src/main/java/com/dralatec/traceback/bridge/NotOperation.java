/*
 * Wraps one record and yields the logical negation of its boolean result. resolve evaluates the
 * operand with the same context and session, and toString puts a string from decrypt in front of
 * the operand's text. decrypt moves each char of s by shift minus charOffset, then can rotate the
 * chars left and reverse them.
 */
package com.dralatec.traceback.bridge;

/**
 * Negates the boolean result of another record.
 */
public final class NotOperation extends BaseRecord {
    private static int charOffset = 82;
    private static int flowCounter = 1;
    private static int flowParity = 0;
    /**
     * Set only by the constructor and not checked for null; resolve dereferences it, while
     * toString appends a null operand as the text null.
     */
    private BaseRecord operand;

    public NotOperation(BaseRecord baseRecord, ScopedKey decoder) {
        super(decoder);
        operand = baseRecord;
    }

    @Override
    public final Result resolve(BridgeContext bridgeContext, AdsConnector session) {
        // Any exception from evaluating the operand propagates unchanged, and no Result is built.
        return new Result(!operand.evaluate(bridgeContext, session).toBoolean());
    }

    @Override
    public final String toString() {
        String s = (new StringBuilder()).append(decrypt(1, 115, false, 1, "\0").intern()).append(operand).toString();
        int step = flowCounter + 3;
        flowParity = step % 128;
        if (step % 2 == 0) {
            return s;
        }
        Object[] nullArray = (Object[]) null;
        int length = nullArray.length;
        return s;
    }

    // Decodes an obfuscated string.
    private static String decrypt(int rotation, int shift, boolean flag, int k, String s) {
        char[] source = s != null ? s.toCharArray() : null;
        char[] chars = new char[k];
        for (int l = 0; l < k; l++) {
            // Each char is raised by shift and then lowered by the static charOffset, wrapping
            // within 16 bits.
            chars[l] = (char) (source[l] + shift);
            chars[l] -= charOffset;
        }
        // Rotates the chars left by rotation places: with k 4 and rotation 1, abcd becomes bcda.
        if (rotation > 0) {
            int rotateStep = flowCounter + 81;
            flowParity = rotateStep % 128;
            char[] copy = new char[k];
            System.arraycopy(chars, 0, copy, 0, k);
            int split = k - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (flag) {
            int reverseStep = flowCounter + 119;
            flowParity = reverseStep % 128;
            char[] reversed = new char[k];
            int start;
            if (reverseStep % 2 != 0) {
                start = 1;
            } else {
                start = 0;
            }
            for (; start < k; start++) {
                reversed[start] = chars[(k - start) - 1];
            }
            chars = reversed;
        }
        return new String(chars);
    }
}
