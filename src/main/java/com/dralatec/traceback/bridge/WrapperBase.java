/*
 * Wraps one BaseRecord and forwards to it. resolve returns the inner record's Result, or a new
 * Result holding null when inner is null, and toString appends a decoded suffix to the inner
 * record's text. equals and hashCode depend only on the exact class and on inner, so wrappers
 * around equal records are equal and hash alike. decodeChars turns a string into chars pair by
 * pair through the CharCipher table, taking its output from keyChars.
 */
package com.dralatec.traceback.bridge;

public class WrapperBase extends ScriptStatement {

    private static char xorChar = 1;
    private static int hopIndex = 1;
    private static int hopIndexNext;
    private static char[] keyChars = new char[]{';'};
    /**
     * May be null, and each method that dereferences it checks for that case first.
     */
    private BaseRecord inner;

    public WrapperBase(BaseRecord inner) { this.inner = inner; }

    /**
     * Package-level accessor that subclasses such as WrappedLabel use, because inner is private.
     */
    final BaseRecord getInner() {
        int i = hopIndexNext + 109;
        hopIndex = i % 128;
        BaseRecord current;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            current = inner;
        } else {
            current = inner;
            // always throws a NullPointerException
            ((WrapperBase) null).baseHashCode();
        }
        return current;
    }

    @Override
    public Result resolve(BridgeContext s, AdsConnector c) {
        if ((inner != null ? 8 : 74) != 8) {
            Result empty = new Result(null);
            int i = hopIndex + 33;
            hopIndexNext = i % 128;
            return empty;
        }
        int i = hopIndexNext + 57;
        hopIndex = i % 128;
        return inner.resolve(s, c);
    }

    @Override
    public String toString() {
        int i = hopIndex + 11;
        hopIndexNext = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            // always throws a NullPointerException
            int length = ((Object[]) null).length;
        }
        if (inner == null) {
            return decodeChars((byte) 26, "U", 1).intern();
        }
        String result = new StringBuilder().append(inner).append(decodeChars((byte) 26, "U", 1).intern()).toString();
        int i2 = hopIndexNext + 37;
        hopIndex = i2 % 128;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        int i = hopIndex + 55;
        hopIndexNext = i % 128;
        if (this == obj) {
            int i2 = hopIndex + 37;
            hopIndexNext = i2 % 128;
            return true;
        }
        // This compares getClass rather than using instanceof, so a WrappedLabel never equals a
        // plain WrapperBase that holds the same inner record.
        if (obj != null && getClass() == obj.getClass()) {
            WrapperBase other = (WrapperBase) obj;
            if (inner == null) {
                // Two wrappers with a null inner record are equal, which matches hashCode
                // returning 0 for both.
                return other.inner == null;
            }
            int i2 = hopIndex + 15;
            hopIndexNext = i2 % 128;
            return inner.equals(other.inner);
        }
        int i2 = hopIndex + 111;
        hopIndexNext = i2 % 128;
        if (i2 % 2 != 0) {
            // always throws a NullPointerException
            int length = ((Object[]) null).length;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = hopIndex + 3;
        hopIndexNext = i % 128;
        if (i % 2 != 0) {
            // always throws an ArithmeticException
            int fault = 32 / 0;
        }
        if (inner == null) {
            return 0;
        }
        int i2 = hopIndexNext + 69;
        hopIndex = i2 % 128;
        return inner.hashCode();
    }

    private static String decodeChars(byte off, String d, int useDesc) {
        char[] src = d != null ? d.toCharArray() : null;
        char[] key = keyChars;
        char extra = xorChar;
        char[] resultChars = new char[useDesc];

        // An odd length leaves one char outside the pairs. In the decrement path useDesc drops by
        // one, the last char is shifted down by off, and the pair loop covers the rest. toString
        // passes a length of 1, so useDesc becomes 0 and the pair loop is skipped.
        if (useDesc % 2 != 0) {
            int i2 = hopIndex + 95;
            hopIndexNext = i2 % 128;
            if ((i2 % 2 != 0 ? 37 : 84) != 84) {
                useDesc += 65;
                resultChars[useDesc] = (char) (src[useDesc] << off);
            } else {
                useDesc--;
                resultChars[useDesc] = (char) (src[useDesc] - off);
            }
        }
        if (useDesc > 1) {
            for (int i = 0; i < useDesc; i = i + 2) {
                char c1 = src[i];
                char c2 = src[i + 1];
                // Pairs of equal chars are shifted down by off instead of going through the table.
                if (c1 == c2) {
                    resultChars[i] = (char) (c1 - off);
                    resultChars[i + 1] = (char) (c2 - off);
                } else {
                    int r1 = CharCipher.row(c1, extra);
                    int col1 = CharCipher.column(c1, extra);
                    int r2 = CharCipher.row(c2, extra);
                    int col2 = CharCipher.column(c2, extra);

                    // Same column: both rows are inverted before the lookup.
                    if (col1 == col2) {
                        int i2 = hopIndexNext + 111;
                        hopIndex = i2 % 128;
                        r1 = CharCipher.invert(r1, extra);
                        r2 = CharCipher.invert(r2, extra);
                        int a = CharCipher.lookup(r1, col1, extra);
                        int b = CharCipher.lookup(r2, col2, extra);

                        // keyChars has one entry, so any lookup result other than 0 throws
                        // ArrayIndexOutOfBoundsException.
                        resultChars[i] = key[a];
                        resultChars[i + 1] = key[b];
                    } else if (r1 != r2) {
                        int a = CharCipher.lookup(r1, col2, extra);
                        int b = CharCipher.lookup(r2, col1, extra);

                        resultChars[i] = key[a];
                        resultChars[i + 1] = key[b];
                    } else {
                        col1 = CharCipher.invert(col1, extra);
                        col2 = CharCipher.invert(col2, extra);
                        int a = CharCipher.lookup(r1, col1, extra);
                        int b = CharCipher.lookup(r2, col2, extra);

                        resultChars[i] = key[a];
                        resultChars[i + 1] = key[b];
                    }
                }
            }
        }
        return new String(resultChars);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
