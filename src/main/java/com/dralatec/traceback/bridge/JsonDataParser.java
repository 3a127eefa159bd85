/*
 * Turns one JSON event into a ParseResult using settings read once from AppConfig in the
 * constructor. In DEFAULT mode parse first keeps only the configured keys, then flattens nested
 * objects into parallel key and value lists. It renames keys through the primary options and
 * values through the tertiary options, then reads the type, label, title and timestamp fields,
 * mapping type and title through the secondary and tertiary options.
 */
package com.dralatec.traceback.bridge;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for config-driven JSON input.
 */
public final class JsonDataParser {
    // XOR key used to decode the obfuscated string literals of this class
    private static final long STRING_KEY = 1790089227555373042L;

    /**
     * Configured tags; in DEFAULT mode only these top-level keys reach flatten.
     */
    private ArrayList<String> keys;
    private SourceType mode;
    /**
     * The three option objects map a raw string to a display string; parse dereferences all three,
     * so none may be null.
     */
    private JSONObject primaryObject;
    private JSONObject secondaryObject;
    private JSONObject tertiaryObject;

    public JsonDataParser(AppConfig appConfig) {
        this.keys = appConfig.getTags();
        this.mode = appConfig.getMode();
        this.primaryObject = appConfig.getPrimaryOptions();
        this.secondaryObject = appConfig.getSecondaryOptions();
        this.tertiaryObject = appConfig.getTertiaryOptions();
    }

    public final ParseResult parse(JSONObject json) {
        ParseResult result = new ParseResult();
        final ArrayList<String> keysArray = new ArrayList<>();
        final ArrayList<String> valuesArray = new ArrayList<>();

        JSONObject source;
        // DEFAULT narrows the input to the configured keys; every other mode flattens the whole
        // object.
        switch (mode) {
            case DEFAULT:
                source = copyKnownKeys(json);
                break;
            default:
                source = json;
                break;
        }
        flatten(source, null, keysArray, valuesArray);
        ArrayList<String> resolvedKeys = collectValues(keysArray, primaryObject);
        ArrayList<String> resolvedValues = collectValues(valuesArray, tertiaryObject);
        result.details = new ListPair(resolvedKeys, resolvedValues);
        // Type, label, title and timestamp are read from the original json, not the narrowed copy,
        // so they work even when their keys are not configured tags.
        String typeKey = json.optString(StringTable.typeKey);
        // Both checks are needed: an explicit JSON null mapping makes optString return the text
        // "null", which is not empty, so isNull rejects it; a missing mapping gives an empty
        // string and keeps the raw type.
        if (!TextUtils.isEmpty(secondaryObject.optString(typeKey))){
            if (!secondaryObject.isNull(typeKey)){
                typeKey = secondaryObject.optString(typeKey);
            }
        }
        result.key = typeKey;
        result.label = json.optString(StringTable.valueKey);
        String titleKey = json.optString(decode("").intern());
        if (!TextUtils.isEmpty(tertiaryObject.optString(titleKey))){
            if (!tertiaryObject.isNull(titleKey)){
                titleKey = tertiaryObject.optString(titleKey);
            }
        }
        result.title = titleKey;
        // optLong yields 0 when the field is absent or not numeric.
        result.timestamp = json.optLong(StringTable.idKey);
        return result;
    }

    /**
     * Builds a new object, so the caller's json is left unchanged; putOpt skips tags whose value
     * is missing.
     */
    private JSONObject copyKnownKeys(JSONObject json) {
            JSONObject nested = new JSONObject();
            for (final String tracingKey : this.keys){
                try{
                    Object value = json.opt(tracingKey);
                    nested.putOpt(tracingKey, value);
                } catch (JSONException e){
                    /* ignore */
                }
            }
            return nested;
    }

    /**
     * Recursively walks the object and appends one entry to both lists per non-object leaf, so the
     * lists stay index-aligned; e.g. {"a":{"b":1}} adds the key a, separator, b and the value "1".
     */
    private void flatten(JSONObject obj, String prefix, ArrayList<String> outKeys, ArrayList<String> outValues) {
        Iterator<String> keyIterator = obj.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            Object value = obj.opt(key);
            boolean isNestedObject = (value instanceof JSONObject);
            switch (isNestedObject ? 1 : 0) {
                case 1:
                    // A nested object extends the prefix instead of producing an entry, so only
                    // leaves are listed.
                    flatten(obj.optJSONObject(key), TextUtils.isEmpty(prefix) ? key : prefix + decode("").intern() + key, outKeys, outValues);
                    break;
                case 0:
                    // Arrays, JSON null and primitives are not descended into and become their
                    // String.valueOf text.
                    String output = String.valueOf(value);
                    if (!TextUtils.isEmpty(prefix)) {
                        key = prefix + decode("").intern() + key;
                    }
                    outKeys.add(key);
                    outValues.add(output);
                    break;
            }
        }
    }

    /**
     * Returns a list of the same size and order as source: each entry with a non-null mapping in
     * options is replaced by that mapping, others are kept; e.g. options {"a":"Alpha"} turns [a,
     * b] into [Alpha, b].
     */
    private static ArrayList<String> collectValues(ArrayList<String> source, JSONObject options) {
        ArrayList<String> collected = new ArrayList<>();
        for (String entry : source){
            if (!TextUtils.isEmpty(entry)) {
                    if (options.isNull(entry)) {
                        collected.add(entry);
                    } else {
                        collected.add(options.optString(entry));
                    }
            } else {
                collected.add(entry);
            }
        }
        return collected;
    }

    /** Decodes an obfuscated string literal; the first char is the seed. */
    private static String decode(String encoded) {
        if ("".equals(encoded)) return "";
        char[] chars = encoded.toCharArray();
        if (chars.length == 0) return encoded;
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // Each remaining char is XORed with its index times the seed and with STRING_KEY,
            // which the char cast cuts to its low 16 bits.
            decoded[i - 1] = (char) (chars[i] ^ i * seed ^ STRING_KEY);
        }
        return new String(decoded);
    }
}
