package com.dralatec.traceback.bridge;

/**
 * Returns true if the value is non negative (positive or 0).
 */
public final class NonNegativeTest extends IncomparableExpression {
    private static int flowCounter = 1;
    private static int flowParity = 0;
    private static char[] data;
    public NonNegativeTest(BaseRecord baseRecord, BaseRecord baseRecord1, ScopedKey decoder) {
        super(baseRecord, baseRecord1, decoder);
    }

    @Override
    final boolean matchesCompareResult(int compareResult) {
        int step = flowParity + 11;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            Object[] nullArray = (Object[]) null;
            int length = nullArray.length;
            if (compareResult >= 0) {
                return true;
            }
        } else if (compareResult >= 0) {
            return true;
        }
        int exitStep = flowParity + 79;
        flowCounter = exitStep % 128;
        return false;
    }

    @Override
    public final String operatorSymbol() {
        int step = flowParity + 21;
        flowCounter = step % 128;
        int parity = step % 2;
        String s;
        if (parity != 1) {
            s = decrypt(true, new int[]{0, 2, 47, 0}, "\0\u0001");
        } else {
            s = decrypt(true, new int[]{0, 2, 47, 0}, "\0\u0001");
        }
        s = s.intern();
        int exitStep = flowParity + 33;
        flowCounter = exitStep % 128;
        if (exitStep % 2 != 0) {
            return s;
        } else {
            ((NonNegativeTest) null).superHashCode();
            return s;
        }
    }

    // Decodes an obfuscated string from the data table.
    private static String decrypt(boolean flag, int[] params, String s) {
        try {
            int entryStep = flowCounter + 57;
            flowParity = entryStep % 128;
            int start = 0;
            byte[] bytes = s != null ? s.getBytes("ISO-8859-1") : null;
            int offset = params[0];
            int j = params[1];
            int k = params[2];
            int l = params[3];
            char[] source = NonNegativeTest.data;
            char[] chars = new char[j];
            System.arraycopy(source, offset, chars, 0, j);
            if (bytes != null) {
                char[] decoded = new char[j];
                char c = (char) 0;
                for (int index = 0; index < j; index++) {
                    if (bytes[index] != 1) {
                        decoded[index] = (char) ((chars[index] << 1) - c);
                    } else {
                        int bitStep = flowCounter + 57;
                        flowParity = bitStep % 128;
                        if (bitStep % 2 == 0) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - c);
                        } else {
                            decoded[index] = (char) ((chars[index] << 0 >>> 1) - c);
                        }
                    }
                    c = decoded[index];
                }
                chars = decoded;
            }
            if (l > 0) {
                char[] copy = new char[j];
                System.arraycopy(chars, 0, copy, 0, j);
                int split = j - l;
                System.arraycopy(copy, 0, chars, split, l);
                System.arraycopy(copy, l, chars, 0, split);
            }
            if (flag) {
                int reverseStep = flowCounter + 111;
                flowParity = reverseStep % 128;
                char[] reversed = new char[j];
                int index = 0;
                while (index < j) {
                    int loopStep = flowParity + 49;
                    flowCounter = loopStep % 128;
                    if (loopStep % 2 == 0) {
                        reversed[index] = chars[j % index >> 1];
                        index += 67;
                        continue;
                    }
                    reversed[index] = chars[(j - index) - 1];
                    index++;
                }
                chars = reversed;
            }
            if (k > 0) {
                int shiftStep = flowParity + 111;
                flowCounter = shiftStep % 128;
                if (shiftStep % 2 == 0) {
                    start = 1;
                }
                for (; start < j; start++) {
                    chars[start] = (char) (chars[start] - params[2]);
                }
            }
            String s1 = new String(chars);
            int exitStep = flowCounter + 57;
            flowParity = exitStep % 128;
            return s1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the given throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Called on a null receiver to raise a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
    static {
        data = new char[]{'6', 'l'};
    }
}
