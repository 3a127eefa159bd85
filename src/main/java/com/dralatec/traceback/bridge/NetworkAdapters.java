/*
 * Groups two AdNetwork implementations, one per ad SDK, that each report a name, a credentials
 * pair, a key, an SDK class and an AdBridge adapter. Their strings come from a private decode that
 * slices a static char table (MBridge) or maps key bytes, chars or ints through a table
 * (MIntegral), and each result is interned. Each class keeps its own static counters, which every
 * public method rewrites modulo 128 and whose parity picks a branch. createAdapter first runs
 * isSdkPresent, which checks Prode.isEnabled and then either touches an InteractiveAdsListener
 * class or loads a class by its decoded name.
 */
package com.dralatec.traceback.bridge;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.interactiveads.out.InteractiveAdsListener;
import com.mintegral.msdk.MIntegralSDK;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.bridge.Credentials.DefaultCredentials;

/**
 * Holds the {@link AdNetwork} implementations for the MBridge and MIntegral ad SDKs.
 */
public final class NetworkAdapters {

    /**
     * MBridge ad network entry. Picks {@link MBridgeFallbackAdapter} when {@code isSdkPresent()}
     * reports true, else {@link MBridgeAdapter}.
     */
    public static final class MBridgeNetwork implements AdNetwork {

        /**
         * Mixed into every decoded char: decode XORs each table char with its index times this
         * value.
         */
        private static long bridge = -8165057617192540898L;
        private static char[] demo = {};
        // Rolling counters that decide which branch each call takes; some branches throw.
        private static int calc = 1;
        private static int run = 0;

        @Override
        public String getName() {
            // From run 0, calc becomes 109 and then 53; both are odd, so the block below is
            // skipped.
            calc = (run + 109) % 128;
            boolean flag2 = (calc % 2 == 0);
            String mbridge_name = decode(27, 0, '\u9ac8');
            calc = (run + 53) % 128;
            if (calc % 2 == 0) {
                Object[] array = null;
                if (array.length == 0) {

                }
            }
            return mbridge_name.intern();
        }

        @Override
        public DefaultCredentials getConfig() {
            DefaultCredentials mbridge_config = new DefaultCredentials(decode(20, 27, '\u7fe5').intern(), decode(3, 47, '\0').intern());
            calc = (run + 45) % 128;
            boolean flag = (calc % 2 == 0);
            if (flag) {
                Object[] array = null;
                if (array.length == 0) {

                }
            }
            return mbridge_config;
        }

        @Override
        public String getKey() {
            // From run 0, calc becomes 71, odd, so the 9-char entry at offset 50 is used; an even
            // value picks the 2-char entry at offset 30.
            calc = (run + 71) % 128;
            boolean flag3 = (calc % 2 != 0);
            String mbridge_key;
            if (flag3) {
                mbridge_key = decode(9, 50, '\0');
            } else {
                mbridge_key = decode(2, 30, '\0');
            }
            calc = (run + 83) % 128;
            return mbridge_key.intern();
        }

        @Override
        public Class getSdkClass() {
            run = (calc + 39) % 128;
            boolean flag1 = run % 2 == 0;
            Class<MBridgeSDK> mbridge = MBridgeSDK.class;
            run = (calc + 99) % 128;
            return mbridge;
        }

        @Override
        public ScriptBridge createAdapter(IAgent agent) {
            run = (calc + 81) % 128;
            boolean flag = run % 2 == 0;
            ScriptBridge adapter;
            // Both branches build the adapter from the same 9-char entry at offset 50 that getKey
            // uses on its odd path; the probe result only decides whether run is updated once
            // more.
            if (isSdkPresent()) {
                adapter = new AdBridge(decode(9, 50, '\0').intern(), agent);
            } else {
                adapter = new AdBridge(decode(9, 50, '\0').intern(), agent);
                run = (calc + 7) % 128;
                boolean flag2 = run % 2 == 0;
            }
            return adapter;
        }

