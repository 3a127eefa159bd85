/*
 * Computes the remainder of two numeric operands and picks the arithmetic from their runtime
 * types: double when either is a Double, else long when either is a Long, else int. operatorSymbol
 * gets its text from the private decodeString, which reads input units back to front, maps each
 * through a character table and subtracts a fixed shift. Java's % rules apply throughout, so the
 * sign follows the dividend. An integer divisor of zero throws ArithmeticException, while a double
 * divisor of zero yields NaN.
 */
package com.dralatec.traceback.bridge;

public final class ModuloExpression extends ArithmeticExpression {
    private static int flowCounter = 1;
    /**
     * Subtracted from every table entry that decodeString emits.
     */
    private static int charShift = 123;
    private static boolean useChars = true;
    private static int flowSeed;
    /**
     * With this flag set, decodeString takes the byte path and never reads text or codes.
     */
    private static boolean useBytes = true;
    private static char[] alphabet = {'\u00a0'};

    public ModuloExpression(BaseRecord baseRecord, BaseRecord baseRecord2, ScopedKey decoder) {
        super(baseRecord, baseRecord2, decoder);
    }

    /**
     * Examples: 7 % -3 gives int 1, -7L % 3 gives long -1, and 7.5 % 2 gives double 1.5 because
     * the Double operand widens the other one.
     */
    @Override
    public final Number calculate(Number number, Number number2) {
        int step = flowCounter + 71;
        flowSeed = step % 128;
        if (step % 2 != 0) {
            boolean isDouble = number instanceof Double;
            int notDouble;
            try {
                ((ModuloExpression) null).superHashCode();
                notDouble = !isDouble ? 1 : 0;
            } catch (Throwable e) {
                throw e;
            }
            if (notDouble != 1) {
                return number.doubleValue() % number2.doubleValue();
            }
        } else if (number instanceof Double) {
            return number.doubleValue() % number2.doubleValue();
        }
        // A Double divisor also forces double arithmetic, which the final return handles.
        if ((number2 instanceof Double ? 7 : 28) != 7) {
            // Int remainder is used only when neither operand is a Long; an Integer paired with a
            // Long falls through to the long case, so 5 % 3L yields a Long.
            if (!(number instanceof Long)) {
                int step2 = flowCounter + 17;
                flowSeed = step2 % 128;
                if (step2 % 2 != 0) {
                    boolean isLong = number2 instanceof Long;
                    int marker;
                    try {
                        int length = ((Object[]) null).length;
                        marker = isLong ? 46 : 96;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (marker == 96) {
                        return number.intValue() % number2.intValue();
                    }
                } else if (!(number2 instanceof Long)) {
                    return number.intValue() % number2.intValue();
                }
            }
            // Boxed as Long so a mixed Integer and Long pair keeps long precision.
            Long remainder = number.longValue() % number2.longValue();
            int step3 = flowSeed + 113;
            flowCounter = step3 % 128;
            if ((step3 % 2 == 0 ? 38 : 24) != 24) {
                try {
                    ((ModuloExpression) null).superHashCode();
                    return remainder;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return remainder;
        }
        return number.doubleValue() % number2.doubleValue();
    }

    @Override
    public final String operatorSymbol() {
        int step = flowCounter + 85;
        flowSeed = step % 128;
        int parity = step % 2;
        // The symbol is decoded and interned on every call rather than cached.
        String intern = decodeString(null, null, 127, "\u0081").intern();
        int step2 = flowSeed + 19;
        flowCounter = step2 % 128;
        if ((step2 % 2 == 0 ? 35 : 71) != 35) {
            return intern;
        }
        try {
            int length = ((Object[]) null).length;
            return intern;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Chooses its input from the static flags: the bytes of encoded as ISO-8859-1, else the chars
     * of text, else codes; the output has one char per input unit, taken in reverse order.
     */
    private static String decodeString(String text, int[] codes, int offset, String encoded) {
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            char[] table = alphabet;
            int shift = charShift;
            boolean fromBytes = useBytes;
            int index = 0;
            if (fromBytes) {
                int step = flowCounter + 31;
                flowSeed = step % 128;
                int parity = step % 2;
                int length = bytes.length;
                char[] out = new char[length];
                int step2 = flowSeed + 17;
                flowCounter = step2 % 128;
                int parity2 = step2 % 2;
                for (; index < length; index++) {
                    int step3 = flowCounter + 111;
                    flowSeed = step3 % 128;
                    int parity3 = step3 % 2;
                    // Java bytes are signed, so Latin-1 characters above 0x7F arrive negative and
                    // offset is added to bring the index into the table; for instance, a byte of
                    // -1 with an offset of 1 selects table[0].
                    out[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                }
                return new String(out);
            }
            if (useChars) {
                int length = chars.length;
                char[] out = new char[length];
                for (; (index < length ? 72 : 67) != 67; index++) {
                    // The char and code paths subtract offset instead of adding it.
                    out[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                }
                return new String(out);
            }
            int length = codes.length;
            char[] out = new char[length];
            for (; (index < length ? 20 : 62) == 20; index++) {
                out[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
            }
            return new String(out);
        } catch (Throwable th) {
            // getBytes declares the checked UnsupportedEncodingException, though ISO-8859-1 is a
            // charset every JVM must provide; rethrow passes any throwable through unchanged.
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(th), so the compiler
        // treats the call as ending the method.
        throw (T) thrown;
    }

    /**
     * Returns the superclass hashCode, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
