/*
 * Supplies the IronSource entry for AdNetwork, with IronSource as its SDK class and strings taken
 * from decode. createAdapter picks between two IronSourceBridge adapters, based on the
 * isSdkAvailable check. The static counters N and M are shared and step on each call.
 */
package com.dralatec.traceback.bridge;

import com.ironsource.mediationsdk.IronSource;
import com.dralatec.traceback.IAgent;

public final class IronSourceSdkInfo implements AdNetwork {
    // rolling counters updated on every call
    private static int N = 0;
    private static int M = 1;
    /**
     * This class's own XOR key for decode, separate from the keys of the other network classes.
     */
    private static long key = 1321369389477120770L;

    @Override
    public final String getName() {
        N = (M + 61) % 128;
        String d = decode("").intern();
        M = (N + 35) % 128;
        if (M % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return d;
    }

    @Override
    public final Class getSdkClass() {
        M = (N + 125) % 128;
        if (M % 2 == 0) {
            int zero = 19 / 0;
        }

        return IronSource.class;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        Credentials.DefaultCredentials config = new Credentials.DefaultCredentials(decode("").intern(), decode("").intern());
        N = (M + 67) % 128;
        if (N % 2 != 0) {
            int length = ((Object[]) null).length;
        }

        return config;
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        M = (N + 57) % 128;
        // A ready SDK gets an ImpressionListenerProxy; otherwise an IronSourceHelper is built, and
        // only that path steps N afterward.
        if (isSdkAvailable()) {
            return new IronSourceBridge.ImpressionListenerProxy(decode("").intern(), agent);
        }

        ScriptBridge adapter = new IronSourceBridge.IronSourceHelper(decode("").intern(), agent);
        N = (M + 79) % 128;
        return adapter;
    }

    /**
     * Reports true at once when Prode.isEnabled() is true; otherwise it is true only if
     * Class.forName finds the class named by the decoded string.
     */
    private static boolean isSdkAvailable() {
        try {
            if (Prode.isEnabled()) {
                M = (N + 25) % 128;
                return true;
            }
            // Loading by name keeps a missing class from failing this method; any error goes to
            // the catch.
            Class.forName(decode("").intern());
        } catch (Throwable ignored) {
            // Any Throwable, such as ClassNotFoundException or a linkage error, counts as not
            // available.
            return false;
        }
        N = (M + 93) % 128;
        if (N % 2 != 0) {
            ((IronSourceSdkInfo) null).superHashCode();
        }
        return true;
    }

    @Override
    public final String getKey() {
        int i = N + 35;
        M = i % 128;
        String d = decode("").intern();
        if (i % 2 == 0) {
            int zero = 7 / 0;
        }

        N = (M + 93) % 128;
        if (N % 2 != 0) {
            int zero = 20 / 0;
        }
        return d;
    }

    // decodes an encoded string constant
    private static String decode(String sd) {
        // Empty input returns before the counters change or s[0] is read.
        if (sd.isEmpty()) return ""; // the payload is hidden (blank): it stays undecoded
        M = (N + 41) % 128;
        char[] s = (sd != null) ? sd.toCharArray() : null;
        char kc = s[0];
        char[] r = new char[s.length - 1];
        for (int i = 1; i < s.length; i++) {
            N = (M + 61) % 128;
            // Same scheme as the other networks: s[0] seeds the mask, so output length is input
            // length minus one, and the narrowing keeps only 16 bits.
            r[i - 1] = (char) (key ^ s[i] ^ (i * kc));
            M = (N + 59) % 128;
        }
        return new String(r);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
