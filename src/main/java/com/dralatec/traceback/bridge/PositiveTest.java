package com.dralatec.traceback.bridge;

/**
 * Matches a non positive compare result (negative or 0).
 */
public final class PositiveTest extends IncomparableExpression {
    private static int flowParity = 0;
    private static int flowCounter = 1;
    private static char[] data;
    static {
        data = new char[]{'\u001e', '<'};
    }
    public PositiveTest(BaseRecord baseRecord, BaseRecord baseRecord1, ScopedKey decoder) {
        super(baseRecord, baseRecord1, decoder);
    }

    @Override
    final boolean matchesCompareResult(int compareResult) {
        if (compareResult <= 0) {
            int step = flowCounter + 79;
            flowParity = step % 128;
            return true;
        }
        int step = flowCounter + 87;
        flowParity = step % 128;
        return false;

    }

    @Override
    public final String operatorSymbol() {
        int step = flowParity + 51;
        flowCounter = step % 128;
        String s = decrypt(true, new int[]{0, 2, 0, 2}, "\u0001\u0001").intern();
        int exitStep = flowParity + 43;
        flowCounter = exitStep % 128;
        return s;
    }

    // Decodes an obfuscated string from the data table.
    private static String decrypt(boolean flag, int[] params, String s) {
        try {
            byte[] bytes = null;
            if (s != null) {
                int step = flowCounter + 83;
                flowParity = step % 128;
                if (step % 2 != 0) {
                    bytes = s.getBytes("ISO-8859-1");
                    ((PositiveTest) null).superHashCode();
                } else {
                    bytes = s.getBytes("ISO-8859-1");
                }
            }
            int start = 0;
            int offset = params[0];
            int j = params[1];
            int k = params[2];
            int l = params[3];
            char[] tempData = PositiveTest.data;
            char[] chars = new char[j];
            System.arraycopy(tempData, offset, chars, 0, j);
            if (bytes != null) {
                char[] decoded = new char[j];
                char x = '\0';
                for (int index = 0; index < j; index++) {
                    int loopStep = flowParity + 11;
                    flowCounter = loopStep % 128;
                    if (bytes[index] == 1) {
                        int bitStep = flowCounter + 107;
                        flowParity = bitStep % 128;
                        decoded[index] = (char) ((chars[index] << 1) + 1 - x);
                    } else {
                        decoded[index] = (char) ((chars[index] << 1) - x);
                    }
                    x = decoded[index];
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
                char[] reversed = new char[j];
                for (int index = 0; index < j; index++) {
                    reversed[index] = chars[(j - index) - 1];
                }
                chars = reversed;
            }
            if (k > 0) {
                int shiftStep = flowCounter + 3;
                flowParity = shiftStep % 128;
                if (shiftStep % 2 != 0) {
                    start = 1;
                }
                for (; start < j; start++) {
                    chars[start] = (char) (chars[start] - params[2]);
                }
            }
            return new String(chars);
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
}
