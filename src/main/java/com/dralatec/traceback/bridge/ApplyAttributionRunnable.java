/*
 * Hands attribution data to a report callback and then records on the owning SingularAttribution
 * that attribution was fetched, which stops RetryRunnable from requesting it again.
 * SingularAttribution.applyAttribution builds it and passes it to ThreadPoster.runOnMainThread, so
 * safeRun runs after AttributionHandler has converted Singular's result.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

import java.util.Map;

/**
 * Holds only the references passed in. The three static counters are shared by every instance and
 * by decodeString.
 */
final class ApplyAttributionRunnable extends SafeRunnable {
    private SingularAttribution owner;
    private ReportCallback callback;
    private Map params;
    private static int runnableIndex = 1;
    private static int runnableCounter = 0;
    private static long runnableKey = 6983286174213693059L;

    ApplyAttributionRunnable(SingularAttribution owner, ReportCallback callback, Map params) {
        this.owner = owner;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void safeRun() throws Exception {
        // runnableCounter stays in 0..127. For example, with runnableIndex at 1 it becomes 112,
        // which is even, so the first branch runs.
        runnableCounter = (runnableIndex + 111) % 128;
        if (runnableCounter % 2 == 0) {
            // The callback is called before the fetched flag is set, so if the callback throws,
            // attributionFetched stays false and retries can continue.
            callback.deliver(decodeString("").intern(), params, null);
            SingularAttribution.markAttributionFetched(owner);
        } else {
            callback.deliver(decodeString("").intern(), params, null);
            SingularAttribution.markAttributionFetched(owner);
            int length = ((Object[]) null).length;
        }

        runnableIndex = (runnableCounter + 21) % 128;
        if (runnableIndex % 2 == 0) {
            ((ApplyAttributionRunnable) null).hashCode();
        }
    }

    // Decodes an obfuscated string constant; the first char is the per-string key.
    private static String decodeString(String encoded) {
        // An empty input returns before any array work. For other input the first char is the key,
        // and the output is one char shorter than the input.
        if ("".equals(encoded)) return "";
        char[] encodedChars;
        {
            Object arrayTemp = encoded;
            if (encoded != null) {
                arrayTemp = encoded.toCharArray();
                runnableIndex = (runnableCounter + 95) % 128;
            }

            encodedChars = (char[]) arrayTemp;
        }

        // Decoding starts at index 1 because index 0 holds the key char.
        int i = 1;
        char encodedOffset = encodedChars[0];
        char[] operationsArray = new char[encodedChars.length - 1];
        runnableIndex = (runnableCounter + 123) % 128;

        while (i < encodedChars.length) {
            runnableIndex = (runnableCounter + 125) % 128;
            if (runnableIndex % 2 == 0) {
                operationsArray[i >>> 0] = (char) ((((encodedChars[i] ^ ((i) / encodedOffset))) / runnableKey) );
                i += 105;
            } else {
                // Output position i-1 comes from input char i XORed with i times the key char and
                // with runnableKey, cut to its low 16 bits by the char cast.
                operationsArray[i - 1] = (char) ((encodedChars[i] ^ (i * encodedOffset) ^ runnableKey));
                i++;
            }
        }

        return new String(operationsArray);
    }
}
