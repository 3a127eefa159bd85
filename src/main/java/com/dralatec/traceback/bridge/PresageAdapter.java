/*
 * Gives the AdNetwork description for the SDK whose entry class is Presage, with every string
 * decoded at call time by a routine that offsets, rotates and optionally reverses characters.
 * createAdapter builds a PresageSdkAdapter without any availability check, naming it with the same
 * decode arguments used on one branch of getKey. Each method rewrites the static opState and
 * seedState counters, whose parity selects branches in later calls.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;

import io.presage.Presage;

public final class PresageAdapter implements AdNetwork {

    @Override
    public final String getName() {
        opState = (seedState + 55) % 128;
        String intern = decode(7, 121, true, 18, "").intern();
        opState = (seedState + 25) % 128;
        return intern;
    }

    @Override
    public final Class getSdkClass() {
        int step = opState + 73;
        seedState = step % 128;
        Class<Presage> cls;
        if (step % 2 == 0) {
            cls = Presage.class;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            cls = Presage.class;
        }
        seedState = (opState + 111) % 128;
        return cls;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        // Both credential parts use rotation 0 and reverse false, so they are only offset and
        // shifted.
        Credentials.DefaultCredentials defaultCredentials = new Credentials.DefaultCredentials(decode(16, 130, false, 16, "").intern(), decode(3, 71, false, 3, "").intern());
        seedState = (opState + 63) % 128;
        return defaultCredentials;
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        PresageSdkAdapter adapter = new PresageSdkAdapter(decode(4, 137, true, 5, "").intern(), agent);
        int step = seedState + 27;
        opState = step % 128;
        if (step % 2 != 0) {
            try {
                int quotient = 11 / 0;
                return adapter;
            } catch (Throwable e) {
                throw e;
            }
        }
        return adapter;
    }

    @Override
    public final String getKey() {
        int step = opState + 101;
        seedState = step % 128;
        // The parity of opState + 101 selects between two decode argument sets; the odd case
        // matches the adapter name.
        String intern = (step % 2 != 0 ? decode(4, 137, true, 5, "") : decode(4, 21384, false, 2, "")).intern();
        int next = seedState + 67;
        opState = next % 128;
        if (next % 2 == 0) {
            return intern;
        }
        try {
            int quotient = 20 / 0;
            return intern;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static int seedState = 1;
    private static int opState;
    /**
     * Amount subtracted from each character after the offset is added.
     */
    private static int shiftBits = 24;

    // Decodes a string by offsetting its characters, rotating them and optionally reversing them.
    private static String decode(int rotation, int offset, boolean reverse, int length, String encoded) {
        if ("".equals(encoded)) return ""; // the payload is hidden (blank): it stays undecoded
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] result = new char[length];
        opState = (seedState + 99) % 128;
        int index = 0;
        // Each output character is chars[index] + offset - shiftBits, wrapped to 16 bits by the
        // char cast; for 'A' (65) with offset 121 that gives 65 + 121 - 24 = 162.
        while (index < length) {
            int step = seedState + 25;
            opState = step % 128;
            if (step % 2 != 0) {
                result[index] = (char) (chars[index] + offset);
                result[index] <<= shiftBits;
                index += 127;
                continue;
            }
            result[index] = (char) (chars[index] + offset);
            result[index] -= shiftBits;
            index++;
        }
        // Left rotation by rotation places: copy[rotation..length) moves to the front and
        // copy[0..rotation) to the end, so "abcde" with rotation 2 becomes "cdeab"; a rotation
        // larger than length makes split negative and arraycopy throws.
        if (rotation > 0) {
            opState = (seedState + 39) % 128;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        // Reversal reads result from the end, so "cdeab" becomes "baedc".
        if (reverse) {
            char[] reversed = new char[length];
            int position = 0;
            while (position < length) {
                int step = opState + 57;
                seedState = step % 128;
                if (step % 2 != 0) {
                    reversed[position] = result[length - position - 1];
                    position++;
                    continue;
                }
                reversed[position] = result[length / position + 0];
                position += 59;
            }
            result = reversed;
        }
        return new String(result);
    }
}
