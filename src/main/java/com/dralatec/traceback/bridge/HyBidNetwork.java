/*
 * Supplies the HyBid entry of the AdNetwork set: a name, a credentials pair, a key and an AdBridge
 * adapter, each built from strings passed through the private decode, plus the HyBid SDK class.
 * Each public method rewrites the static counters compile and scan, each new value taken modulo
 * 128 from the other, so the path a call takes depends on which methods ran before it.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.bridge.Credentials.DefaultCredentials;

import net.pubnative.lite.sdk.HyBid;

/**
 * HyBid ad network entry.
 */
public final class HyBidNetwork implements AdNetwork {
    /**
     * Long key handed to CharCipher2.decrypt and then mixed, scaled by position, into every char
     * after the fourth in decode.
     */
    private static long runner = -7654622335006441117L;
    // Rolling counters that decide which branch each call takes; some branches throw.
    private static int compile = 1;
    private static int scan = 0;

    @Override
    public String getName() {
        // With the starting scan of 0, compile becomes 53, which is odd, so the else path below
        // runs.
        compile = (scan + 53) % 128;
        String hybid_name = null;
        boolean shift_chain = (compile % 2 == 0);
        if (shift_chain) {
            hybid_name = decode("");
            Object[] array = null;
            if (array.length == 0) {

            }
        } else {
            hybid_name = decode("");
        }
        return hybid_name.intern();
    }

    @Override
    public DefaultCredentials getConfig() {
        DefaultCredentials hybid_config = new DefaultCredentials(decode("").intern(), decode("").intern());
        scan = (compile + 5) % 128;
        boolean shift_chain = (scan % 2 != 0);
        if (shift_chain) {
            Object[] array = null;
            if (array.length == 0) {

            }
        }
        return hybid_config;
    }

    @Override
    public Class getSdkClass() {
        scan = (compile + 51) % 128;
        boolean peak = (scan % 2 == 0);
        Class<HyBid> this_class = HyBid.class;
        compile = (scan + 3) % 128;
        return this_class;
    }

    @Override
    public ScriptBridge createAdapter(IAgent agent) {
        AdBridge newBridgeInstance = new AdBridge(decode("").intern(), agent);
        compile = (scan + 125) % 128;
        boolean shift_chain = (compile % 2 == 0);
        if (shift_chain) {
            int quotient = 2 / 0;
        }
        return newBridgeInstance;
    }

    @Override
    public String getKey() {
        compile = (scan + 99) % 128;
        boolean pivot = (compile % 2 == 0);
        String palette = decode("").intern();
        scan = (compile + 119) % 128;
        return palette;
    }

    /** Deciphers {@code part} with the key and strips the four leading chars. */
    private static String decode(String part) {
        if (part.isEmpty()) return ""; // the payload is hidden (blank): it stays undecoded
        char[] start_state = null;
        compile = (scan + 25) % 128;
        boolean clean = (compile % 2 == 0);
        if (clean) {
            int quotient = 12 / 0;
        }
        if (part != null) {
            scan = (compile + 43) % 128;
            boolean judge = (scan % 2 != 0);
            if (judge) {
                start_state = part.toCharArray();
                int quotient = 32 / 0;
            } else {
                start_state = part.toCharArray();
            }
        }
        // The cipher output is a four-char header followed by the payload; old and Everything name
        // the same array, so the loop below unmasks the payload in place.
        char[] Everything = CharCipher2.decrypt(runner, start_state);
        char[] old = Everything;
        for (int i = 4; i < Everything.length; ++i) {
            // The loop never writes the first four chars, so they act as a fixed rotating key: at
            // i = 5 the char is XORed with old[1] and with runner * 1 cut to 16 bits.
            old[i] = (char) (old[i] ^ old[i % 4] ^ runner * (i - 4));
        }
        return new String(old, 4, old.length - 4);
    }

}
