/*
 * Supplies the Facebook ads entry for AdNetwork, with AdSettings as its SDK class. The name, the
 * two credential strings, the key and the FacebookAdBridge label all come from decode. Each public
 * method also steps the static counters N and M, which every instance shares.
 */
package com.dralatec.traceback.bridge;

import com.facebook.ads.AdSettings;
import com.dralatec.traceback.IAgent;

public final class FacebookSdkInfo implements AdNetwork {
    // rolling counters updated on every call
    private static int N = 1;
    private static int M = 0;
    /**
     * XOR key for decode; only its low 16 bits reach the output, because each result is narrowed
     * to char.
     */
    private static long key = 6336955410637734087L;

    @Override
    public final String getName() {
        // If getName is the first call, M becomes (1 + 77) % 128 = 78 and then N becomes (78 + 73)
        // % 128 = 23.
        M = (N + 77) % 128;
        String d = decode("").intern();
        N = (M + 73) % 128;
        if (N % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return d;
    }

    @Override
    public final Class getSdkClass() {
        N = (M + 61) % 128;
        N = (M + 75) % 128;

        return AdSettings.class;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        // intern returns the pooled instance, so equal decoded strings share identity.
        Credentials.DefaultCredentials config = new Credentials.DefaultCredentials(decode("").intern(), decode("").intern());
        N = (M + 57) % 128;

        return config;
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        ScriptBridge scriptBridge = new FacebookAdBridge(decode("").intern(), agent);
        N = (M + 25) % 128;
        if (N % 2 == 0) {
            int length = ((Object[]) null).length;
        }

        return scriptBridge;
    }

    @Override
    public final String getKey() {
        N = (M + 63) % 128;

        String d = decode("").intern();
        N = (M + 17) % 128;
        return d;
    }

    // decodes an encoded string constant
    private static String decode(String sd) {
        // Empty input returns at once, before the counters move or s[0] is read.
        if (sd.isEmpty()) return ""; // the payload is hidden (blank): it stays undecoded
        N = (M + 51) % 128;
        char[] s = (sd != null) ? sd.toCharArray() : null;
        char kc = s[0];
        char[] r = new char[s.length - 1];
        for (int i = 1; i < s.length; i++) {
            M = (N + 97) % 128;
            // Char 0 is a seed kc; each later char is XORed with key and with i * kc, so the
            // output is one char shorter than the input.
            r[i - 1] = (char) (key ^ s[i] ^ (i * kc));
            N = (M + 51) % 128;
        }
        return new String(r);
    }
}
