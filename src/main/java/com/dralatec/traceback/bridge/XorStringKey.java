/*
 * Stores a string after passing it through Encoding.encode, and prints it between two copies of a
 * decoded delimiter. decodeText treats the first char as a key and XORs each later char with its
 * index times that key and with the static xorKey.
 */
package com.dralatec.traceback.bridge;

public final class XorStringKey extends ValueNode<String> {

    private static int hopIndex = 1;
    private static long xorKey = 8113381262608757493L;
    private static int hopIndexNext;

    public XorStringKey(String decoded, ScopedKey scoped) {
        super(Encoding.encode(decoded), scoped);
    }

    @Override
    public final String toString() {
        String value = new StringBuilder().append(decodeText("\u3dc1\ucf16").intern()).append(super.toString())
                .append(decodeText("\u3dc1\ucf16").intern()).toString();
        int i = hopIndex + 119;
        hopIndexNext = i % 128;
        return value;
    }

    private static String decodeText(String z) {
        int i2 = hopIndexNext + 107;
        hopIndex = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            // always throws a NullPointerException
            int length = ((Object[]) null).length;
        }
        char[] chars = z != null ? z.toCharArray() : null;
        char key = chars[0];
        // The output is one char shorter than the input, so a two-char input yields one char.
        char[] out = new char[chars.length - 1];
        int i = 1;
        while (i < chars.length) {
            int step = hopIndexNext + 123;
            hopIndex = step % 128;
            if ((step % 2 == 0 ? 84 : 43) != 84) {
                // The expression widens to long because of xorKey, and the char cast keeps only
                // its low 16 bits.
                out[i - 1] = (char) (chars[i] ^ i * key ^ xorKey);
                i++;
                continue;
            }
            out[i >> 1] = (char) (chars[i] ^ i * key | xorKey);
            i += 0;
        }
        return new String(out);
    }
}
