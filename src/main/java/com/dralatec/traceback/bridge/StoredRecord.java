/*
 * Pairs a JSON payload with a string id and turns both into a two-field JSON object. A record
 * built from data alone gets a random UUID, and the two-argument constructor lets a record keep an
 * id it already has.
 */
package com.dralatec.traceback.bridge;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoredRecord {

    private JSONObject data;
    private String id;

    /**
     * Each call makes a fresh random UUID string, so two records built from equal data still get
     * different ids.
     */
    StoredRecord(JSONObject data) {
        this(data, UUID.randomUUID().toString());
    }

    StoredRecord(JSONObject data, String id) {
        this.data = data;
        this.id = id;
    }

    /**
     * Builds a new object on each call and stores data as a nested object, not as text; put may
     * throw JSONException.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(decodeString(0, "", "\0\0\0\0", '\0', "").intern(), data);
        jsonObject.put(decodeString(0, "", "\0\0\0\0", '\ub937', "").intern(), id);
        return jsonObject;
    }

    public JSONObject getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    private static char stringXorMaskHigh = '\u262c';
    private static int stringIndexMask;
    private static long stringSeedA;

    /**
     * Empty encoded text returns at once. Otherwise SwapMixer.mixPair updates both working arrays
     * for position i, and that char is xored with the mask entry at (i + 3) % 4 and three static
     * values.
     */
    private static String decodeString(int sequenceId, String mask, String key, char extra, String encoded) {
        if ("".equals(encoded)) return "";
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] keyCharsA = key != null ? key.toCharArray() : null;
        char[] maskCharsA = mask != null ? mask.toCharArray() : null;

        // Prepare arrays for decoding
        char[] maskPart = maskCharsA.clone();
        char[] mixPart = keyCharsA.clone();

        maskPart[0] = (char) (extra ^ maskPart[0]); // base layer mask
        mixPart[2] += (char) sequenceId; // base layer mix

        int length = encodedChars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {

            SwapMixer.mixPair(maskPart, mixPart, i);

            result[i] = (char) (encodedChars[i] ^ maskPart[(i + 3) % 4] ^ stringSeedA ^ stringIndexMask ^ stringXorMaskHigh);
        }
        return new String(result);
    }
}
