/*
 * Holds one HTTP response: its body as JSON text, a code and label in Info, and a timestamp. There
 * are no setters, so the values stay as given to the constructor. toJsonObject() parses the body,
 * returns an empty JSONObject when the body is null or empty, and throws JSONException for
 * malformed text.
 */
package com.dralatec.traceback.bridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpResult {

    private String json;
    private long timestamp;
    private Info info;

    public HttpResult(String json, final int code, final String label, long timestamp) {
        this.json = json;
        this.timestamp = timestamp;
        info = new Info(code, label);
    }

    public final String getJson() {
        return json;
    }

    public final JSONObject toJsonObject() throws JSONException {
        if (!TextUtils.isEmpty(json)) {
            return new JSONObject(json);
        } else {
            return new JSONObject();
        }
    }

    public final Info getInfo() {
        return info;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Pairs the int code with its label.
     */
    public static final class Info {
        private int code;
        private String label;

        public Info(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public final int getCode() {
            return code;
        }

        public final String getLabel() {
            return label;
        }
    }
}
