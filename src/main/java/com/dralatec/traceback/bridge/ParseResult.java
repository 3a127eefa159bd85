package com.dralatec.traceback.bridge;

public final class ParseResult {
    // XOR key used to decode the obfuscated string literals of this class
    private static final long STRING_KEY = 7547946192556467956L;

    public String key;
    public String label;
    public String title;
    public long timestamp;
    public ListPair details;

    @Override
    public String toString() {
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append(decode("").intern()).append(key)
                .append(decode("").intern()).append(label)
                .append(decode("").intern()).append(title)
                .append(decode("").intern()).append(timestamp)
                .append(decode("").intern()).append(details);
        return resultBuilder.toString();
    }

    /** Decodes an obfuscated string literal; the first char is the seed. */
    private static String decode(String encoded) {
        if ("".equals(encoded)) return "";
        char[] chars = encoded.toCharArray();
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (chars[i] ^ i * seed ^ STRING_KEY);
        }
        return new String(decoded);
    }
}
