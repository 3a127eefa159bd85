/*
 * Turns ad lifecycle callbacks into JSON events and forwards each one to an AdEventTracker. Each
 * public log method passes its unit id, format and caller data through buildEvent, then hands the
 * result to the sink callback for that kind of event. buildEvent takes a copy of the caller data,
 * drops one excluded field and merges in identifying fields, while decodeString supplies some keys
 * and values through TeaPairCipher.
 */
package com.dralatec.traceback.bridge;

import android.text.TextUtils;

import com.dralatec.traceback.Advertising;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdEventLogger {

    /**
     * These four chars are passed to TeaPairCipher.decipher as key parts 0 to 3, which is not the
     * order they are declared in.
     */
    private static char cipherKey1 = '\u606d';
    private static char cipherKey3 = '\u52a1';
    private static char cipherKey2 = '\ufd62';
    private static char cipherKey0 = '\u2724';

    private final AdEventTracker sink;

    public AdEventLogger(AdEventTracker sink) {
        this.sink = sink;
    }

    public final void logImpression(String unitId, Advertising.AdType format, final JSONObject data) {
        sink.onAdDisplayed(buildEvent(unitId, format, data));
    }

    public final void logClick(String unitId, Advertising.AdType format, final JSONObject data) {
        sink.onAdClicked(buildEvent(unitId, format, data));
    }

    public final void logVideoCompleted(String unitId, Advertising.AdType format, final JSONObject data) {
        sink.onVideoCompleted(buildEvent(unitId, format, data));
    }

    public final void logClose(String unitId, Advertising.AdType format, final JSONObject data) {
        sink.onAdClosed(buildEvent(unitId, format, data));
    }

    private static JSONObject buildEvent(String sourceName, Advertising.AdType type, JSONObject data) {
        final JSONObject extra = new JSONObject();

        try {
            // optString returns an empty string when the key is missing, so a missing id and an
            // empty id both lead to the generated one.
            String creativeId = data.optString(StringTable.ID);

            if (TextUtils.isEmpty(creativeId)) {
                // The fallback id is the same for every call with the same unit and format. It is
                // the hex of the combined string's hash, and toHexString treats the hash as
                // unsigned, so a hash of -1 gives ffffffff.
                creativeId = Integer.toHexString((sourceName + type).hashCode());
            }

            extra.put(StringTable.ID, creativeId);
            extra.put(StringTable.SOURCE, sourceName);
            extra.put(StringTable.EVENT_ORIGIN, decodeString("").intern());
            extra.put(StringTable.AD_TYPE, type.getValue());
            extra.put(decodeString("").intern(), true);
        } catch (JSONException exception) {
            final JSONObject merged = JsonHelper.copyJsonObject(data);
            merged.remove(StringTable.EXCLUDED_FIELD);
            JsonHelper.mergeJsonObjects(merged, extra);
            return merged;
        }

        final JSONObject merged = JsonHelper.copyJsonObject(data);
        // The excluded field is stripped from the copy of the caller data before the generated
        // fields are merged into it.
        merged.remove(StringTable.EXCLUDED_FIELD);
        JsonHelper.mergeJsonObjects(merged, extra);
        return merged;
    }

    /**
     * Decodes an obfuscated string constant two chars at a time; the first decoded char holds the text length.
     */
    private static String decodeString(String encoded) {
        if ("".equals(encoded)) return "";
        char[] input = encoded.toCharArray();
        char[] output = new char[input.length];
        char[] block = new char[2];

        // The input is read in pairs, so the encoded text must have an even length. After
        // deciphering, output[0] must not exceed the number of remaining chars, or the String
        // constructor throws.
        for (int i = 0; i < input.length; i += 2) {
            block[0] = input[i];
            block[1] = input[i + 1];
            TeaPairCipher.decipher(block, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            output[i] = block[0];
            output[i + 1] = block[1];
        }

        return new String(output, 1, output[0]);
    }
}