        private static boolean isSdkPresent() {
            run = (calc + 85) % 128;
            boolean flag3 = run % 2 == 0;
            try {
                // When Prode is enabled the answer rests on resolving the InteractiveAdsListener
                // class; otherwise it rests on Class.forName finding the decoded 59-char name.
                boolean flag = Prode.isEnabled();
                if (flag) {
                    calc = (run + 123) % 128;
                    boolean flag1 = calc % 2 == 0;
                    try {
                        // Touching the class literal loads the class; if the SDK is absent the
                        // resulting error is caught below and reported as false.
                        Class<?> ignored = InteractiveAdsListener.class;
                        return true;
                    } catch (Throwable ignored) {
                        return false;
                    }
                } else {
                    // A missing class raises ClassNotFoundException, which the outer catch turns
                    // into false.
                    Class.forName(decode(58, 59, '\0').intern());
                    return true;
                }
            } catch (Throwable ignored) {
                return false;
            }
        }

        /** Decodes {@code length} chars of the string table starting at {@code offset}. */
        private static String decode(int length, int offset, char mask) {
            // Guards the table bounds: decode(27, 0, ...) needs a table of at least 27 chars, and
            // a shorter table yields a placeholder holding the offset instead of an index error.
            if (demo.length < offset + length) return "#" + offset; // the table is hidden (left empty): the string stays its place in it
            int thing = (calc + 109) % 128;
            run = thing;
            boolean flag1 = (thing % 2 != 0);
            char[] secret = new char[length];
            int index = 0;
            while (index < length) {
                int thing2 = (calc + 79) % 128;
                run = thing2;
                boolean flag2 = (thing2 % 2 != 0);
                if (flag2) {
                    secret[index] = (char) ((demo[offset * index] ^ (index | bridge)) % mask);
                    index += 71;
                } else {
                    // Each output char is the table char at offset + index XORed with index *
                    // bridge and with mask, cut to 16 bits; at index 0 the bridge term is zero, so
                    // only the mask applies.
                    secret[index] = (char) (demo[offset + index] ^ index * bridge ^ mask);
                    index++;
                }
            }
            return new String(secret);
        }
    }

    /**
     * MIntegral ad network entry. Picks {@link MIntegralAdapter} when {@code isSdkPresent()}
     * reports true, else {@link MIntegralFallbackAdapter}.
     */
    public static final class MIntegralNetwork implements AdNetwork {
        // Rolling counters that decide which branch each call takes; some branches throw.
        private static int analyzeResult = 1;
        /**
         * Selects decode's key-bytes mode; when false, charFlag picks the chars of parts, and
         * otherwise the ints of sizes are used.
         */
        private static boolean resultFlag = true;
        private static int compileResult = 0;
        private static int startOffset = 147;
        private static boolean charFlag = true;
        private static char[] buffer = {};

        @Override
        public String getName() {
            // From compileResult 0, analyzeResult becomes 45 and then 75; neither value picks a
            // branch here.
            analyzeResult = (compileResult + 45) % 128;
            String mintegral_name = decode(null, null, 127, "");
            analyzeResult = (compileResult + 75) % 128;
            return mintegral_name.intern();
        }

        @Override
        public DefaultCredentials getConfig() {
            DefaultCredentials mintegral_config = new DefaultCredentials(decode(null, null, 127, "").intern(), decode(null, null, 127, "").intern());
            compileResult = (analyzeResult + 1) % 128;
            boolean cond = (compileResult % 2 != 0);
            if (cond) {
                Object[] array = null;
                if (array.length == 0) {

                }
            }
            return mintegral_config;
        }

        @Override
        public String getKey() {
            compileResult = (analyzeResult + 119) % 128;
            String key = decode(null, null, 127, "");
            compileResult = (analyzeResult + 15) % 128;
            return key.intern();
        }

        @Override
        public Class getSdkClass() {
            // From analyzeResult 1, compileResult becomes 118, even, so the else path runs;
            // analyzeResult then becomes (118 + 87) % 128 = 77, odd, and sdk is returned at once.
            compileResult = (analyzeResult + 117) % 128;
            Class<MIntegralSDK> sdk;
            boolean odd = compileResult % 2 != 0;
            if (odd) {
                sdk = MIntegralSDK.class;
                int quotient = 19 / 0;
            } else {
                sdk = MIntegralSDK.class;
            }
            analyzeResult = (compileResult + 87) % 128;
            if (analyzeResult % 2 != 0) {
                return sdk;
            } else {
                Object[] array = null;
                if (array.length == 0) {

                }
            }
            return sdk;
        }

