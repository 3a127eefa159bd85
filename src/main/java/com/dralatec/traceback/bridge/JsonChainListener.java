package com.dralatec.traceback.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link JsonWriter} that fills default values into the JSON, logs every event and forwards it
 * to a delegate.
 *
 * @param <K> Key type passed through to the delegate.
 * @param <T> Type of the tracked object.
 */
public abstract class JsonChainListener<K, T> implements JsonWriter<K, T> {

    /**
     * Encoded character table used by {@link #decode(char, int, int)}.
     */
    private static char[] encodedChars = {};

    /**
     * Key mixed into every decoded character.
     */
    private static long decodeKey = 8774354157760283151L;

    /**
     * The delegate.
     */
    private JsonWriter<K, T> delegate;

    /**
     * Sets the delegate.
     *
     * @param value the value
     */
    public final void setDelegate(JsonWriter<K, T> value) {
        delegate = value;
    }

    /**
     * The no-op delegate. Used when no delegate set.
     */
    private JsonWriter<K, T> noopDelegate = new JsonWriter<K, T>() {
        @Override
        public final void writeRecord(JSONObject json, K location, T view) {
        }

        @Override
        public final void writeAttribute(JSONObject json, K location, T view) {
        }

        @Override
        public final void writeAttributeWithArg(JSONObject json, K location, Object value, T view) {
        }

        @Override
        public final void writeField(JSONObject json, K location, T view) {
        }

        @Override
        public final void writeFieldWithArg(JSONObject json, K location, Object value, T view) {
        }

        @Override
        public final void writeItem(JSONObject json, K location, T view) {
        }

        @Override
        public final void writeEntry(JSONObject json, K location, T view) {
        }

        @Override
        public final void writeEntryWithArg(JSONObject json, K location, Object value, T view) {
        }

    };

    /**
     * Logs the event.
     *
     * @param listenerEvent the listener event
     * @param json          the JSON
     */
    private void logEvent(String listenerEvent, JSONObject json) {
        Logger.logDebugWithValue(
                decode('\u24d3', 14, 108).intern(),
                getClass().getName() + decode('\u1b72', 3, 122).intern() + listenerEvent, json);
    }

    /**
     * Adds the defaults.
     *
     * @param json the JSON
     * @param view the view
     * @return the JSON object
     */
    private JSONObject addDefaults(JSONObject json, T view) {
        try {

            if (!json.has(StringTable.PAGE_ID)) {
                json.put(StringTable.PAGE_ID, toIdentity(view));
            }

            if (!json.has(StringTable.APP)) {
                json.put(StringTable.APP, ClassNames.getCurrentTimeMillis());
            }
        } catch (JSONException e) {
            Logger.logErrorQuietly(decode('\u24d3', 14, 108).intern(), decode('\0', 25, 125).intern(), e);
        }

        return json;
    }

    /**
     * Finds the identity of the tracked object.
     *
     * @param view the tracked object
     * @return The identifying string.
     */
    protected abstract String toIdentity(T view);

    @Override
    public void writeEntry(JSONObject json, K location, T view) {
        json = addDefaults(json, view);

        logEvent(decode('\0', 13, 0).intern(), json);
        (delegate == null ? noopDelegate : delegate).writeEntry(json, location, view);
    }

    @Override
    public void writeRecord(JSONObject json, K location, T view) {
        json = addDefaults(json, view);

        logEvent(decode('\u6b50', 19, 13).intern(), json);
        (delegate != null ? delegate : noopDelegate).writeRecord(json, location, view);
    }

    @Override
    public final void writeAttributeWithArg(JSONObject json, K location, Object value, T view) {
        json = addDefaults(json, view);

        logEvent(decode('\0', 11, 32).intern(), json);
        (delegate != null ? delegate : noopDelegate).writeAttributeWithArg(json, location, value, view);
    }

    @Override
    public final void writeEntryWithArg(JSONObject json, K location, Object value, T view) {
        json = addDefaults(json, view);

        logEvent(decode('\0', 19, 43).intern(), json);
        (delegate != null ? delegate : noopDelegate).writeEntryWithArg(json, location, value, view);
    }

    @Override
    public final void writeAttribute(JSONObject json, K location, T view) {
        json = addDefaults(json, view);

        logEvent(decode('\ue56f', 9, 62).intern(), json);
        (delegate != null ? delegate : noopDelegate).writeAttribute(json, location, view);
    }

    @Override
    public final void writeItem(JSONObject json, K location, T view) {
        json = addDefaults(json, view);

        logEvent(decode('\0', 14, 71).intern(), json);
        (delegate != null ? delegate : noopDelegate).writeItem(json, location, view);
    }

    @Override
    public final void writeFieldWithArg(JSONObject json, K location, Object value, T view) {
        json = addDefaults(json, view);

        logEvent(decode('\0', 10, 85).intern(), json);
        (delegate != null ? delegate : noopDelegate).writeFieldWithArg(json, location, value, view);
    }

    @Override
    public final void writeField(JSONObject json, K location, T view) {
        json = addDefaults(json, view);

        logEvent(decode('\uc043', 13, 95).intern(), json);
        (delegate != null ? delegate : noopDelegate).writeField(json, location, view);
    }

    /**
     * Decodes a string from the encoded character table.
     *
     * @param mask   the character mixed into every decoded character
     * @param length the length of the string
     * @param offset the start of the string in the table
     * @return the decoded string
     */
    private static String decode(char mask, int length, int offset) {
        if (encodedChars.length == 0) return "";
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(chars);
    }
}
