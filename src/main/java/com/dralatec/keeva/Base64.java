/*
 * Wraps android.util.Base64: encoding gives one line with no breaks, and decoding turns a
 * malformed input's IllegalArgumentException into the checked Base64DecoderException with the same
 * message.
 */
package com.dralatec.keeva;

/** Standard Base64 without line breaks, over android.util.Base64. */
public final class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) throws Base64DecoderException {
        try {
            return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
