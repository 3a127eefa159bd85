/*
 * Provides a script statement whose resolve yields an optional Result holding null, and whose
 * toString builds its label by decoding a fixed int array through decodeWords and
 * ShuffleMixer.cipherBlock. Every method updates the static counters stepIndex and hopIndex, which
 * all instances share.
 */
package com.dralatec.traceback.bridge;

public final class HashLabel extends ScriptStatement {

    private static int stepIndex;
    private static int hopIndex = 1;
    private static int[] keyWords = new int[]{
            -299431449, 1793218170, -2040143307, 671641166,
            879638259, -479532742, 1522411867, 799773287,
            736070842, 2010947273, 53705901, -76883036,
            720274940, 1271751595, -2031339431, 1908487083,
            588948419, -1627887934
    };

    @Override
    public final Result resolve(BridgeContext scope, AdsConnector connector) {
        Result v = new Result(null);
        v.setOptional();
        int i = hopIndex + 51;
        stepIndex = i % 128;
        if ((i % 2 != 0 ? 50 : 27) != 50) {
            return v;
        }
        // always throws a NullPointerException
        ((HashLabel) null).baseHashCode();
        return v;
    }

    @Override
    public final String toString() {
        int i = hopIndex + 41;
        stepIndex = i % 128;
        // Six ints unpack to twelve chars, and the 9 keeps only the first nine of them.
        String result = decodeWords(new int[]{886579037, 373848948, -631199520, 404091997, -1892606325, 198379652},
                9).intern();
        int i2 = stepIndex + 15;
        hopIndex = i2 % 128;
        return result;
    }

    private static String decodeWords(int[] d, int offset) {
        char[] block = new char[4];
        char[] src = new char[d.length << 1];
        // Each call works on its own clone of keyWords, so whatever cipherBlock does to the key
        // array stays out of the shared table.
        int[] key = keyWords.clone();
        int i1 = hopIndex + 81;
        stepIndex = i1 % 128;
        // Each pass consumes two ints, d[i] and d[i + 1], so d needs an even length or the read of
        // d[next] runs past the array.
        for (int i = 0; (i < d.length ? 70 : 29) != 29; i += 2) {
            int i4 = stepIndex + 89;
            hopIndex = i4 % 128;
            // Each int splits into its high and low 16 bits, so an int pair gives a four-char
            // block.
            block[0] = (char) (d[i] >> 16);
            block[1] = (char) d[i];
            int next = i + 1;
            block[2] = (char) (d[next] >> 16);
            block[3] = (char) d[next];
            ShuffleMixer.cipherBlock(block, key, false);
            // The block from pass i lands at chars 2i to 2i + 3; for example, i = 2 gives j = 4
            // and positions 4 to 7.
            int j = i << 1;
            src[j] = block[0];
            src[j + 1] = block[1];
            src[j + 2] = block[2];
            src[j + 3] = block[3];
        }
        return new String(src, 0, offset);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
