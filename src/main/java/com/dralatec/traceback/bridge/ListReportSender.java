/*
 * Filters lists of strings and publishes them through an EventTracker as a JSON object whose
 * single field holds the entries as an array. sendList drops entries longer than 50 characters,
 * logging each one, while sendItems forwards its list unfiltered. Both build the body with
 * buildPayload and hand any exception, with the list appended, to ErrorReporter. Event keys, field
 * names and log texts are produced by unscramble from the static tables. Every method rewrites the
 * two static counters, so all calls share that state.
 */
package com.dralatec.traceback.bridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends lists of strings as a JSON array wrapped in a payload object.
 *
 * @see JsonFieldSender
 */
public final class ListReportSender {

    /**
     * Written only as a remainder modulo 128, and every sum is of non-negative values, so it stays
     * in 0..127.
     */
    private static int stateCounter;

    private static int stateIndex = 1;

    /**
     * Read by unscramble only when byteTable is null.
     */
    private static short[] shortTable;

    /**
     * Added to each lengthOffset to get a character count: for example, -83 + 99 gives 16
     * characters.
     */
    private static int offsetBase = 99;

    private static byte[] byteTable = {};

    /**
     * Added to the start argument to form the table index that unscramble reads first.
     */
    private static int keyOne = 467136148;

    /**
     * Added to firstChar to produce the first character of each decoded text.
     */
    private static int keyTwo = 1998248524;

    /**
     * Dispatches a list of strings as a JSON array payload.
     *
     * <p>Entries longer than 50 characters are skipped and logged. The event
     * is only sent when at least one entry is left.</p>
     *
     * <p>If JSON construction or publishing fails, the error is routed through
     * {@link ErrorReporter} together with the list.</p>
     *
     * @param sampleCollection the list of strings to send
     * @param eventTracker     the configured EventTracker for sending the payload
     */
    public static void sendList(List<String> sampleCollection, EventTracker eventTracker) {
        // The try also covers the loop, so a null list fails on iteration and is reported with
        // "null" appended instead of being thrown to the caller.
        try {
            List<String> filteredData = new ArrayList<String>();
            for (String traceSample : sampleCollection) {
                int indexCounter = stateCounter + 43;
                stateIndex = indexCounter % 128;
                int indexModulo = indexCounter % 2;

                // Both branches measure the same length. An entry of exactly 50 characters is
                // kept, and a null entry aborts the whole send through the catch block.
                if ((indexModulo != 0 ? traceSample.length() : traceSample.length()) > 50) {
                    Logger.logDebugMessage(unscramble((byte) 24, -83, -1998248440, (short) -110, -467136148).intern(), new StringBuilder().append(unscramble((byte) 17, -82, -1998248455, (short) 16, -467136133).intern()).append(traceSample).append(unscramble((byte) -16, -61, -1998248478, (short) 10, -467136117).intern()).toString());
                } else {
                    filteredData.add(traceSample);
                }
            }
            String eventKey = unscramble((byte) 26, -91, -1998248427, (short) -25, -467136080).intern();
            // When every entry was filtered out, no event is sent and nothing is reported.
            if (filteredData.size() > 0) {
                eventTracker.sendEvent(eventKey, buildPayload(filteredData));
            }
        } catch (Exception reportError) {
            // The StringBuilder appends the list's toString form, so the report shows every
            // original entry, including skipped ones.
            ErrorReporter.logWithCallerLine(unscramble((byte) 24, -83, -1998248440, (short) -110, -467136148).intern(), new StringBuilder().append(unscramble((byte) -60, -81, -1998248455, (short) -43, -467136073).intern()).append(sampleCollection).toString(), reportError, true, false, true);
        }
    }

    /**
     * Sends a list of strings under a second event key.
     *
     * <p>Null and empty lists are skipped. Errors during transmission are
     * caught and passed to {@link ErrorReporter} together with the list.</p>
     *
     * @param traceSamples the list of strings to report (may be null)
     * @param eventTracker the configured EventTracker for publishing the data
     */
    public static void sendItems(List<String> traceSamples, EventTracker eventTracker) {
        try {
            String fieldKey = unscramble((byte) -103, -88, -1998248410, (short) -88, -467136056).intern();

            // Unlike sendList, a null list is skipped silently here, with no report.
            if (traceSamples != null) {
                int indexCounter = stateIndex + 67;
                stateCounter = indexCounter % 128;
                int indexModulo = indexCounter % 2;

                boolean hasItems;
                if (indexModulo == 0) {
                    hasItems = traceSamples.size() > 0;
                } else {
                    hasItems = traceSamples.size() > 0;
                    try {
                        int unreachable = 4 / 0;
                    } catch (Throwable ex) {
                        throw ex;
                    }
                }

                if (hasItems) {
                    int indexCounter2 = stateIndex + 25;
                    stateCounter = indexCounter2 % 128;
                    int indexModulo2 = indexCounter2 % 2;

                    if (indexModulo2 != 0) {
                        eventTracker.sendEvent(fieldKey, buildPayload(traceSamples));
                    } else {
                        eventTracker.sendEvent(fieldKey, buildPayload(traceSamples));
                    }
                }
            }
        } catch (Exception reportError) {
            ErrorReporter.logWithCallerLine(unscramble((byte) 24, -83, -1998248440, (short) -110, -467136148).intern(), new StringBuilder().append(unscramble((byte) 82, -79, -1998248455, (short) -112, -467136046).intern()).append(traceSamples).toString(), reportError, true, false, true);
        }
    }

