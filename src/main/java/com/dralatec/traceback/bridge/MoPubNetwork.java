/*
 * Adapts the MoPub SDK to the AdNetwork interface: it returns the MoPub class, a name, a key and a
 * pair of default credentials, and builds a MoPubEventBridge around a given agent. Each string is
 * produced on every call by decodeString from a rotation, a shift, a reverse flag and a length.
 * Every method also steps the static seedIndex and lastIndex counters, which modulo 128 keeps
 * within 0..127. Because they are static, all instances share them, so any branch that reads their
 * parity depends on the order of earlier calls. createAdapter and getKey pass identical decode
 * arguments.
 */
package com.dralatec.traceback.bridge;

import com.mopub.common.MoPub;
import com.dralatec.traceback.IAgent;

public final class MoPubNetwork implements AdNetwork {
    /**
     * xorKey is never xored: decodeString either subtracts it from each shifted character or uses
     * it as a modulus.
     */
    private static int seedIndex = 1, xorKey = 82;
    private static int lastIndex;

    @Override
    public final String getName() {
        // The parity of step picks all three decode arguments. Starting from seedIndex 1, step is
        // 114, which is even, so rotation 6, shift 179 and length 22 are used.
        int step = seedIndex + 113;
        lastIndex = step % 128;
        int rotation = ((step % 2 != 0)) ? 0x6A : 6;
        int shift = ((step % 2 != 0)) ? 30336 : 179;
        int length = ((step % 2 != 0)) ? 0x5A : 22;
        String name = decodeString(rotation, shift, true, length, "").intern();
        // Continuing that example, lastIndex 114 gives next 133, so seedIndex becomes 5 for the
        // next call.
        int next = lastIndex + 19;
        seedIndex = next % 128;
        int parity = next % 2;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = lastIndex + 3;
        seedIndex = step % 128;
        int parity = step % 2;
        // The class literal ties this adapter to the MoPub SDK, so that SDK must be on the
        // classpath when this line runs.
        Class<MoPub> sdkClass = MoPub.class;
        int next = seedIndex + 115;
        lastIndex = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return sdkClass;
        }
        try {
            int length = ((Object[]) null).length;
            return sdkClass;
        } catch (Throwable localThrowable) {
            throw localThrowable;
        }
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        // The first value is 16 characters, rotated by 6 and reversed. The second is 3 characters
        // rotated by 3, which at length 3 leaves the order unchanged, and it is not reversed.
        Credentials.DefaultCredentials defaultCredentials = new Credentials.DefaultCredentials(
                decodeString(6, 187, true, 16, "").intern(),
                decodeString(3, 129, false, 3, "").intern()
        );
        int step = seedIndex + 13;
        lastIndex = step % 128;
        int marker = ((step % 2 != 0)) ? 12 : 19;
        if (marker != 19) {
            try {
                int trap = 42 / 0;
                return defaultCredentials;
            } catch (Throwable localThrowable) {
                throw localThrowable;
            }
        }
        return defaultCredentials;
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        MoPubEventBridge moPubEventBridge = new MoPubEventBridge(decodeString(1, 191, true, 5, "").intern(), agent);
        int step = lastIndex + 41;
        seedIndex = step % 128;
        int parity = step % 2;
        return moPubEventBridge;
    }

    @Override
    public final String getKey() {
        int step = seedIndex + 11;
        lastIndex = step % 128;
        int parity = step % 2;
        String key = decodeString(1, 191, true, 5, "").intern();
        int next = lastIndex + 113;
        seedIndex = next % 128;
        int nextParity = next % 2;
        return key;
    }

    // Shifts each character, rotates the result and optionally reverses it.
    private static String decodeString(int rotation, int shift, boolean reverse, int len, String encoded) {
        if ("".equals(encoded)) return ""; // the payload is hidden (blank): it stays undecoded
        char[] input = null;
        int step = seedIndex + 87;
        lastIndex = step % 128;
        int parity = step % 2;
        if (encoded != null) {
            int next = lastIndex + 79;
            seedIndex = next % 128;
            int nextParity = next % 2;
            input = encoded.toCharArray();
        }
        int keyIndex = 0;
        // The output length is len, not the input's length, so the input must hold at least len
        // characters.
        char[] output = new char[len];
        int o = 0;

        while (o < len) {
            // seedIndex does not change inside the loop, so every character takes the same branch.
            // In the even branch, a character 65 with shift 179 becomes 65 + 179 - 82 = 162.
            int loopStep = seedIndex + 99;
            lastIndex = loopStep % 128;
            if ((loopStep % 2 != 0)) {
                output[o] = (char) (shift / input[o]);
                output[o] = (char) (output[o] % xorKey);
                o += 87;
            }
            else {
                output[o] = (char) (input[o] + shift);
                output[o] = (char) (output[o] - xorKey);
                o++;
            }
        }
        // This is a left rotation by rotation places: for "abcde" with rotation 1, the first
        // character moves to the end, giving "bcdea". rotation must not exceed len, or tail goes
        // negative and arraycopy throws.
        if (rotation > 0) {
            char[] copy = new char[len];
            System.arraycopy(output, 0, copy, 0, len);
            int tail = len - rotation;
            System.arraycopy(copy, 0, output, tail, rotation);
            System.arraycopy(copy, rotation, output, 0, tail);
        }

        // With reverse true the test compares 65 with 85 and the array is reversed; with reverse
        // false this block is skipped.
        if ((reverse ? 65 : 85) != 85) {
            int reverseStep = seedIndex + 75;
            lastIndex = reverseStep % 128;
            int m = reverseStep % 2;
            char[] reversed = new char[len];
            for (; (keyIndex < len ? 83 : 38) == 83; keyIndex++) {
                reversed[keyIndex] = output[len - keyIndex - 1];
            }
            int afterStep = lastIndex + 17;
            seedIndex = afterStep % 128;
            int m2 = afterStep % 2;
            output = reversed;
        }
        String output2 = new String(output);
        return output2;
    }
}
