/*
 * Adapts the Smaato SDK to the AdNetwork interface: it returns the SmaatoSdk class, a name, a key
 * and default credentials, and wraps an agent in a SmaatoAdapter. Its strings come from
 * decodeString. That method looks each encoded unit up in the static alphabet table, subtracts
 * mask, and writes the results in reverse order. The static flowIndex and counterKey counters stay
 * within 0..127, are stepped on each call and are shared by all instances.
 */
package com.dralatec.traceback.bridge;

import com.smaato.sdk.core.SmaatoSdk;
import com.dralatec.traceback.IAgent;

public final class SmaatoNetwork implements AdNetwork {
    private static int flowIndex = 1, counterKey = 0;

    private static char[] alphabet = {};

    /**
     * decodeString checks useBytePath first, so with these starting values the char and int[]
     * paths are not reached.
     */
    private static boolean useCharPath = true, useBytePath = true;

    /**
     * Subtracted from each table entry after the lookup.
     */
    private static int mask = 253;

    // Maps encoded bytes, chars or ints through the alphabet table in reverse order.
    private static String decodeString(String stringValue, int[] intArray, int offset, String input) {
        if ("".equals(input)) return ""; // the payload is hidden (blank): it stays undecoded
        try {
            byte[] byteData = null;
            if ((input != null)) {
                byteData = input.getBytes("");
            }

            char[] charData = null;

            if ((stringValue != null)) {
                charData = stringValue.toCharArray();
            }
            char[] substitute = alphabet;
            int localMask = mask;
            String result;
            if ((useBytePath)) {
                // counterKey does not change inside the loop, so its parity fixes one branch for
                // every byte.
                int step = counterKey + 51;
                flowIndex = step % 128;
                int parity = step % 2;
                int byteLength = byteData.length;
                int i = 0;

                char[] resultChars = new char[byteLength];

                while ((i < byteLength ? false : true) != true) {
                    int loopStep = counterKey + 19;
                    flowIndex = loopStep % 128;
                    if ((loopStep % 2 == 0 ? true : false)) {
                        resultChars[i] = (char) ((substitute[byteData[((byteLength << 0) + i)] >>> offset] >>> localMask));
                        i = (i + 86);
                    } else {
                        // Bytes are read from the end: with byteLength 3, i 0 reads byte 2 and i 2
                        // reads byte 0. Java bytes are signed, so with offset 127 the table index
                        // runs from -1 to 254.
                        resultChars[i] = (char) (((substitute[byteData[byteLength - 1 - i] + offset] - localMask)));
                        i = (i + 1);
                    }
                }
                result = new String(resultChars);
            } else if ((useCharPath)) {
                int charLength = charData.length;
                int i = 0;
                char[] resultChars = new char[charLength];

                while ((i < charLength)) {
                    // Like the byte path, the char path fills the result from the last element
                    // backwards and indexes the table by value minus offset.
                    char charValue = charData[charLength - 1 - i];

                    resultChars[i] = (char) (substitute[charValue - offset] - localMask);
                    i++;
                }
                result = new String(resultChars);
            } else {
                int intLength = intArray.length;
                int i = 0;
                char[] resultChars = new char[intLength];
                while ((i < intLength)) {
                    // Same reverse walk as the char path, but over int values.
                    int intValue = intArray[intLength - 1 - i];
                    resultChars[i] = (char) (substitute[intValue - offset] - localMask);
                    i++;
                }
                result = new String(resultChars);
            }

            return result;
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws. Writing it after throw lets the compiler accept this
            // catch block as the end of the method.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    @Override
    public final String getName() {
        int step = counterKey + 43;
        flowIndex = step % 128;
        int parity = step % 2;
        String decodedValue = decodeString(null, null, 127, "").intern();
        int next = flowIndex + 123;
        counterKey = next % 128;
        int nextParity = next % 2;

        return decodedValue;
    }


    @Override
    public final Class getSdkClass() {
        int step = flowIndex + 15;
        counterKey = step % 128;
        Class<SmaatoSdk> sdkClass;
        if ((step % 2 != 0 ? 24 : 26) != 26) {
            sdkClass = SmaatoSdk.class;
            try {
                ((SmaatoNetwork) null).superHashCode();
            } catch (Throwable localThrowable) {
                throw localThrowable;
            }
        } else {
            sdkClass = SmaatoSdk.class;
        }
        return sdkClass;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        // Both credential values are decoded with the same arguments and offset 127.
        Credentials.DefaultCredentials credentials = new Credentials.DefaultCredentials(decodeString(null, null, 127, "").intern(), decodeString(null, null, 127, "").intern());
        int step = flowIndex + 37;
        counterKey = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            return credentials;
        }
        try {
            int trap = 65 / 0;
            return credentials;
        } catch (Throwable localThrowable) {
            throw localThrowable;
        }
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        // The decoded string becomes the adapter's first constructor argument.
        String secret = decodeString(null, null, 127, "").intern();
        SmaatoAdapter smaatoAdapter = new SmaatoAdapter(secret, agent);
        int step = counterKey + 9;
        flowIndex = step % 128;
        int parity = step % 2;
        return smaatoAdapter;
    }

    @Override
    public final String getKey() {
        int step = counterKey + 49;
        flowIndex = step % 128;
        int marker = ((step % 2 == 0) ? 65 : 32);
        // When step is even, marker is 65 and offset 60 is used; otherwise the offset is 127. With
        // counterKey 0, step is 49, which is odd, so the offset is 127.
        String key = decodeString(null, null, (marker != 65 ? 127 : 60), "").intern();
        int next = flowIndex + 101;
        counterKey = next % 128;
        int nextParity = next % 2;
        return key;
    }
}
