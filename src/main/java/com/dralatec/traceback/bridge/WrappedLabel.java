/*
 * Adds negation to WrapperBase: resolve takes the inner record's Result, or an empty one when
 * there is no inner record, and sets its negated flag. toString prefixes a decoded tag and picks
 * one of two int arrays by whether an inner record exists. decodeWords unpacks those arrays into
 * chars through ShuffleMixer.cipherBlock, using a cloned key table. The static counters hopIndex2
 * and hopIndexNext2 are shared by all instances and change on each call.
 */
package com.dralatec.traceback.bridge;

public final class WrappedLabel extends WrapperBase {

    private static int hopIndexNext2;
    private static int hopIndex2 = 1;
    private static int[] keyWords = new int[]{
            1629349709, -481264006, 1117659942, -1146765470,
            -1144846718, 459982607, -428947326, -1215884153,
            1565054028, -977276002, -2113382708, 388087553,
            -1743237820, -879819369, 795646226, 1005987447,
            1380975350, 597221613
    };

    public WrappedLabel(BaseRecord inner) {
        super(inner);
    }

    @Override
    public final Result resolve(BridgeContext scope, AdsConnector connector) {
        int i = hopIndex2 + 67;
        hopIndexNext2 = i % 128;
        Result result = super.resolve(scope, connector);
        // setNegated acts on whatever object super.resolve returned, which is the inner record's
        // own Result when an inner record is present.
        result.setNegated(true);
        int i2 = hopIndex2 + 53;
        hopIndexNext2 = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 1) {
            // always throws a NullPointerException
            ((WrappedLabel) null).baseHashCode();
        }
        return result;
    }

    @Override
    public final String toString() {
        int i = hopIndexNext2 + 79;
        hopIndex2 = i % 128;
        BaseRecord current;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            current = getInner();
        } else {
            current = getInner();
            // always throws a NullPointerException
            ((WrappedLabel) null).baseHashCode();
        }
        // With an inner record, the label is the decoded prefix followed by WrapperBase.toString,
        // which itself adds the inner record and its suffix; without one, a different decoded
        // constant stands alone.
        if (current != null) {
            return new StringBuilder()
                    .append(decodeWords(new int[]{-1237139252, -127196864, 2140363599, -1717763338}, 7).intern())
                    .append(super.toString()).toString();
        }
        String result = decodeWords(new int[]{-1237139252, -127196864, 192917740, -75142563}, 7)
                .intern();
        int i2 = hopIndex2 + 37;
        hopIndexNext2 = i2 % 128;
        return result;
    }

    private static String decodeWords(int[] d, int offset) {
        int i1 = hopIndex2 + 113;
        hopIndexNext2 = i1 % 128;
        char[] block;
        char[] src;
        int[] keyWordsCopy;
        int j;
        // The parity of hopIndex2 + 113 chooses the buffer layout; with hopIndex2 at 79 the sum is
        // 192, which is even, giving four-char blocks, two chars per int and a start at index 0.
        if ((i1 % 2 != 0 ? 1 : 0) != 1) {
            block = new char[4];
            src = new char[d.length << 1];
            keyWordsCopy = keyWords.clone();
            j = 0;
        } else {
            block = new char[5];
            src = new char[d.length << 0];
            keyWordsCopy = keyWords.clone();
            j = 1;
        }
        int i3 = hopIndex2 + 17;
        hopIndexNext2 = i3 % 128;
        for (; j < d.length; j += 2) {
            block[0] = (char) (d[j] >> 16);
            block[1] = (char) d[j];
            int next = j + 1;
            block[2] = (char) (d[next] >> 16);
            block[3] = (char) d[next];
            ShuffleMixer.cipherBlock(block, keyWordsCopy, false);
            int pos = j << 1;
            src[pos] = block[0];
            src[pos + 1] = block[1];
            src[pos + 2] = block[2];
            src[pos + 3] = block[3];
        }
        // In that layout four ints yield eight chars, and the 7 passed by toString keeps the first
        // seven.
        String result = new String(src, 0, offset);
        int i = hopIndexNext2 + 59;
        hopIndex2 = i % 128;
        if ((i % 2 == 0 ? 93 : 30) != 30) {
            // always throws a NullPointerException
            ((WrappedLabel) null).baseHashCode();
        }
        return result;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
