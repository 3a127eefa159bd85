package com.dralatec.traceback.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a single string value wrapped in a JSON object as an event.
 *
 * @see ListReportSender
 */
public final class JsonFieldSender {

    /** Key for the string decoder. */
    private static long seedKey = 2897335108116329364L;

    private static int cursorCount;

    private static int cursorIndex = 1;

    /**
     * Dispatches a single value as a JSON payload.
     *
     * <p>If JSON construction fails, the error is routed through
     * {@link Logger} and nothing is sent.</p>
     */
    public static void sendField(String fieldName, EventTracker eventTracker) {
        JSONObject fieldPayload = new JSONObject();

        try {
            fieldPayload.put(unscramble("").intern(), fieldName);
            eventTracker.sendEvent(unscramble("").intern(), fieldPayload);

            int indexCounter = cursorCount + 73;
            cursorIndex = indexCounter % 128;
            int indexModulo = indexCounter % 2;
        } catch (JSONException jsonError) {
            Logger.logError(unscramble("").intern(), unscramble("").intern(), jsonError);
        }
    }

    private static String unscramble(String scrambledInput) {
        if ("".equals(scrambledInput)) return "";
        char[] scrambledChars;
        int indexCounter;
        int indexModulo;
        if (scrambledInput != null) {
            indexCounter = cursorCount + 113;
            cursorIndex = indexCounter % 128;
            indexModulo = indexCounter % 2;

            if (indexModulo == 0) {
                try {
                    int unreachable = 40 / 0;
                } catch (Throwable ex) {
                    throw ex;
                }
            }
            scrambledChars = scrambledInput.toCharArray();
        } else {
            scrambledChars = null;

            indexCounter = cursorCount + 11;
            cursorIndex = indexCounter % 128;
            indexModulo = indexCounter % 2;

            if (indexModulo != 0) {
                // Continue to decryption
            } else {
                try {
                    int unreachable = 16 / 0;
                } catch (Throwable ex) {
                    throw ex;
                }
            }
        }

        char[] decryptedChars = CharCipher2.decode(seedKey, scrambledChars);
        // The first four chars are the key for the rest
        int paddingLength = 4;
        while (paddingLength < decryptedChars.length) {
            indexCounter = cursorCount + 93;
            cursorIndex = indexCounter % 128;
            indexModulo = indexCounter % 2;

            decryptedChars[paddingLength] = (char) ((long) decryptedChars[paddingLength] ^ (long) decryptedChars[paddingLength % 4] ^ seedKey * (long) (paddingLength - 4));
            paddingLength++;

            indexCounter = cursorIndex + 103;
            cursorCount = indexCounter % 128;
            indexModulo = indexCounter % 2;
        }
        return new String(decryptedChars, 4, decryptedChars.length - 4);
    }
}
