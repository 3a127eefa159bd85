package com.dralatec.traceback.bridge;

/**
 * How the engine keeps the names and texts of a script inside its nodes. They are kept as written:
 * encode and decode give back what they get.
 */
final class Encoding {

    /**
     * Identity in both directions: decode(encode(s)) is s, and null comes back as null.
     */
    static String encode(String text) {
        return text;
    }

    static String decode(String text) {
        return text;
    }
}
