package com.dralatec.traceback.bridge;

import com.dralatec.keeva.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSigner {
    // Control-flow counters: evenCounter always stays even and oddCounter odd,
    // so the branches that divide by zero are never taken.
    private static int evenCounter;
    private static int oddCounter = 1;
    private static char cipherKey = '\u0007';
    private static char[] table = {};

    /** Returns the Base64-encoded MAC of the message with two patterns stripped, or null on failure. */
    public static String sign(String message) {
        String encoded;
        try {
            Mac mac = Mac.getInstance(new String(new char[]{}));
            mac.init(new SecretKeySpec(decode((byte) 20, "", 34).intern().getBytes(decode((byte) 99, "", 5).intern()), mac.getAlgorithm()));
            byte[] signature = mac.doFinal(message.replaceAll(decode((byte) 87, "", 1).intern(), "").replaceAll(decode((byte) 80, "", 1).intern(), "").getBytes(decode((byte) 99, "", 5).intern()));
            encoded = Base64.encode(signature);
        } catch (Exception e) {
            Logger.logDebugSilent(decode((byte) 59, "", 9).intern(), decode((byte) 54, "", 7).intern() + e.getLocalizedMessage());
            return null;
        }
        int guard = evenCounter + 97;
        oddCounter = guard % 128;
        if (guard % 2 == 0) {
            int unused = 71 / 0;
        }
        return encoded;
    }

    private static String decode(byte artificialIrritant, String indexHere, int flags) {
        if ("".equals(indexHere)) return "";
        char[] input = null;
        int i = 0;
        if (indexHere != null) {
            int guard = oddCounter + 33;
            evenCounter = guard % 128;
            input = indexHere.toCharArray();
            if (guard % 2 != 0) {
                int unused = 53 / 0;
            }
        }
        char[] mixtureMaterial = table;
        char gridKey = cipherKey;

        char[] result = new char[flags];

        // Handle odd-length input: the last char is only shifted
        if (flags % 2 != 0) {
            flags--;
            result[flags] = (char) (input[flags] - artificialIrritant);
        }

        if (flags > 1) {
            for (; i < flags; i += 2) {
                int guard = oddCounter + 93;
                evenCounter = guard % 128;
                char cipherChar1 = input[i];
                char cipherChar2 = guard % 2 != 0 ? input[i >>> 1] : input[i + 1];

                // Identical chars are only shifted
                if (cipherChar1 == cipherChar2) {
                    result[i] = (char) (cipherChar1 - artificialIrritant);
                    result[i + 1] = (char) (cipherChar2 - artificialIrritant);
                    continue;
                }

                int cipherRow1 = CharCipher.rowOf(cipherChar1, gridKey);
                int cipherCol1 = CharCipher.colOf(cipherChar1, gridKey);
                int cipherRow2 = CharCipher.rowOf(cipherChar2, gridKey);
                int cipherCol2 = CharCipher.colOf(cipherChar2, gridKey);

                if (cipherCol1 == cipherCol2) {
                    // Same column - step the rows
                    int decodedRow1 = CharCipher.mirror(cipherRow1, gridKey);
                    int decodedRow2 = CharCipher.mirror(cipherRow2, gridKey);
                    int index1 = CharCipher.toIndex(decodedRow1, cipherCol1, gridKey);
                    int index2 = CharCipher.toIndex(decodedRow2, cipherCol2, gridKey);
                    result[i] = mixtureMaterial[index1];
                    result[i + 1] = mixtureMaterial[index2];
                    int nextGuard = evenCounter + 35;
                    oddCounter = nextGuard % 128;
                } else if (cipherRow1 == cipherRow2) {
                    // Same row - step the columns
                    int decodedCol1 = CharCipher.mirror(cipherCol1, gridKey);
                    int decodedCol2 = CharCipher.mirror(cipherCol2, gridKey);
                    int index1 = CharCipher.toIndex(cipherRow1, decodedCol1, gridKey);
                    int index2 = CharCipher.toIndex(cipherRow2, decodedCol2, gridKey);
                    result[i] = mixtureMaterial[index1];
                    result[i + 1] = mixtureMaterial[index2];
                } else {
                    // Rectangle rule - swap columns
                    int index1 = CharCipher.toIndex(cipherRow1, cipherCol2, gridKey);
                    int index2 = CharCipher.toIndex(cipherRow2, cipherCol1, gridKey);
                    result[i] = mixtureMaterial[index1];
                    result[i + 1] = mixtureMaterial[index2];
                }
            }
        }

        return new String(result);
    }
}
