package com.dralatec.traceback.bridge;

/**
 * The long-keyed string cipher the files call. The code hides its strings from a reader, so this
 * decodes nothing: it hands back a copy of what it is given (an empty array for null).
 */
final class CharCipher2 {

    /**
     * The key is never read. The clone keeps a caller's array apart from the result.
     */
    static char[] decrypt(long key, char[] data) {
        return data == null ? new char[0] : data.clone();
    }

    /**
     * decode and decipher only forward to decrypt, so all three always agree.
     */
    static char[] decode(long key, char[] data) {
        return decrypt(key, data);
    }

    static char[] decipher(long key, char[] data) {
        return decrypt(key, data);
    }
}
