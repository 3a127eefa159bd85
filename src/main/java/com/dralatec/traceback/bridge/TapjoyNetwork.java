/*
 * Adapts the Tapjoy SDK to the AdNetwork interface: it returns the Tapjoy class, a name, a key and
 * default credentials, and wraps an agent in a TapjoyAgent. Strings come from decodeString, which
 * works through its input two characters at a time. It uses CharCipher under charKey to place each
 * character by row and column, then maps the combined position through the alphabet table. The
 * static flowCounter and flowIndex counters stay within 0..127, are stepped on each call and are
 * shared by all instances. getKey branches on their parity to choose its decode arguments.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;
import com.tapjoy.Tapjoy;

public final class TapjoyNetwork implements AdNetwork {

    private static int flowCounter = 1, flowIndex = 0;

    /**
     * Passed as the key to every CharCipher call in decodeString.
     */
    private static char charKey = 5;

    /**
     * Indexed by the positions CharCipher.lookup returns; each entry read becomes one output
     * character.
     */
    private static char[] alphabet = {};

    @Override
    public final Class getSdkClass() {
        int step = flowCounter + 71;
        flowIndex = step % 128;
        int parity = step % 2;
        Class<Tapjoy> sdkClass = Tapjoy.class;
        int next = flowIndex + 29;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return sdkClass;
    }

    // Decodes character pairs through the substitution grid.
    private static String decodeString(byte off, String input, int mx) {
        if ("".equals(input)) return ""; // the payload is hidden (blank): it stays undecoded

        char[] charData = null;

        int step = flowCounter + 95;
        flowIndex = step % 128;
        if ((step % 2 != 0)) {
            int present;
            try {
                int length = ((Object[]) null).length;
                present = input != null ? 1 : 0;
            } catch (Throwable localThrowable) {
                throw localThrowable;
            }
            if (present == 1) {
                charData = input.toCharArray();
            }
        } else if ((input != null ? 29 : 44) != 44) {
            charData = input.toCharArray();
        }


        char[] substitution = alphabet;
        char key = charKey;
        // The result has mx characters whatever the input's length, so the input must hold at
        // least mx characters.
        int len = mx;
        char[] result = new char[len];
        int i = 0;
        // An odd length leaves one trailing character, which is decoded on its own by subtracting
        // off. For mx 17, index 16 is handled here and indexes 0 to 15 form eight pairs.
        if ((len % 2 != 0)) {
            len--;
            result[len] = (char) (charData[len] - off);
        }

        if ((len > 1)) {
            int next = flowCounter + 15;
            flowIndex = next % 128;
            if ((next % 2 != 0)) {
            }
            while (i < len) {
                char cipher = charData[i];
                char control = charData[i + 1];
                // Two equal characters skip the lookup and just have off subtracted, so with off
                // 73 a code of 100 becomes 27.
                if ((cipher == control ? 28 : 85) != 85) {
                    result[i] = (char) (cipher - off);
                    result[i + 1] = (char) (control - off);
                } else {
                    // Each pair member gets a row and a column. Matching columns use inverted
                    // rows, and matching rows use inverted columns. Otherwise each character keeps
                    // its own row and takes the other's column.
                    int valueA = CharCipher.rowOf(cipher, key);
                    int valueB = CharCipher.colOf(cipher, key);
                    int valueC = CharCipher.rowOf(control, key);
                    int valueD = CharCipher.colOf(control, key);
                    if ((valueB == valueD)) {
                        int baseA = CharCipher.invert(valueA, key);
                        int baseB = CharCipher.invert(valueC, key);
                        int resultA = CharCipher.lookup(baseA, valueB, key);
                        int resultB = CharCipher.lookup(baseB, valueD, key);
                        result[i] = (char) substitution[resultA];
                        result[i + 1] = (char) substitution[resultB];
                    } else if ((valueA == valueC)) {
                        int baseA = CharCipher.invert(valueB, key);
                        int baseB = CharCipher.invert(valueD, key);
                        int resultA = CharCipher.lookup(valueA, baseA, key);
                        int resultB = CharCipher.lookup(valueC, baseB, key);
                        result[i] = (char) substitution[resultA];
                        result[i + 1] = (char) substitution[resultB];
                    } else {
                        int resultA = CharCipher.lookup(valueA, valueD, key);
                        int resultB = CharCipher.lookup(valueC, valueB, key);
                        result[i] = (char) substitution[resultA];
                        result[i + 1] = (char) substitution[resultB];
                    }
                }
                i += 2;
                int tick = flowCounter + 57;
                flowIndex = tick % 128;
                int tickParity = tick % 2;
            }
        }


        String decoded = new String(result);

        String finalResult = decoded;

        return finalResult;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        String cred1 = decodeString((byte) 73, "", 17).intern();
        // A length of 3 decodes as one pair plus a single trailing character.
        String cred2 = decodeString((byte) 91, "", 3).intern();
        Credentials.DefaultCredentials credQuxEurekas = new Credentials.DefaultCredentials(cred1, cred2);
        int step = flowIndex + 83;
        flowCounter = step % 128;
        int v1 = step % 2;
        return credQuxEurekas;
    }

    @Override
    public final String getName() {
        int step = flowIndex + 113;
        flowCounter = step % 128;
        int parity = step % 2;
        String name = decodeString((byte) 124, "", 17).intern();
        int next = flowCounter + 107;
        flowIndex = next % 128;
        if ((next % 2 != 0 ? 76 : 95) != 76) {
            return name;
        }
        try {
            int trap = 97 / 0;
            return name;
        } catch (Throwable localThrowable) {
            throw localThrowable;
        }
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        IAgent touch = agent;
        // Uses the same off and length as getKey's odd-parity branch.
        String seed = decodeString((byte) 28, "", 6).intern();
        TapjoyAgent adapter = new TapjoyAgent(seed, touch);
        int step = flowIndex + 97;
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            return adapter;
        }
        try {
            int length = ((Object[]) null).length;
            return adapter;
        } catch (Throwable localThrowable) {
            throw localThrowable;
        }
    }

    @Override
    public final String getKey() {
        int step = flowIndex + 17;
        flowCounter = step % 128;
        int hashKeyB;
        int dataKey;
        // An even step selects off 81 and length 108; an odd step selects off 28 and length 6.
        // With flowIndex 0 the step is 17, which is odd, so the second pair applies.
        if ((step % 2 == 0 ? 98 : 14) != 14) {
            hashKeyB = 81;
            dataKey = 108;
        } else {
            hashKeyB = 28;
            dataKey = 6;
        }

        return decodeString((byte) hashKeyB, "", dataKey).intern();
    }
}