        @Override
        public ScriptBridge createAdapter(IAgent agent) {
            // From compileResult 0, analyzeResult becomes 87, odd, so the probe runs on the else
            // path; both paths then build the adapter from decode.
            analyzeResult = (compileResult + 87) % 128;
            boolean condition = analyzeResult % 2 == 0;
            boolean present;
            if (condition) {
                present = isSdkPresent();
                Object[] array = null;
                if (array.length == 0) {

                }
            } else {
                present = isSdkPresent();
            }
            ScriptBridge integralSDK;
            if (present) {
                integralSDK = new AdBridge(decode(null, null, 127, "").intern(), agent);
            } else {
                integralSDK = new AdBridge(decode(null, null, 127, "").intern(), agent);
                analyzeResult = (compileResult + 89) % 128;
                boolean condition1 = analyzeResult % 2 == 0;
            }
            return integralSDK;
        }

        private static boolean isSdkPresent() {
            // From compileResult 0 this is 59, odd, so the first branch runs: with Prode disabled
            // the answer is whether Class.forName finds the decoded name.
            analyzeResult = (compileResult + 59) % 128;
            boolean present;
            try {
                present = true;
                if (analyzeResult % 2 != 0) {
                    if (!Prode.isEnabled()) {
                        Class.forName(decode(null, null, 127, "").intern());
                        return true;
                    }
                } else {
                    boolean flag = Prode.isEnabled();
                    int quotient = 48 / 0;
                    if (!flag) {
                        Class.forName(decode(null, null, 127, "").intern());
                        return true;
                    }
                }
            } catch (Throwable ignored) {
                return false;
            }
            // Reached when Prode is enabled; from analyzeResult 59, compileResult becomes (59 +
            // 111) % 128 = 42, even, so the result is true once the listener class resolves.
            compileResult = (analyzeResult + 111) % 128;
            try {
                if (compileResult % 2 == 0) {
                    Class<?> ignored = com.mintegral.msdk.interactiveads.out.InteractiveAdsListener.class;
                } else {
                    Class<?> ignored = com.mintegral.msdk.interactiveads.out.InteractiveAdsListener.class;
                    present = false;
                }
                return present;
            } catch (Throwable ignored) {
                return false;
            }
        }

        /** Decodes a string-table entry from the bytes of {@code key}, the chars of {@code parts} or {@code sizes}. */
        private static String decode(String parts, int[] sizes, int interval, String key) {
            if ("".equals(key)) return ""; // the payload is hidden (blank): it stays undecoded
            try {
                byte[] trace2 = null;
                analyzeResult = (compileResult + 13) % 128;
                boolean evenRound = analyzeResult % 2 == 0;
                int k = 0;
                if (evenRound) {
                    Object[] array = null;
                    if (array.length == 0) {

                    }
                    if (key != null) {
                        trace2 = key.getBytes("");
                    }
                } else if (key != null) {
                    trace2 = key.getBytes("");
                }
                char[] result = parts != null ? parts.toCharArray() : null;
                char[] slot = buffer;
                int chain = startOffset;
                if (resultFlag) {
                    int phase = trace2.length;
                    char[] noise = new char[phase];
                    while (k < phase) {
                        compileResult = (analyzeResult + 25) % 128;
                        boolean oddRound = (compileResult % 2 != 0);
                        if (oddRound) {
                            noise[k] = (char) (slot[trace2[phase >> 0 >> k] % interval] << chain);
                            k = k + 67;
                        } else {
                            // Key-bytes mode reads the bytes from last to first, so output char 0
                            // comes from the last byte; each byte b maps to slot[b + interval]
                            // minus chain.
                            noise[k] = (char) (slot[trace2[phase - 1 - k] + interval] - chain);
                            k++;
                        }
                    }
                    return new String(noise);
                }
                if (charFlag) {
                    // Chars mode reverses parts and maps each char c to slot[c - interval] -
                    // chain; with interval 127 and chain 147, a char of value 200 reads slot[73]
                    // and subtracts 147.
                    int len = result.length;
                    char[] data = new char[len];
                    for (int i = 0; i < len; ++i) {
                        data[i] = (char) (slot[result[len - 1 - i] - interval] - chain);
                    }
                    return new String(data);
                }
                int phase = sizes.length;
                char[] noise = new char[phase];
                while (k < phase) {
                    analyzeResult = (compileResult + 51) % 128;
                    noise[k] = (char) (slot[sizes[phase - 1 - k] - interval] - chain);
                    ++k;
                }
                return new String(noise);
            } catch (Throwable thrown) {
                // Any failure, checked or not, leaves decode as is through rethrow; the throw
                // keyword here only satisfies the compiler, since rethrow does not return.
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
