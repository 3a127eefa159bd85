/*
 * Supplies the maio entry for AdNetwork, with MaioAds as its SDK class and a MaioAdapter as its
 * bridge. Strings come from a decode that runs CharCipher2.decipher and then unmasks the result
 * with its own first four chars. Shared static counters N and M step on each call.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;

import jp.maio.sdk.android.MaioAds;

public final class MaioSdkInfo implements AdNetwork {
    // rolling counters updated on every call
    private static int N = 1;
    private static int M = 0;
    private static long key = 1334333078814763442L;

    @Override
    public final String getName() {
        M = (N + 51) % 128;

        String d = decode("").intern();
        M = (N + 97) % 128;
        return d;
    }

    @Override
    public final Class getSdkClass() {
        N = (M + 71) % 128;
        N = (M + 7) % 128;

        return MaioAds.class;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        Credentials.DefaultCredentials config = new Credentials.DefaultCredentials(decode("").intern(), decode("").intern());
        M = (N + 51) % 128;

        return config;
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        ScriptBridge scriptBridge = new MaioAdapter(decode("").intern(), agent);
        M = (N + 45) % 128;

        return scriptBridge;
    }

    @Override
    public final String getKey() {
        int i = M + 27;
        N = i % 128;

        String q = decode("").intern();
        if (i % 2 == 0) {
            ((MaioSdkInfo) null).superHashCode();
        }

        return q;
    }

    // decodes an encoded string constant
    private static String decode(String sd) {
        // Empty input returns before any counter change or cipher call.
        if (sd.isEmpty()) return ""; // the payload is hidden (blank): it stays undecoded
        N = (M + 91) % 128;
        if (N % 2 == 0) {
            int zero = 52 / 0;
        }
        char[] s = (sd != null) ? sd.toCharArray() : null;

        // The first four chars of z1 act as a mask that repeats over the rest and are left out of
        // the result.
        char[] z1 = CharCipher2.decipher(key, s);
        N = (M + 25) % 128;
        int j = 4;
        // M never changes inside this loop, so N, and with it the branch taken, stays the same for
        // every char of one call.
        while (j < z1.length) {
            N = (M + 111) % 128;
            if (N % 2 == 0) {
                z1[j] = (char) ((z1[j] ^ z1[j + 4]) / ((j << 5) + key));
                j += 113;
            } else {
                // The mask cycles through z1[0..3]; for j = 4, (j - 4) * key is 0, so only z1[0]
                // applies, and for j = 5 the mask is z1[1] ^ (char) key.
                z1[j] = (char) (z1[j] ^ z1[j % 4] ^ ((j - 4) * key));
                j++;
            }
        }

        // z1 needs at least four chars, or the negative count makes this constructor throw.
        return new String(z1, 4, z1.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
