/*
 * Enciphers or deciphers one block of four 16-bit chars as a sixteen-round Feistel network, using
 * an 18-word key and four byte-indexed tables from MixerTables. The block is changed in place, and
 * its two 32-bit output halves are also returned.
 */
package com.dralatec.traceback.bridge;

public final class ShuffleMixer {
    // Sixteen Feistel rounds over four chars; the key schedule is reversed for the inverse direction.
    public static int[] cipherBlock(char[] input, int[] key, boolean forward) {
        // Two chars are packed into each 32-bit half, with the first char as the high 16 bits.
        int left = (input[0] << 16) + input[1];
        int right = (input[2] << 16) + input[3];
        int round = 0;
        if (!forward) {
            reverseWords(key);
        }
        while (round < 16) {
            int mixed = left ^ key[round];
            left = right ^ roundFunction(mixed);
            round++;
            right = mixed;
        }
        // The halves swap on output and are combined with key words 17 and 16.
        int outLeft = right ^ key[17];
        int outRight = left ^ key[16];
        input[0] = (char) (outLeft >>> 16);
        input[1] = (char) outLeft;
        input[2] = (char) (outRight >>> 16);
        input[3] = (char) outRight;
        if (!forward) {
            // Reversing again returns the caller's key to its original order.
            reverseWords(key);
        }
        return new int[]{outLeft, outRight};
    }

    public static int roundFunction(int value) {
        // The unsigned shifts keep every table index within 0..255.
        return ((MixerTables.instance.tables[0][value >>> 24] + MixerTables.instance.tables[1][(value >>> 16) & 255]) ^ MixerTables.instance.tables[2][(value >>> 8) & 255]) + MixerTables.instance.tables[3][value & 255];
    }

    public static void reverseWords(int[] data) {
        // Swaps ends toward the middle in place; with an odd length, the centre element stays put.
        for (int index = 0; index < data.length / 2; index++) {
            int current = data[index];
            data[index] = data[(data.length - index) - 1];
            data[(data.length - index) - 1] = current;
        }
    }
}
