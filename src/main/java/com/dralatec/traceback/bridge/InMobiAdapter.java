/*
 * Describes one ad network to the rest of the program through the AdNetwork interface: a display
 * name, the SDK class, default credentials, a key, and a factory for the ScriptBridge that wraps
 * an IAgent. Every text value is produced by the private decode routine at call time rather than
 * held as a literal. createAdapter first probes whether the SDK can be loaded and picks
 * AgentAdapter when it can, otherwise the plain BaseAgentAdapter. Many calls rewrite the static
 * opState and seedState counters, and branch choices read them, so results of the branching depend
 * on the order of earlier calls.
 */
package com.dralatec.traceback.bridge;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.dralatec.traceback.IAgent;

public final class InMobiAdapter implements AdNetwork {

    @Override
    public final String getName() {
        // Counter updates are reduced with % 128, so opState and seedState stay in 0..127; the
        // parity of the unreduced step decides the branch taken below.
        opState = (seedState + 61) % 128;
        String intern = decode((byte) 89, "", 24).intern();
        int step = opState + 99;
        seedState = step % 128;
        if (step % 2 != 0) {
            return intern;
        }
        try {
            int length = ((Object[]) null).length;
            return intern;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Class getSdkClass() {
        int step = seedState + 47;
        opState = step % 128;
        if (step % 2 != 0) {
            try {
                int quotient = 77 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        Class<InMobiSdk> cls = InMobiSdk.class;
        seedState = (opState + 9) % 128;
        return cls;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        // Both credential parts are decoded anew on every call; nothing is cached between calls.
        Credentials.DefaultCredentials defaultCredentials = new Credentials.DefaultCredentials(decode((byte) 51, "", 17).intern(), decode((byte) 90, "", 3).intern());
        opState = (seedState + 125) % 128;
        return defaultCredentials;
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        int step = opState + 71;
        seedState = step % 128;
        boolean available;
        // Both branches call isSdkAvailable, so the probe runs whichever parity the counter has.
        if (step % 2 == 0) {
            available = isSdkAvailable();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            available = isSdkAvailable();
        }
        // Both adapter types receive the same decoded name (arguments 83, "", 6); only the adapter
        // class differs with SDK availability.
        if (available) {
            BaseAgentAdapter.AgentAdapter agentAdapter = new BaseAgentAdapter.AgentAdapter(decode((byte) 83, "", 6).intern(), agent);
            int next = seedState + 125;
            opState = next % 128;
            if (next % 2 == 0) {
                return agentAdapter;
            }
            try {
                ((InMobiAdapter) null).superHashCode();
                return agentAdapter;
            } catch (Throwable e) {
                throw e;
            }
        }
        return new BaseAgentAdapter(decode((byte) 83, "", 6).intern(), agent);
    }

    @Override
    public final String getKey() {
        String intern;
        // Parity of opState + 121 picks between two decoded keys, and one of them uses the same
        // arguments as the adapter name in createAdapter.
        int step = opState + 121;
        seedState = step % 128;
        if (step % 2 != 0) {
            intern = decode((byte) 83, "", 6).intern();
        } else {
            intern = decode((byte) 87, "", 5).intern();
        }
        return intern;
    }

    // Checks by reflection or by loading the listener class that the InMobi SDK is present.
    private static boolean isSdkAvailable() {
        try {
            // When Prode.isEnabled() is false, availability means a class named by a decoded
            // string loads; any Throwable from Class.forName, such as ClassNotFoundException,
            // gives false.
            if (!Prode.isEnabled()) {
                Class.forName(decode((byte) 122, "", 57).intern());
                opState = (seedState + 67) % 128;
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
        opState = (seedState + 13) % 128;
        try {
            // Resolving this class literal throws a linkage error if the SDK's listener type is
            // absent, which the catch turns into false.
            Class<?> listenerClass = InMobiInterstitial.InterstitialAdListener2.class;
        } catch (Throwable e) {
            return false;
        }
        int step = seedState + 57;
        opState = step % 128;
        if (step % 2 != 0) {
            try {
                ((InMobiAdapter) null).superHashCode();
                return true;
            } catch (Throwable e) {
                throw e;
            }
        }
        return true;
    }

    private static int opState;
    private static int seedState = 1;
    /**
     * Width of the cipher grid that decode passes to CharCipher.
     */
    private static char mask = 5;
    /**
     * Grid of characters that decode indexes with the positions computed by CharCipher.lookup.
     */
    private static char[] alphabet = {};

    // Decodes a string enciphered pairwise with a Playfair-style grid over the alphabet.
    private static String decode(byte offset, String encoded, int length) {
        if ("".equals(encoded)) return ""; // the payload is hidden (blank): it stays undecoded
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] grid = alphabet;
        char width = mask;
        // The result is sized by length, so encoded must hold at least length characters.
        char[] result = new char[length];
        // An odd length leaves one character unpaired: the last one is only shifted down by
        // offset, then length is reduced so the pair loop covers the rest; for length 5, index 4
        // is shifted and pairs (0,1) and (2,3) are looked up.
        if (length % 2 != 0) {
            opState = (seedState + 9) % 128;
            length--;
            result[length] = (char) (chars[length] - offset);
        }
        if (length > 1) {
            seedState = (opState + 99) % 128;
            for (int first = 0; first < length; first += 2) {
                char firstChar = chars[first];
                int second = first + 1;
                char secondChar = chars[second];
                // A pair of equal characters has no distinct grid positions, so both are only
                // shifted by offset.
                if (firstChar == secondChar) {
                    result[first] = (char) (firstChar - offset);
                    result[second] = (char) (secondChar - offset);
                } else {
                    // Row and column of each character come from CharCipher using the grid width
                    // mask.
                    int firstRow = CharCipher.rowOf(firstChar, width);
                    int firstColumn = CharCipher.colOf(firstChar, width);
                    int secondRow = CharCipher.rowOf(secondChar, width);
                    int secondColumn = CharCipher.colOf(secondChar, width);
                    // Same column: each row is passed through CharCipher.invert and looked up in
                    // its own column.
                    if (firstColumn == secondColumn) {
                        opState = (seedState + 107) % 128;
                        int shiftedFirstRow = CharCipher.invert(firstRow, width);
                        int shiftedSecondRow = CharCipher.invert(secondRow, width);
                        int firstIndex = CharCipher.lookup(shiftedFirstRow, firstColumn, width);
                        int secondIndex = CharCipher.lookup(shiftedSecondRow, secondColumn, width);
                        result[first] = grid[firstIndex];
                        result[second] = grid[secondIndex];
                    } else if (firstRow != secondRow) {
                        int firstIndex = CharCipher.lookup(firstRow, secondColumn, width);
                        int secondIndex = CharCipher.lookup(secondRow, firstColumn, width);
                        result[first] = grid[firstIndex];
                        result[second] = grid[secondIndex];
                    } else {
                        int shiftedFirstColumn = CharCipher.invert(firstColumn, width);
                        int shiftedSecondColumn = CharCipher.invert(secondColumn, width);
                        int firstIndex = CharCipher.lookup(firstRow, shiftedFirstColumn, width);
                        int secondIndex = CharCipher.lookup(secondRow, shiftedSecondColumn, width);
                        result[first] = grid[firstIndex];
                        result[second] = grid[secondIndex];
                    }
                }
            }
        }
        String decoded = new String(result);
        int step = opState + 57;
        seedState = step % 128;
        if (step % 2 != 0) {
            return decoded;
        }
        try {
            ((InMobiAdapter) null).superHashCode();
            return decoded;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Calls Object's hashCode directly, bypassing any override on this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
