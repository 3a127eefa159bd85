/*
 * Describes the Inneractive network to the SDK. Its name, credential values, adapter tag and key
 * all come from decode, while getSdkClass reports InneractiveAdManager. createAdapter returns the
 * rich-media adapter when isSdkAvailable passes and the plain InneractiveAdapter otherwise. The
 * methods update the shared static counters N and M, and their values steer which branch decode
 * and getKey take.
 */
package com.dralatec.traceback.bridge;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.ui.IArichMediaVideoView;
import com.dralatec.traceback.IAgent;

public final class InneractiveSdkInfo implements AdNetwork {
    // rolling counters updated on every call
    private static int N = 0;
    private static int M = 1;

    /**
     * K is subtracted from every character that the first decode loop builds on its even branch.
     */
    private static int K = 8;

    // decodes an encoded string constant: shift, rotate by j, optionally reverse
    private static String decode(final int j, final int k, final boolean f, final int l, final String s) {
        if ("".equals(s)) return ""; // the payload is hidden (blank): it stays undecoded
        final char[] s2 = (s != null) ? s.toCharArray() : null;
        // The output size is l, not the length of s, so s must hold at least l characters or the
        // first loop reads past s2.
        char[] out = new char[l];
        int i = 0;
        while (i < l) {
            N = (M + 75) % 128;
            // With M at its start value of 1, N is (1 + 75) % 128 = 76, which is even, so each
            // character becomes s2[i] + k - K.
            if (N % 2 == 0) {
                out[i] = (char) (s2[i] + k);
                out[i] -= K;
                i++;
            } else {
                out[i] = (char) (k % s2[i]);
                out[i] >>= K;
                i += 126;
            }
        }
        // This is a left rotation by j: the first j characters move to the end. For example, with
        // l = 5 and j = 2, "abcde" becomes "cdeab". j must not exceed l, or arraycopy throws.
        if (j > 0) {
            N = (M + 3) % 128;
            final char[] array = new char[l];
            System.arraycopy(out, 0, array, 0, l);
            System.arraycopy(array, 0, out, l - j, j);
            System.arraycopy(array, j, out, 0, l - j);
        }
        if (f) {
            final char[] array3 = new char[l];
            i = 0;
            while (i < l) {
                N = (M + 43) % 128;
                if (N % 2 != 0) {
                    array3[i] = out[l % i / 0];
                    i += 88;
                } else {
                    // On the even branch the characters are written in reverse, so "abc" becomes
                    // "cba". With M = 1, N is 44, which picks this branch.
                    array3[i] = out[l - i - 1];
                    i++;
                }
            }
            out = array3;
        }
        return new String(out);
    }

    @Override
    public final String getName() {
        N = (M + 77) % 128;

        String d = decode(15, 107, true, 55, "").intern();
        N = (M + 63) % 128;
        return d;
    }

    @Override
    public final Class getSdkClass() {
        M = (N + 55) % 128;
        M = (N + 95) % 128;

        return InneractiveAdManager.class;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        // The two credential values come from decodes of lengths 25 and 3.
        Credentials.DefaultCredentials config = new Credentials.DefaultCredentials(decode(25, 109, false, 25, "").intern(), decode(2, 55, false, 3, "").intern());
        M = (N + 67) % 128;
        if (M % 2 == 0) {
            ((InneractiveSdkInfo) null).superHashCode();
        }

        return config;
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        M = (N + 83) % 128;
        // Both adapters are built with the same decoded 13-character tag; only the class differs.
        if (isSdkAvailable()) {
            ScriptBridge adapter = new InneractiveAdapterBase.RichMediaAdapter(decode(9, 109, false, 13, "").intern(), agent);
            N = (M + 101) % 128;
            return adapter;
        }

        return new InneractiveAdapterBase.InneractiveAdapter(decode(9, 109, false, 13, "").intern(), agent);
    }

    @Override
    public final String getKey() {
        M = (N + 101) % 128;

        String d;

        // The branch follows M as just derived from N. For example, with N = 0, M is 101, which is
        // odd, so the 11-character reversed decode is used; an even M uses the 100-character one
        // without reversal.
        if (M % 2 != 0) {
            d = decode(11, 114, true, 11, "").intern();
        } else {
            d = decode(90, 77, false, 100, "").intern();
        }

        N = (M + 83) % 128;

        return d;
    }

    private static boolean isSdkAvailable() {
        try {
            // Prode.isEnabled returns true, so the name lookup is skipped and control reaches the
            // class reference below.
            if (!Prode.isEnabled()) {
                Class.forName(decode(1, 105, true, 71, "").intern());
                return true;
            }
        } catch (Throwable ignored) {
            return false;
        }
        M = (N + 49) % 128;

        try {
            // Touching the nested listener class throws if it cannot be loaded, and any Throwable
            // makes the method report false.
            final Class clazz = IArichMediaVideoView.BaseVideoViewListener.class;
        } catch (Throwable ignored) {
            return false;
        }

        M = (N + 83) % 128;
        return true;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
