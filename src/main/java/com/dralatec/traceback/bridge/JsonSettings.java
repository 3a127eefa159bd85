package com.dralatec.traceback.bridge;

import org.json.JSONObject;

/**
 * Reads three string settings from a JSON object whose property names are stored encoded.
 */
public final class JsonSettings {
    private String name;
    private String data;
    private String extra;

    public JsonSettings(JSONObject jsonObj) {
        if (jsonObj != null) {
            this.name = jsonObj.optString(decodeKey("").intern());
            this.data = jsonObj.optString(decodeKey("").intern());
            this.extra = jsonObj.optString(decodeKey("").intern());
        }
    }

    public final String getName() {
        return this.name;
    }

    public final String getData() {
        return this.data;
    }

    public final String getExtra() {
        return this.extra;
    }

    // The first four decoded chars act as the key for the rest and are not part of the result.
    private static String decodeKey(String encodedStr) {
        char[] encChars = encodedStr != null ? encodedStr.toCharArray() : null;
        char[] decChars = CharCipher2.decrypt(-3524949419408440285L, encChars);
        for (int i = 4; i < decChars.length; i++) {
            decChars[i] = (char) (decChars[i] ^ decChars[i % 4] ^ (i - 4) * (-3524949419408440285L));
        }
        String key = new String(decChars, 4, decChars.length - 4);
        return key;
    }
}
