/*
 * Evaluates a logical OR over the boolean forms of two operands, and decodes its operator text
 * from packed ints through ShuffleMixer.cipherBlock. Because || short-circuits, the right operand
 * is evaluated only when the left one converts to false.
 */
package com.dralatec.traceback.bridge;

public final class OrExpression extends BinaryExpression {
    private static int flowCounter = 1;
    private static int flowSeed;
    // Key for the string cipher
    private static int[] cipherKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public OrExpression(BaseRecord baseRecord, BaseRecord baseRecord2, ScopedKey decoder) {
        super(baseRecord, baseRecord2, decoder);
    }

    @Override
    public final Result resolve(BridgeContext bridgeContext, AdsConnector session) {
        return new Result(getLeft().evaluate(bridgeContext, session).toBoolean() || getRight().evaluate(bridgeContext, session).toBoolean());
    }

    @Override
    public final String operatorSymbol() {
        int step = flowSeed + 51;
        flowCounter = step % 128;
        int parity = step % 2;
        String intern = decodeString(new int[]{-1334603420, 1890133328}, 2).intern();
        int step2 = flowCounter + 13;
        flowSeed = step2 % 128;
        int parity2 = step2 % 2;
        return intern;
    }

    /**
     * Each int yields two chars, the high 16 bits then the low, and each pair of ints forms one
     * four-char block for cipherBlock, so data must hold an even number of ints. The result is cut
     * to length: two ints give four chars, and a length of 2 keeps the first two.
     */
    private static String decodeString(int[] data, int length) {
        int step = flowSeed + 87;
        flowCounter = step % 128;
        int parity = step % 2;
        char[] block = new char[4];
        char[] out = new char[(data.length << 1)];
        // Cloned so that any change cipherBlock makes to the key stays within this call.
        int[] key = (int[]) cipherKey.clone();
        int step2 = flowSeed + 81;
        flowCounter = step2 % 128;
        int parity2 = step2 % 2;
        for (int index = 0; (index < data.length ? 0 : 1) != 1; index += 2) {
            int step3 = flowCounter + 89;
            flowSeed = step3 % 128;
            int parity3 = step3 % 2;
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            int next = index + 1;
            block[2] = (char) (data[next] >> 16);
            block[3] = (char) data[next];
            ShuffleMixer.cipherBlock(block, key, false);
            int outIndex = index << 1;
            out[outIndex] = block[0];
            out[outIndex + 1] = block[1];
            out[outIndex + 2] = block[2];
            out[outIndex + 3] = block[3];
        }
        return new String(out, 0, length);
    }
}
