package com.dralatec.traceback.bridge;

public final class NotEqualsExpression extends ComparisonExpression {
    private static int flowCounter = 1;
    private static char gridSize = '\u0002';
    private static int flowSeed;
    private static char[] alphabet = {'!', '=', '"', '#'};

    public NotEqualsExpression(BaseRecord baseRecord, BaseRecord baseRecord2, ScopedKey decoder) {
        super(baseRecord, baseRecord2, decoder);
    }

    @Override
    final boolean matchesCompareResult(int i) {
        int step = flowCounter + 43;
        flowSeed = step % 128;
        int parity = step % 2;
        if (i != 0) {
            int step2 = flowCounter + 121;
            flowSeed = step2 % 128;
            boolean z;
            if ((step2 % 2 != 0 ? 7 : 36) != 7) {
                z = true;
            } else {
                z = false;
            }
            int step3 = flowCounter + 117;
            flowSeed = step3 % 128;
            if ((step3 % 2 != 0 ? 29 : 25) != 29) {
                return z;
            }
            try {
                int trap = 2 / 0;
                return z;
            } catch (Throwable th) {
                throw th;
            }
        }
        return false;
    }

    @Override
    final boolean matchesObjects(Object obj, Object obj2) {
        boolean z = false;
        if (obj == obj2) {
            z = true;
        }
        if (!z) {
            int i = flowCounter + 51;
            flowSeed = i % 128;
            if (i % 2 != 0) {
            }
            return true;
        }
        int i2 = flowSeed + 85;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
        }
        return false;
    }

    @Override
    public final String operatorSymbol() {
        int step = flowCounter + 47;
        flowSeed = step % 128;
        int parity = step % 2;
        String intern = decodeString((byte) 9, "\u0001\u0000", 2).intern();
        int step2 = flowSeed + 31;
        flowCounter = step2 % 128;
        if (!(step2 % 2 == 0)) {
            return intern;
        }
        try {
            int trap = 18 / 0;
            return intern;
        } catch (Throwable th) {
            throw th;
        }
    }

    private static String decodeString(byte shift, String text, int length) {
        char[] chars = text != null ? text.toCharArray() : null;
        char[] table = alphabet;
        char size = gridSize;
        char[] out = new char[length];
        if (length % 2 != 0) {
            int step = flowCounter + 95;
            flowSeed = step % 128;
            int parity = step % 2;
            length--;
            out[length] = (char) (chars[length] - shift);
        }
        if ((length > 1 ? 0 : 1) == 0) {
            for (int pos = 0; (pos < length ? 99 : 30) != 30; pos += 2) {
                int step = flowSeed + 123;
                flowCounter = step % 128;
                char first;
                char second;
                samePair: {
                    if (step % 2 == 0) {
                        first = chars[pos];
                        second = chars[pos >> 1];
                        if ((first == second ? 15 : 81) == 15) {
                            break samePair;
                        }
                    } else {
                        first = chars[pos];
                        second = chars[pos + 1];
                        if ((first == second ? 1 : 0) == 1) {
                            break samePair;
                        }
                    }
                    int rowOf = CharCipher.rowOf(first, size);
                    int colOf = CharCipher.colOf(first, size);
                    int rowOf2 = CharCipher.rowOf(second, size);
                    int colOf2 = CharCipher.colOf(second, size);
                    if ((colOf == colOf2 ? 37 : 85) != 37) {
                        if (rowOf == rowOf2) {
                            int wrapped = CharCipher.invert(colOf, size);
                            int wrapped2 = CharCipher.invert(colOf2, size);
                            int cell = CharCipher.lookup(rowOf, wrapped, size);
                            int cell2 = CharCipher.lookup(rowOf2, wrapped2, size);
                            out[pos] = table[cell];
                            out[pos + 1] = table[cell2];
                            continue;
                        }
                        int cell = CharCipher.lookup(rowOf, colOf2, size);
                        int cell2 = CharCipher.lookup(rowOf2, colOf, size);
                        out[pos] = table[cell];
                        out[pos + 1] = table[cell2];
                        continue;
                    }
                    int step2 = flowSeed + 109;
                    flowCounter = step2 % 128;
                    int parity2 = step2 % 2;
                    int wrapped = CharCipher.invert(rowOf, size);
                    int wrapped2 = CharCipher.invert(rowOf2, size);
                    int cell = CharCipher.lookup(wrapped, colOf, size);
                    int cell2 = CharCipher.lookup(wrapped2, colOf2, size);
                    out[pos] = table[cell];
                    out[pos + 1] = table[cell2];
                    continue;
                }
                int step3 = flowCounter + 125;
                flowSeed = step3 % 128;
                int parity3 = step3 % 2;
                out[pos] = (char) (first - shift);
                out[pos + 1] = (char) (second - shift);
            }
        }
        return new String(out);
    }
}
