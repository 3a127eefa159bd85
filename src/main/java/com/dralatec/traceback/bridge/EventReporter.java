/*
 * Builds a three-field JSON payload (event name, numeric value, source id) and hands it to the
 * given EventTracker under a fixed event name. A JSONException raised inside the try block is
 * logged through Logger and not rethrown. Keys and log text come from unscramble, which deciphers
 * pairs of chars with TeaPairCipher under four fixed key chars.
 */
package com.dralatec.traceback.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter {

    public static void sendEvent(String eventName, double value, String sourceId, EventTracker eventTracker) {
        // Build the event payload
        JSONObject eventData = new JSONObject();
        try {
            // Add event data fields
            eventData.put(
                    unscramble("").intern(),
                    eventName);
            // JSONObject.put with a double throws JSONException for NaN or infinite values, which
            // lands in the catch below.
            eventData.put(
                    unscramble("").intern(),
                    value);
            eventData.put(unscramble("").intern(),
                    sourceId);

            // Send the event through the provided tracker
            eventTracker.sendEvent(
                    unscramble("").intern(),
                    eventData);
        } catch (JSONException ex) {
            Logger.logError(
                    unscramble("").intern(),
                    unscramble("").intern(), ex);
        }
    }

    /**
     * These four chars are the key passed to every TeaPairCipher.decipher call.
     */
    private static char keyA = '\ud4c0';
    private static char keyB = '\uac70';
    private static char keyC = '\uf46e';
    private static char keyD = '\u5aa4';

    // Decodes two chars at a time; the first decoded char holds the length of the result.
    private static String unscramble(String fragment) {
        // Empty input returns at once with nothing deciphered.
        if ("".equals(fragment)) return "";
        char[] cipherText = fragment != null ? fragment.toCharArray() : null;
        char[] workbuf = new char[cipherText.length];
        char[] chunk = new char[2];

        // Each step reads positions i and i + 1, so the input length must be even.
        for (int i = 0; i < cipherText.length; i += 2) {
            chunk[0] = cipherText[i];
            chunk[1] = cipherText[i + 1];
            TeaPairCipher.decipher(chunk, keyA, keyB, keyC, keyD);
            workbuf[i] = chunk[0];
            workbuf[i + 1] = chunk[1];
        }
        // Index 0 holds the length. For example, a deciphered buffer of [3, a, b, c] yields "abc".
        return new String(workbuf, 1, workbuf[0]);

    }
}
