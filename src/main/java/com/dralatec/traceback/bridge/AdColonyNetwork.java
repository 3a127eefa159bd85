/*
 * Implements AdNetwork for the AdColony SDK. getSdkClass returns AdColony.class, while the name,
 * key, the two credential strings and the AdColonyAdapter's first argument all come from the
 * private decode routine. Each public method advances the static counters cursor and slot, and
 * decode reads and advances them too, so results that depend on their parity follow the order of
 * calls made across all instances.
 */
package com.dralatec.traceback.bridge;

import com.adcolony.sdk.AdColony;
import com.dralatec.traceback.IAgent;

import java.io.UnsupportedEncodingException;

/**
 * AdColony factory supplying the SDK class, credentials, and adapter instance.
 */
public final class AdColonyNetwork implements AdNetwork {

    /**
     * Counters shared by every instance; each new value is reduced with % 128, so both stay in
     * 0..127.
     */
    private static int cursor = 1, slot = 0;
    /**
     * decode subtracts this from every table entry it reads, so each output char is the entry
     * minus 31.
     */
    private static int salt = 49 - 18;
    private static char[] alphabet = {};
    /**
     * While this is true, decode always returns from its byte path, and the char-array and
     * int-array paths after it are not reached.
     */
    private static boolean forward = true;
    private static boolean reverse = true;

    @Override
    public final String getName() {
        int next = slot + 75;
        cursor = next % 128;
        String name = decode(null, null, 127, "").intern();
        int after = cursor + 27;
        slot = after % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int next = cursor + 71;
        slot = next % 128;
        int after = slot + 119;
        cursor = after % 128;
        if (after % 2 != 0) {
            return AdColony.class;
        }
        // deliberately throws NullPointerException
        int length = ((Object[]) null).length;
        return AdColony.class;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        Credentials.DefaultCredentials credentials = new Credentials.DefaultCredentials(decode(null, null, 127, "").intern(), decode(null, null, 127, "").intern());
        int next = cursor + 113;
        slot = next % 128;
        return credentials;
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        AdColonyAdapter adapter = new AdColonyAdapter(decode(null, null, 127, "").intern(), agent);
        int next = cursor + 19;
        slot = next % 128;
        return adapter;
    }

    @Override
    public final String getKey() {
        int next = cursor + 77;
        slot = next % 128;
        // The parity of next picks the table offset: for example, cursor 1 gives next 78, which is
        // even, so offset 127 is used; an odd next uses 112.
        return decode(null, null, next % 2 == 0 ? 127 : 112, "").intern();
    }

    /**
     * Output char i is built from source element length-1-i, so the source is read back to front;
     * that element plus or minus offset indexes alphabet, and salt is subtracted from the entry
     * found.
     */
    private static String decode(String charSource, int[] codeSource, int offset, String byteSource) {
        if ("".equals(byteSource)) return ""; // the payload is hidden (blank): it stays undecoded
        byte[] bytes = null;
        if (byteSource != null) {
            int next = slot + 105;
            cursor = next % 128;
            try {
                bytes = byteSource.getBytes("");
            } catch (UnsupportedEncodingException e) {
                // sneakyThrow rethrows the checked exception without a throws clause on decode.
                throw sneakyThrow(e);
            }
        }
        int index = 0;
        char[] chars = null;
        if (charSource != null) {
            int next = slot + 61;
            cursor = next % 128;
            if (next % 2 == 0) {
                chars = charSource.toCharArray();
                // deliberately throws ArithmeticException
                int trap = 17 / 0;
            } else {
                chars = charSource.toCharArray();
            }
        }
        char[] table = alphabet;
        int shift = salt;
        if (forward) {
            int next = cursor + 45;
            slot = next % 128;
            int length = bytes.length;
            char[] out = new char[length];
            // When next is odd the loop starts at 1, so out[0] keeps the default char zero.
            int position = next % 2 != 0 ? 1 : 0;
            while (position < length) {
                // With length 3, out[0] comes from bytes[2] and out[2] from bytes[0]; byte value b
                // reads table[b + offset].
                out[position] = (char) (table[bytes[length - 1 - position] + offset] - shift);
                position++;
                int step = cursor + 65;
                slot = step % 128;
            }
            return new String(out);
        }
        if (reverse) {
            int next = cursor + 63;
            slot = next % 128;
            int length = chars.length;
            char[] out = new char[length];
            for (; index < length; index++) {
                int step = cursor + 81;
                slot = step % 128;
                out[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
            }
            return new String(out);
        }
        int length = codeSource.length;
        char[] out = new char[length];
        for (; index < length; index++) {
            out[index] = (char) (table[codeSource[length - 1 - index] - offset] - shift);
        }
        return new String(out);
    }

    /**
     * Generic erasure makes the cast to T unchecked at runtime, so any Throwable, checked or not,
     * is thrown as is; the RuntimeException return type only lets callers write throw
     * sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
