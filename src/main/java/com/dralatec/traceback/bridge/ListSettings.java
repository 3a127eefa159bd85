package com.dralatec.traceback.bridge;

import java.util.List;

public final class ListSettings extends BaseSettings {
    private static char keyChar = '\u0002';
    // Counters whose parity selects the decoding path and the deliberate fault checks.
    private static int cursorA = 0;
    private static int cursorB = 1;
    private static char[] alphabet = new char[]{};

    public ListSettings(RemoteConfig remoteConfig) {
        setConfig(remoteConfig);
    }

    public final List<String> getItems() {
        cursorB = (cursorA + 103) % 128;
        List<String> items = getConfig().getKeys();
        cursorA = (cursorB + 93) % 128;
        return items;
    }

    public final int getCount() {
        cursorB = (cursorA + 71) % 128;
        int count = getConfig().getCount();
        cursorB = (cursorA + 69) % 128;
        if (cursorB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return count;
    }

    public final List<String> getNames() {
        cursorA = (cursorB + 121) % 128;
        List<String> names = getConfig().getExtras();
        cursorA = (cursorB + 53) % 128;
        return names;
    }

    public final int getTotal() {
        cursorA = (cursorB + 115) % 128;
        int total = getConfig().getLevel();
        if (cursorA % 2 != 0) {
            int fault = 9 / 0;
        }
        return total;
    }

    public final boolean isAutoStart() {
        cursorA = (cursorB + 119) % 128;
        boolean optBoolean = getJsonObject().optBoolean(decodeText((byte) 87, "", 4).intern(), true);
        cursorB = (cursorA + 11) % 128;
        return optBoolean;
    }

    public final boolean isAutoStop() {
        cursorA = (cursorB + 41) % 128;
        boolean optBoolean = getJsonObject().optBoolean(decodeText((byte) 111, "", 4).intern(), true);
        cursorB = (cursorA + 107) % 128;
        if (cursorB % 2 == 0) {
            int fault = 20 / 0;
        }
        return optBoolean;
    }

    // Decodes character pairs through the cipher grid; equal pairs are only shifted.
    private static String decodeText(byte shift, String encoded, int length) {
        if ("".equals(encoded)) return "";
        char[] source = null;
        if (encoded != null) {
            cursorB = (cursorA + 21) % 128;
            source = encoded.toCharArray();
            if (cursorB % 2 == 0) {
                ((ListSettings) null).baseHashCode();
            }
        }
        char[] table = alphabet;
        char key = keyChar;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (source[length] - shift);
        }
        if (length > 1) {
            cursorA = (cursorB + 77) % 128;
            for (int index = 0; index < length; index += 2) {
                cursorA = (cursorB + 33) % 128;
                char first;
                char second;
                if (cursorA % 2 == 0) {
                    first = source[index];
                    second = source[index + 1];
                } else {
                    first = source[index];
                    second = source[index % 0];
                }
                if (first == second) {
                    cursorA = (cursorB + 69) % 128;
                    if (cursorA % 2 == 0) {
                        result[index] = (char) (first - shift);
                        result[index + 1] = (char) (second - shift);
                    } else {
                        result[index] = (char) (first % shift);
                        result[index / 0] = (char) (second / shift);
                    }
                    continue;
                }
                int firstRow = CharCipher.row(first, key);
                int firstColumn = CharCipher.column(first, key);
                int secondRow = CharCipher.row(second, key);
                int secondColumn = CharCipher.column(second, key);
                if (firstColumn == secondColumn) {
                    int invert = CharCipher.invert(firstRow, key);
                    int invert2 = CharCipher.invert(secondRow, key);
                    int lookup = CharCipher.lookup(invert, firstColumn, key);
                    int lookup2 = CharCipher.lookup(invert2, secondColumn, key);
                    result[index] = table[lookup];
                    result[index + 1] = table[lookup2];
                } else if (firstRow == secondRow) {
                    int invert3 = CharCipher.invert(firstColumn, key);
                    int invert4 = CharCipher.invert(secondColumn, key);
                    int lookup3 = CharCipher.lookup(firstRow, invert3, key);
                    int lookup4 = CharCipher.lookup(secondRow, invert4, key);
                    result[index] = table[lookup3];
                    result[index + 1] = table[lookup4];
                } else {
                    int lookup5 = CharCipher.lookup(firstRow, secondColumn, key);
                    int lookup6 = CharCipher.lookup(secondRow, firstColumn, key);
                    result[index] = table[lookup5];
                    result[index + 1] = table[lookup6];
                }
            }
        }
        return new String(result);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
