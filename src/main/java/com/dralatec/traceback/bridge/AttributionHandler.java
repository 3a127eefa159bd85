/*
 * Receives Singular's attribution result as a JSONObject, converts it to a string map with
 * JsonHelper, and passes the map to SingularAttribution.applyAttribution, which hands delivery to
 * ThreadPoster. Any Throwable from the conversion or the hand-off is logged through ErrorReporter
 * and swallowed, so handle does not throw back into the Singular SDK. decodeString builds the two
 * strings given to ErrorReporter from the static handlerKey table, using the offsets in an int
 * array.
 */
package com.dralatec.traceback.bridge;

import java.util.Map;

import net.singular.sdk.AttributionDataHandler;

import org.json.JSONObject;

final class AttributionHandler implements AttributionDataHandler {
    private static int handlerCounter = 1;
    private static int handlerIndex = 0;
    private static char[] handlerKey = {};

    private SingularAttribution owner;
    private ReportCallback callback;

    AttributionHandler(SingularAttribution owner, ReportCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        handlerIndex = (handlerCounter + 25) % 128;
        try {
            // The conversion sits inside the try, so any failure while reading the JSON goes to
            // the log path instead of escaping handle.
            Map<String, String> attrData = JsonHelper.toStringMap(jsonObject);
            SingularAttribution.applyAttribution(owner, attrData, callback);
        } catch (Throwable e) {
            ErrorReporter.logException(decodeString(true, new int[]{}, null).intern(),
                    decodeString(true, new int[]{}, "").intern(), e);
            return;
        }
        // This line is reached only when both the conversion and the hand-off succeed.
        handlerCounter = (handlerIndex + 47) % 128;
    }

    // Decodes an obfuscated string constant from the shared key table.
    private static String decodeString(boolean reverse, int[] data2, String rnAlias) {
        // data2 must hold at least four entries: a start offset into handlerKey, a length, a value
        // subtracted from chars, and a rotation count. A shorter array throws, and the catch
        // rethrows that exception unchanged.
        try {
            int n = 0;
            // When present, the bytes of rnAlias act as per-position flags and must be at least as
            // long as the length entry. A null rnAlias skips this pass.
            byte[] aliasBytes = rnAlias != null ? rnAlias.getBytes("ISO-8859-1") : null;

            int upperSteps = data2[0];
            int capitalLevels = data2[1];
            int shadeShift = data2[2];
            int fuzzLevel = data2[3];

            char[] textInChars = handlerKey;
            char[] decodeResult = new char[capitalLevels];
            // Copies capitalLevels chars starting at upperSteps. An offset or length outside
            // handlerKey makes arraycopy throw.
            System.arraycopy(textInChars, upperSteps, decodeResult, 0, capitalLevels);

            if (aliasBytes != null) {
                char[] shiftedBuffer = new char[capitalLevels];
                char canResult = '\0';
                for (int index = 0; index < capitalLevels; index++) {
                    if (aliasBytes[index] != 1) {
                        // Each output char is twice the input char minus the previous output char,
                        // starting from zero, so every position depends on the ones before it. For
                        // example, inputs 5 then 7 give 10 then 4.
                        shiftedBuffer[index] = (char) ((decodeResult[index] << 1) - canResult);
                        handlerIndex = (handlerCounter + 125) % 128;
                    } else {
                        handlerIndex = (handlerCounter + 9) % 128;
                        if (handlerIndex % 2 != 0) {
                            shiftedBuffer[index] = (char) ((decodeResult[index] + 0) % 1 << canResult);
                        } else {
                            // A flag of 1 adds one after the doubling, and the previous output is
                            // then subtracted as in the other case.
                            shiftedBuffer[index] = (char) ((decodeResult[index] << 1) + 1 - canResult);
                        }
                    }
                    canResult = shiftedBuffer[index];
                }
                decodeResult = shiftedBuffer;
            }

            if (fuzzLevel > 0) {
                handlerCounter = (handlerIndex + 103) % 128;
                char[] modCorrection = new char[capitalLevels];
                System.arraycopy(decodeResult, 0, modCorrection, 0, capitalLevels);
                // Rotates left by fuzzLevel. With a length of 5 and fuzzLevel 2, "abcde" becomes
                // "cdeab".
                System.arraycopy(modCorrection, 0, decodeResult, capitalLevels - fuzzLevel, fuzzLevel);
                System.arraycopy(modCorrection, fuzzLevel, decodeResult, 0, capitalLevels - fuzzLevel);
            }

            if (reverse) {
                char[] reversedBuffer = new char[capitalLevels];
                for (int r = 0; r < capitalLevels; r++) {
                    handlerCounter = (handlerIndex + 33) % 128;
                    // Fills the buffer from the end, which reverses the char order.
                    reversedBuffer[r] = decodeResult[capitalLevels - r - 1];
                }
                decodeResult = reversedBuffer;
            }

            if (shadeShift > 0) {
                handlerCounter = (handlerIndex + 57) % 128;
                // The parity of handlerCounter decides whether the first char is skipped. The loop
                // then subtracts data2[2] from each char from n onward.
                if (handlerCounter % 2 == 0) {
                    n = 1;
                }
                for (; n < capitalLevels; n++) {
                    handlerIndex = (handlerCounter + 73) % 128;
                    decodeResult[n] -= data2[2];
                }
            }

            return new String(decodeResult);
        } catch (Throwable error) {
            // rethrow lets checked exceptions, such as UnsupportedEncodingException from getBytes,
            // leave the method without being declared or wrapped.
            throw rethrow(error);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
}
