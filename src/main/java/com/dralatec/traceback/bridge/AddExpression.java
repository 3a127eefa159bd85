package com.dralatec.traceback.bridge;

public final class AddExpression extends BinaryExpression {
    private static char[] alphabet = {'+'};
    private static int flowSeed = 0;
    private static char gridSize = '\u0001';
    private static int flowCounter = 1;

    public AddExpression(BaseRecord baseRecord, BaseRecord baseRecord2, ScopedKey decoder) {
        super(baseRecord, baseRecord2, decoder);
    }

    @Override
    public final Result resolve(BridgeContext bridgeContext, AdsConnector session) {
        int i = flowCounter + 49;
        flowSeed = i % 128;
        int parity = i % 2;
        Result evaluate = getLeft().evaluate(bridgeContext, session);
        Result evaluate2 = getRight().evaluate(bridgeContext, session);
        if ((evaluate.getValue() instanceof String) || (evaluate2.getValue() instanceof String)) {
            return new Result("" + evaluate.getValue() + evaluate2.getValue());
        }
        Number number = evaluate.toNumber();
        Number number2 = evaluate2.toNumber();
        if ((number instanceof Double) || (number2 instanceof Double)) {
            return new Result(number.doubleValue() + number2.doubleValue());
        }
        if (!(number instanceof Long)) {
            int i2 = flowSeed + 39;
            flowCounter = i2 % 128;
            int parity2 = i2 % 2;
            if (!(number2 instanceof Long)) {
                return new Result(number.intValue() + number2.intValue());
            }
        }
        return new Result(number.longValue() + number2.longValue());
    }

    @Override
    public final String operatorSymbol() {
        int i = flowCounter + 19;
        flowSeed = i % 128;
        if (i % 2 != 0) {
        }
        String intern = decodeString((byte) 0, "+", 1).intern();
        int i2 = flowCounter + 19;
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
        return intern;
    }

    private static String decodeString(byte shift, String text, int length) {
        Object source = text;
        int step = flowCounter + 103;
        flowSeed = step % 128;
        int parity = step % 2;
        if (text != null) {
            int step2 = flowCounter + 29;
            flowSeed = step2 % 128;
            int parity2 = step2 % 2;
            source = text.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] table = alphabet;
        char size = gridSize;
        char[] out = new char[length];
        if ((length % 2 != 0 ? 30 : 76) == 30) {
            length--;
            out[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            int step3 = flowCounter + 65;
            flowSeed = step3 % 128;
            int parity3 = step3 % 2;
            for (int pos = 0; pos < length; pos += 2) {
                char first = chars[pos];
                int next = pos + 1;
                char second = chars[next];
                if (first == second) {
                    out[pos] = (char) (first - shift);
                    out[next] = (char) (second - shift);
                } else {
                    int rowOf = CharCipher.rowOf(first, size);
                    int colOf = CharCipher.colOf(first, size);
                    int rowOf2 = CharCipher.rowOf(second, size);
                    int colOf2 = CharCipher.colOf(second, size);
                    if (colOf == colOf2) {
                        int step4 = flowSeed + 23;
                        flowCounter = step4 % 128;
                        int parity4 = step4 % 2;
                        rowOf = CharCipher.invert(rowOf, size);
                        rowOf2 = CharCipher.invert(rowOf2, size);
                        colOf = CharCipher.lookup(rowOf, colOf, size);
                        colOf2 = CharCipher.lookup(rowOf2, colOf2, size);
                        out[pos] = table[colOf];
                        out[next] = table[colOf2];
                        int step5 = flowSeed + 81;
                        flowCounter = step5 % 128;
                        int parity5 = step5 % 2;
                    } else if (rowOf == rowOf2) {
                        colOf = CharCipher.lookup(rowOf, CharCipher.invert(colOf, size), size);
                        colOf2 = CharCipher.lookup(rowOf2, CharCipher.invert(colOf2, size), size);
                        out[pos] = table[colOf];
                        out[next] = table[colOf2];
                    } else {
                        int cellAt = CharCipher.lookup(rowOf, colOf2, size);
                        colOf2 = CharCipher.lookup(rowOf2, colOf, size);
                        out[pos] = table[cellAt];
                        out[next] = table[colOf2];
                    }
                }
            }
        }
        return new String(out);
    }
}
