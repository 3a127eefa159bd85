/*
 * Implements AdNetwork for the Pangle SDK. getSdkClass returns TTAdSdk.class, while the name, key,
 * credentials and the AdBridge's first argument come from decode. decode is a per-character stream
 * that works on copies of a state string and a four-char counter, which SwapMixer.mixPair updates
 * at each index. getKey and createAdapter pass identical arguments to decode. The methods advance
 * the shared static counters cursor and slot, each reduced % 128.
 */
package com.dralatec.traceback.bridge;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dralatec.traceback.IAgent;

/**
 * Pangle factory supplying the SDK class, credentials, and adapter instance.
 */
public final class PangleAdapter implements AdNetwork {

    /**
     * Counters shared by all instances and threads, kept in 0..127 by % 128; in getSdkClass,
     * createAdapter and getKey, the parity of a new value selects the path taken.
     */
    static private int cursor = 1, slot;
    /**
     * tag, salt and seed are XORed into every output char of decode; after the char cast only
     * their low 16 bits count.
     */
    static private char tag = '\u1169';
    static private int salt;
    static private long seed;

    @Override
    public final String getName() {
        int next = cursor + 95;
        slot = next % 128;
        String name = decode(1678777838, "", "\0\0\0\0", '\0', "").intern();
        int after = cursor + 41;
        slot = after % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int next = cursor + 21;
        slot = next % 128;
        Class<TTAdSdk> sdkClass = TTAdSdk.class;
        int after = cursor + 37;
        slot = after % 128;
        if (after % 2 != 0) {
            // deliberately throws NullPointerException
            int length = ((Object[]) null).length;
        }
        return sdkClass;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        // The two credential strings differ only in the shift and flip values passed to decode.
        Credentials.DefaultCredentials credentials = new Credentials.DefaultCredentials(decode(0, "", "\0\0\0\0", '\0', "").intern(), decode(978814314, "", "\0\0\0\0", '\u2695', "").intern());
        int next = cursor + 113;
        slot = next % 128;
        return credentials;
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        AdBridge adapter = new AdBridge(decode(744738034, "", "\0\0\0\0", '\0', "").intern(), agent);
        int next = cursor + 17;
        slot = next % 128;
        if (next % 2 != 0) {
            // deliberately throws ArithmeticException
            int trap = 35 / 0;
        }
        return adapter;
    }

    @Override
    public final String getKey() {
        int next = slot + 79;
        cursor = next % 128;
        String id = decode(744738034, "", "\0\0\0\0", '\0', "").intern();
        int after = cursor + 7;
        slot = after % 128;
        if (after % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return id;
    }

    private static String decode(int shift, String state, String counter, char flip, String data) {
        if ("".equals(data)) return ""; // the payload is hidden (blank): it stays undecoded
        char[] raw = null;
        if (data != null) {
            int next = cursor + 25;
            slot = next % 128;
            raw = data.toCharArray();
        }
        char[] counterArr = counter != null ? counter.toCharArray() : null;
        char[] stateArr = null;
        if (state != null) {
            int next = slot + 81;
            cursor = next % 128;
            stateArr = state.toCharArray();
        }
        // clone requires state and counter to be non-null here, and raw.length below requires data
        // to be non-null.
        char[] saltArr = stateArr.clone();
        char[] seedArr = counterArr.clone();
        int idx = 0;
        // flip changes only the first state char, and shift changes only counter char 2; it is
        // cast to char, so the addition wraps modulo 65536.
        saltArr[0] = (char) (flip ^ saltArr[0]);
        seedArr[2] += (char) shift;
        int len = raw.length;
        char[] result = new char[len];
        while (idx < len) {
            SwapMixer.mixPair(saltArr, seedArr, idx);
            // Index 0 is XORed with state char 3 and index 1 with state char 0, because (idx + 3)
            // % 4 cycles through the four chars after mixPair has updated them.
            result[idx] = (char) (int) (raw[idx] ^ saltArr[(idx + 3) % 4] ^ seed ^ salt ^ tag);
            idx++;
            int step = slot + 25;
            cursor = step % 128;
        }
        return new String(result);
    }

}