    /**
     * Returns an empty object for a null or empty list. Otherwise it copies the entries in
     * iteration order into one JSONArray stored under a single key.
     */
    private static JSONObject buildPayload(List<String> values) {
        JSONObject payload = new JSONObject();

        boolean hasValues = values != null && values.size() != 0;

        if (!hasValues) {
            return payload;
        }

        JSONArray valuesArray = new JSONArray();
        int startCounter = stateIndex + 11;
        stateCounter = startCounter % 128;
        int startModulo = startCounter % 2;
        for (String entry : values) {
            int indexCounter = stateCounter + 19;
            stateIndex = indexCounter % 128;
            int indexModulo = indexCounter % 2;

            if (indexModulo == 0) {
                valuesArray.put(entry);
                try {
                    int unreachable = ((Object[]) null).length;
                } catch (Throwable ex) {
                    throw ex;
                }
            } else {
                valuesArray.put(entry);
            }
        }

        // If put fails, the error is logged at debug level and the object is returned without the
        // array, so callers still send it.
        try {
            payload.put(unscramble((byte) 72, -95, -1998248408, (short) 56, -467136027).intern(), valuesArray);
        } catch (JSONException reportError) {
            Logger.logDebugMessage(unscramble((byte) 24, -83, -1998248440, (short) -110, -467136148).intern(), new StringBuilder().append(unscramble((byte) 48, -80, -1998248455, (short) -33, -467136024).intern()).append(reportError.getLocalizedMessage()).toString());
        }

        return payload;
    }

    /**
     * Rebuilds a text one character at a time. The first character is firstChar + keyTwo, and each
     * later character adds a step derived from a table entry, delta and mask.
     */
    private static String unscramble(byte mask, int lengthOffset, int firstChar, short delta, int start) {
        if (byteTable.length == 0) return "";
        StringBuilder resultBuilder = new StringBuilder();
        // A sum of -1 means the count is stored in the table at keyOne + start. In that case the
        // text data begins one slot further on.
        int length = lengthOffset + offsetBase;

        // A length of -1 means the real length is stored in the table
        boolean lengthFromTable;
        if (length == -1) {
            lengthFromTable = true;
        } else {
            int indexCounter = stateIndex + 31;
            stateCounter = indexCounter % 128;
            int indexModulo = indexCounter % 2;
            lengthFromTable = false;
        }

        if (lengthFromTable) {
            int indexCounter = stateIndex + 115;
            stateCounter = indexCounter % 128;
            int indexModulo = indexCounter % 2;
            byte[] bytes = byteTable;
            if (bytes != null) {
                // The cast to byte wraps the sum, so a stored count is limited to -128..127.
                length = (byte) (bytes[keyOne + start] + offsetBase);
            } else {
                length = (short) (shortTable[keyOne + start] + offsetBase);
            }
        }

        // A zero or negative count yields an empty string.
        if (length > 0) {
            // Reading starts at the far end of the text's table region and normally moves
            // backwards one slot per character.
            int tableIndex = start + length - 2 + keyOne + (lengthFromTable ? 1 : 0);
            char decodedValue = (char) (firstChar + keyTwo);
            resultBuilder.append(decodedValue);

            for (int charCounter = 1; charCounter < length; charCounter++) {
                byte[] bytes = byteTable;
                int nextIndex;
                int step;
                if (bytes != null) {
                    int indexCounter = stateCounter + 53;
                    stateIndex = indexCounter % 128;
                    // The parity of the shared counter selects the step rule. The even branch uses
                    // remainder-and-mask and jumps the index forward by 31, while the odd branch
                    // uses add-then-xor and moves back one slot.
                    if (indexCounter % 2 == 0) {
                        nextIndex = tableIndex + 31;
                        step = (byte) (bytes[tableIndex] % delta) & mask;
                    } else {
                        nextIndex = tableIndex - 1;
                        short mixed = (byte) (bytes[tableIndex] + delta);
                        step = mixed ^ mask;
                    }
                } else {
                    nextIndex = tableIndex - 1;
                    short mixed = (short) (shortTable[tableIndex] + delta);
                    step = mixed ^ mask;
                }
                // Char arithmetic wraps modulo 65536, so negative steps lower the running value.
                decodedValue += step;
                tableIndex = nextIndex;
                resultBuilder.append(decodedValue);
            }
        }
        return resultBuilder.toString();
    }

}
