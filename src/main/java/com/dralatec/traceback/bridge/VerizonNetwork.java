/*
 * Adapts the Verizon Ads SDK to the AdNetwork interface: it returns the VASAds class, a name, a
 * key and default credentials, and wraps an agent in an AdBridge. Strings come from decodeString,
 * which xors each encoded character with three static constants and with a four-character key
 * taken from partA. SwapMixer.mixPair reshuffles that key with partB before every character. The
 * static flowCounter and flowIndex counters stay within 0..127, are stepped on each call and are
 * shared by all instances. createAdapter and getKey pass identical decode arguments.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;
import com.verizon.ads.VASAds;

public final class VerizonNetwork implements AdNetwork {

    /**
     * These three static values are xored into every decoded character along with the rolling key.
     */
    private static long keyLong = 0;
    private static int keyInt = 0, flowCounter = 0, flowIndex = 1;
    private static char keyChar = '\u1d30';

    // Xors each character with a rolling key derived from the two key parts.
    private static String decodeString(int keyA, String partA, String partB, char offset, String targetString) {
        if ("".equals(targetString)) return ""; // the payload is hidden (blank): it stays undecoded
        int step = flowIndex + 81;
        flowCounter = step % 128;
        int parity = step % 2;
        char[] cipherArray = null;

        if (parity != 0) {
            try {
                int trap = 31 / 0;
            } catch (Throwable localThrowable) {
                throw localThrowable;
            }
        }
        if (targetString != null) {
            int next = flowCounter + 75;
            flowIndex = next % 128;
            int nextParity = next % 2;
            cipherArray = targetString.toCharArray();
        }


        char[] charArrayB = null;


        if (partB != null) {
            int next = flowIndex + 121;
            flowCounter = next % 128;
            if ((next % 2 != 0 ? 72 : 4) != 72) {
                charArrayB = partB.toCharArray();
            } else {
                charArrayB = partB.toCharArray();
                try {
                    ((VerizonNetwork) null).superHashCode();
                } catch (Throwable localThrowable) {
                    throw localThrowable;
                }
            }
        }


        char[] charArrayA = null;

        if ((partA != null)) {
            int next = flowCounter + 103;
            flowIndex = next % 128;
            int nextParity = next % 2;
            charArrayA = partA.toCharArray();
        }

        charArrayA = charArrayA.clone();

        charArrayB = charArrayB.clone();

        // offset is folded into the first key character before any mixing takes place.
        charArrayA[0] = (char) (offset ^ charArrayA[0]);

        // keyA is added to the third character of partB; because the target is a char, only the
        // low 16 bits of the sum remain.
        charArrayB[2] += (char) keyA;

        // partA must hold at least four characters, since the key is read at indexes 0 to 3, and
        // partB at least three.
        int cipherLength = cipherArray.length;

        int j = 0;

        char[] resultChars = new char[cipherLength];


        while (j < cipherLength) {

            // Mixing before each read means the key characters change from one position to the
            // next.
            SwapMixer.mixPair(charArrayA, charArrayB, j);

            char cipherChar = cipherArray[j];


            // (j + 3) % 4 cycles through key indexes 3, 0, 1, 2, so position 0 uses the last key
            // character.
            int keyHashA = j + 3;


            resultChars[j] = (char) (cipherChar ^ charArrayA[keyHashA % 4] ^ keyLong ^ keyInt ^ keyChar);

            j++;
        }

        String resultStr = new String(resultChars);

        return resultStr;
    }

    private int superHashCode() {
        return super.hashCode();
    }


    @Override
    public final String getName() {
        int step = flowIndex + 43;
        flowCounter = step % 128;
        int parity = step % 2;
        String name = decodeString(0, "", "\0\0\0\0", '\0', "").intern();
        int next = flowIndex + 5;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            return name;
        }
        try {
            int length = ((Object[]) null).length;
            return name;
        } catch (Throwable localThrowable) {
            throw localThrowable;
        }
    }


    @Override
    public final Class getSdkClass() {
        int step = flowCounter + 89;
        flowIndex = step % 128;
        int parity = step % 2;
        // The class literal ties this adapter to the Verizon Ads SDK, so that SDK must be on the
        // classpath when this line runs.
        Class<VASAds> sdkClass = VASAds.class;
        int next = flowIndex + 121;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return sdkClass;
    }


    @Override
    public final Credentials.DefaultCredentials getConfig() {
        // The two credential values differ in keyA and offset, so each one is decoded under a
        // different starting key.
        String clientPropertyA = decodeString(0, "", "\0\0\0\0", '\ua6bd', "").intern();
        String clientPropertyB = decodeString(-127491841, "", "\0\0\0\0", '\u2917', "").intern();
        Credentials.DefaultCredentials defaultCredentials = new Credentials.DefaultCredentials(clientPropertyA, clientPropertyB);
        int step = flowIndex + 123;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            return defaultCredentials;
        }
        try {
            ((VerizonNetwork) null).superHashCode();
            return defaultCredentials;
        } catch (Throwable localThrowable) {
            throw localThrowable;
        }
    }


    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        // The decoded string becomes the AdBridge's first constructor argument.
        String key = decodeString(-1682365675, "", "\0\0\0\0", '\0', "").intern();
        AdBridge verizonAdsBridge = new AdBridge(key, agent);
        int step = flowCounter + 81;
        flowIndex = step % 128;
        int parity = step % 2;
        return verizonAdsBridge;
    }


    @Override
    public final String getKey() {
        int step = flowCounter + 41;
        flowIndex = step % 128;
        int parity = step % 2;
        String key = decodeString(-1682365675, "", "\0\0\0\0", '\0', "").intern();
        int next = flowIndex + 89;
        flowCounter = next % 128;
        if ((next % 2 != 0 ? 94 : 81) != 81) {
            try {
                ((VerizonNetwork) null).superHashCode();
                return key;
            } catch (Throwable localThrowable) {
                throw localThrowable;
            }
        }
        return key;
    }
}
