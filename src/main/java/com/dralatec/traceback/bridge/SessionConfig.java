/*
 * Holds one SessionConfig built in the static initializer and returned by getInstance. Its resolve
 * returns a Result holding null, and toString decodes a short label through decodeChars. The
 * static block calls initKeys first, so keyChars, keyOffset and the two direction flags are set
 * before any decode runs. decodeChars reads its input back to front, maps each code to keyChars at
 * that code plus or minus useDesc, and then subtracts keyOffset.
 */
package com.dralatec.traceback.bridge;

public final class SessionConfig extends BaseRecord {

    private static int stepIndex = 1;
    private static char[] keyChars;
    private static boolean useReverse;
    private static boolean useForward;
    private static int keyOffset;
    private static SessionConfig instance;
    private static int hopIndexNext;

    static {
        initKeys();
        instance = new SessionConfig();
        // stepIndex is already 1 here because its initializer comes before the static block, so
        // hopIndexNext starts at 28.
        int i = stepIndex + 27;
        hopIndexNext = i % 128;
    }

    public SessionConfig() { super(ScopedKey.create("", -1)); }

    public static synchronized SessionConfig getInstance() {
        int i = hopIndexNext + 13;
        stepIndex = i % 128;
        SessionConfig current = instance;
        int i2 = stepIndex + 47;
        hopIndexNext = i2 % 128;
        if ((i2 % 2 != 0 ? 95 : 71) != 71) {
            // always throws an ArithmeticException
            int fault = 56 / 0;
        }
        return current;
    }

    @Override
    public final Result resolve(BridgeContext scope, AdsConnector connector) {
        Result value = new Result(null);
        int i = stepIndex + 49;
        hopIndexNext = i % 128;
        if ((i % 2 != 0 ? 56 : 62) != 56) {
            return value;
        }
        // always throws a NullPointerException
        int length = ((Object[]) null).length;
        return value;
    }

    @Override
    public final String toString() {
        int i = stepIndex + 51;
        hopIndexNext = i % 128;
        String result = decodeChars(null, null, 127, "\u0083\u0083\u0082\u0081").intern();

        int i2 = hopIndexNext + 25;
        stepIndex = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            // always throws a NullPointerException
            ((SessionConfig) null).baseHashCode();
        }
        return result;
    }

    private static String decodeChars(String d, int[] src, int useDesc, String desc) {
        try {
            byte[] bytes = null;
            if (desc != null) {
                int i = hopIndexNext + 39;
                stepIndex = i % 128;
                bytes = desc.getBytes("ISO-8859-1");
                if (i % 2 == 0) {
                    // always throws an ArithmeticException
                    int fault = 72 / 0;
                }
            }
            char[] encodedChars = d != null ? d.toCharArray() : null;
            char[] key = keyChars;
            int offset = keyOffset;
            int index = 0;
            // useReverse is checked before useForward, and initKeys sets both, so only this branch
            // runs; it needs desc to be non-null and ignores d and src.
            if (useReverse) {
                int i2 = hopIndexNext + 59;
                stepIndex = i2 % 128;
                int length = bytes.length;
                char[] r = new char[length];
                while (index < length) {
                    int i3 = hopIndexNext + 125;
                    stepIndex = i3 % 128;
                    // Each byte plus useDesc must fall in 0 to keyChars.length - 1, otherwise the
                    // key read throws ArrayIndexOutOfBoundsException, which the catch passes on.
                    r[index] = (char) (key[bytes[length - 1 - index] + useDesc] - offset);
                    index++;
                    int i4 = hopIndexNext + 27;
                    stepIndex = i4 % 128;
                }
                return new String(r);
            }
            if (useForward) {
                int length = encodedChars.length;
                char[] r = new char[length];
                for (; index < length; index++) {
                    int i5 = hopIndexNext + 71;
                    stepIndex = i5 % 128;
                    // This branch subtracts useDesc rather than adding it, and it reverses
                    // encodedChars in the same way.
                    r[index] = (char) (key[encodedChars[length - 1 - index] - useDesc] - offset);
                }
                return new String(r);
            }
            int length = src.length;
            char[] r = new char[length];
            for (; index < length; index++) {
                int i3 = stepIndex + 49;
                hopIndexNext = i3 % 128;
                r[index] = (char) (key[src[length - 1 - index] - useDesc] - offset);
            }
            return new String(r);
        } catch (Throwable thrown) {
            // Any failure, including the checked UnsupportedEncodingException from getBytes,
            // leaves through rethrowUnchecked unchanged.
            throw rethrowUnchecked(thrown);
        }
    }

    static void initKeys() {
        // keyOffset is subtracted from every looked-up key char, so each key char sits 128 above
        // the char it produces.
        keyOffset = 128;
        useForward = true;
        useReverse = true;
        keyChars = new char[] { '\u00ee', '\u00f5', '\u00ec' };
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
