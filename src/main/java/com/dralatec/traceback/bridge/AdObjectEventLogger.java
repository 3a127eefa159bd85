/*
 * Builds JSON ad events keyed by a creative object and forwards them to an AdEventTracker. A
 * display reports a base event to onAdDisplayed and the fuller event to scheduleAdCheck, while a
 * click or a close reports only the fuller event. buildEvent extends the base id, type and source
 * fields with the request, stored as an advertiser id of the package-name type. JSON errors are
 * logged, and the partly filled object is still returned.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.Advertising;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdObjectEventLogger {

    private static long maskLong;
    private static char maskChar = '\ua8d2';
    private static int maskInt;

    private final AdEventTracker sink;

    public AdObjectEventLogger(AdEventTracker sink) {
        this.sink = sink;
    }

    /**
     * Each call here builds a separate object, so the displayed event and the scheduled check
     * never share one instance.
     */
    public final void logDisplay(Object creative, Advertising.AdType format, String request) {
        sink.onAdDisplayed(buildBaseEvent(creative, format));
        sink.scheduleAdCheck(buildEvent(creative, format, request));
    }

    public final void logClick(Object creative, Advertising.AdType format, String request) {
        sink.onAdClicked(buildEvent(creative, format, request));
    }

    public final void logClose(Object creative, Advertising.AdType format, String request) {
        sink.onAdClosed(buildEvent(creative, format, request));
    }

    private static JSONObject buildBaseEvent(Object creative, Advertising.AdType format) {
        final JSONObject extra = new JSONObject();

        try {
            // creative must be non-null because its hashCode gives the id. An unchanged object
            // keeps the same id.
            extra.put(StringTable.ID, Integer.toHexString(creative.hashCode()));
            // A null format puts a null value, and Android's JSONObject treats that as removing
            // the key, so the event then has no ad type.
            extra.put(StringTable.AD_TYPE, format != null ? format.getValue() : null);
            extra.put(StringTable.SOURCE, decodeString(0, "", "\0\0\0\0", '\0', "").intern());
        } catch (JSONException error) {
            Logger.logError(decodeString(0, "", "\0\0\0\0", '\u4a52', "").intern(),
                    decodeString(-902044175, "", "\0\0\0\0", '\0', "").intern(), error);
        }

        return extra;
    }

    private static JSONObject buildEvent(Object creative, Advertising.AdType format, String request) {
        final JSONObject extra = buildBaseEvent(creative, format);

        try {
            extra.put(StringTable.ADVERTISER_ID, request);
            extra.put(StringTable.ADVERTISER_ID_TYPE, Advertising.AdvertiserIdType.PACKAGE_NAME.getValue());
        } catch (JSONException err) {
            Logger.logError(decodeString(0, "", "\0\0\0\0", '\u4a52', "").intern(),
                    decodeString(907362546, "", "\0\0\0\0", '\uf14e', "").intern(), err);
        }

        return extra;
    }

    /**
     * Decodes an obfuscated string constant by XOR-ing each char with a key stream derived from the seed and key.
     */
    private static String decodeString(int offset, String seed, String key, char mask, String encoded) {
        if ("".equals(encoded)) return "";
        char[] encodedChars = encoded.toCharArray();
        char[] state = seed.toCharArray();
        char[] keyChars = key.toCharArray();

        // The mask is folded into the first seed char and the offset into the third key char
        // before mixing. Reading state[(i + 3) % 4] needs a seed of at least four chars.
        state[0] = (char) (mask ^ state[0]);
        keyChars[2] += (char) offset;

        int length = encodedChars.length;
        char[] result = new char[length];

        for (int i = 0; i < length; i++) {
            SwapMixer.mixPair(state, keyChars, i);
            // XOR with the long and int fields widens the expression to long, and the cast keeps
            // only its low 16 bits.
            result[i] = (char) (encodedChars[i] ^ state[(i + 3) % 4] ^ maskLong ^ maskInt ^ maskChar);
        }

        return new String(result);
    }
}
