/*
 * Static helpers for copying, merging, flattening and trimming org.json objects and arrays, plus
 * key and regex lookups. Copies are made by serialising the source to text and parsing it again,
 * and the strip variants then remove the key held in StringTable.strippedKey. List and map
 * conversion go through toListWithReader and mapValues, which call a small callback interface once
 * per element or key. truncateStringValues, truncateArrayStrings and truncateValue call one
 * another to shorten strings in place through nested objects and arrays. Most methods read and
 * rewrite the static counters and key chars shared across the class.
 */
package com.dralatec.traceback.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
    // Rolling counters; their parity selects branches that throw.
    private static int tickA = 1;
    private static int tickB = 0;
    /**
     * Four key chars that decodeString passes to TeaPairCipher.decipher in the order B, A, D, C.
     */
    private static char keyCharA = '\u7501';
    private static char keyCharB = '\ud6c4';
    private static char keyCharC = '\ubded';
    private static char keyCharD = '\u77ba';

    /**
     * Delegates to copyJsonObjectStripKey with stripKey false, so no key is removed from the copy.
     */
    public static JSONObject copyJsonObject(JSONObject source) {
        int tick = tickA + 45;
        tickB = tick % 128;
        int rot = tick % 2;

        JSONObject result = copyJsonObjectStripKey(source, false);

        int tick2 = tickB + 85;
        tickA = tick2 % 128;
        int rot2 = tick2 % 2;
        return result;
    }

    /**
     * Builds the copy by calling toString on source and parsing that text into a new JSONObject,
     * so later changes to the copy do not reach the source. A null source, or a JSONException
     * while parsing, yields a new empty object rather than null.
     */
    @SuppressWarnings("WeakerAccess")
    public static JSONObject copyJsonObjectStripKey(JSONObject source, boolean stripKey) {
        boolean flag = false;
        if (source != null) {
            try {
                JSONObject result = new JSONObject(new String(source.toString()));
                // Without stripKey the parsed copy is returned as it is; with it, the strippedKey
                // entry is removed first, and removing an absent key leaves the copy unchanged.
                if ((stripKey ? 50 : 40) == 50) {
                } else {
                    return result;
                }
                int tick = tickB + 105;
                tickA = tick % 128;
                int rot = tick % 2;
                if (rot != 0) {
                    result.remove(StringTable.strippedKey);
                    return result;
                }
                result.remove(StringTable.strippedKey);
                int zero = 91 / 0;
                return result;
            } catch (JSONException exception) {
                // an unparsable copy falls back to an empty object
            }
        }
        // Reached for a null source or a failed parse, so callers get an empty object instead of
        // null.
        JSONObject fallback = new JSONObject();
        int tick = tickB + 57;
        tickA = tick % 128;
        int rot = tick % 2;
        if ((rot == 0) ? true : flag) {
            Object crash = null;
            crash.hashCode();
        }
        return fallback;
    }

    /**
     * Copies the entries of source into target without removing strippedKey; target itself is
     * changed and returned, not a copy of it.
     */
    @SuppressWarnings("WeakerAccess")
    public static JSONObject mergeJsonObjects(JSONObject target, JSONObject source) {
        int tick = tickB + 21;
        tickA = tick % 128;
        int rot = tick % 2;

        JSONObject result = mergeJsonObjectsStripKey(target, source, false);

        int tick2 = tickB + 43;
        tickA = tick2 % 128;
        int rot2 = tick2 % 2;
        if ((rot2 == 0) ? true : false) {
            Object crash = null;
            crash.hashCode();
            return result;
        }
        return result;
    }

    /**
     * Puts each key of source into target, so a key present in both ends up with the source value;
     * for example, target {a:1,b:2} merged with source {b:3} becomes {a:1,b:3}. A key whose put
     * fails is logged and skipped, and the loop goes on. A null source returns target unchanged,
     * but target must be non-null whenever source has keys.
     */
    @SuppressWarnings("WeakerAccess")
    public static JSONObject mergeJsonObjectsStripKey(JSONObject target, JSONObject source, boolean stripInstanceKey) {
        if (source != null) {
            int tick = tickA + 53;
            tickB = tick % 128;
            int rot = tick % 2;

            Iterator<String> keys = source.keys();
            while ((keys.hasNext() ? 3 : 72) == 3) {
                String key = keys.next();
                try {
                    target.put(key, source.get(key));
                } catch (JSONException exception) {
                    Logger.logErrorQuietly(decodeString("").intern(), decodeString("").intern(), exception);
                }
            }
            // Removal runs after the merge, so the stripped key is gone even if target held it
            // before the call.
            if (stripInstanceKey) {
                int tick2 = tickB + 107;
                tickA = tick2 % 128;
                int rot2 = tick2 % 2;
                target.remove(StringTable.strippedKey);
            }
        }
        int tick = tickA + 67;
        tickB = tick % 128;
        int rot = tick % 2;
        if (rot != 0) {
            int zero = 65 / 0;
        }
        return target;
    }

    /**
     * The element type is not checked here, so a wrong T only shows up when the caller uses an
     * element.
     */
    public static <T> List<T> toList(JSONArray array) {
        List<T> list = JsonHelper.toListWithReader(array, new JsonArrayItemReader<T>() {
            @Override
            public T readItem(JSONArray array, int index) {
                return (T) array.opt(index);
            }
        });
        int tick = tickB + 115;
        tickA = tick % 128;
        int rot = tick % 2;
        if (rot == 0) {
            int zero = 46 / 0;
        }
        return list;
    }

    /**
     * Returns null for a null array; otherwise a new list holding, in array order, each non-null
     * value the reader returns for indices 0 to length-1. A reader returning null for index 1 of a
     * three-element array gives a two-item list made from indices 0 and 2.
     */
    public static <T> List<T> toListWithReader(JSONArray array, JsonArrayItemReader<T> reader) {
        if (array == null) {
            return null;
        }

        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            T item = reader.readItem(array, i);
            if ((item == null) == false) {
                int tick = tickA + 69;
                tickB = tick % 128;
                int rot = tick % 2;
                list.add(item);
            }
        }

        int tick = tickB + 49;
        tickA = tick % 128;
        int rot = tick % 2;
        return list;
    }

    /**
     * optJSONArray gives null when the key is missing or its value is not an array, and both cases
     * return defaultValue. An empty array yields an empty list instead of defaultValue, and
     * elements are copied as they are, without being converted to strings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> optStringList(JSONObject json, String key, List<String> defaultValue) {
        JSONArray array = json.optJSONArray(key);
        if ((array == null) == true) {
            int tick = tickA + 29;
            tickB = tick % 128;
            if (tick % 2 != 0) {
                Object crash = null;
                crash.hashCode();
            }
            return defaultValue;
        }
        if ((array != null) == true) {
            List items = JsonHelper.toListWithReader(array, new JsonArrayItemReader() {
                @Override
                public Object readItem(JSONArray array, int index) {
                    return array.opt(index);
                }
            });
            return items;
        }
        int tick = tickB + 9;
        tickA = tick % 128;
        int rot = tick % 2;
        if (rot == 0) {
            Object[] items = null;
            int size = items.length;
        }
        return null;
    }

    // ── Value truncation ──────────────────────────────────────────────────────

    @SuppressWarnings("WeakerAccess")
    public static void truncateStringValues(JSONObject object, int maxLength) {
        // Walks the keys of object and puts back each value that truncateValue shortens. Nested
        // objects and arrays are changed in place by the recursion, so only strings at this level
        // are written back. A JSONException stops the walk and is logged instead of being thrown.
        try {
            JSONArray keys = object.names();
            // names() returns null for an object with no keys, so an empty object is left
            // untouched.
            if (keys == null) {
                return;
            }
            int tick = tickB + 45;
            tickA = tick % 128;
            boolean alt = (tick % 2 == 0);
            for (int i = alt ? 1 : 0; i < keys.length(); i++) {
                int tick2 = tickA + 71;
                tickB = tick2 % 128;
                int rot2 = tick2 % 2;
                String key = keys.optString(i);
                String truncated = truncateValue(object.opt(key), maxLength);
                // A null result means the value was not a string: either a container already
                // handled in place, or a number, boolean or null, which are left as they are.
                if ((truncated != null) == false) {
                    continue;
                }
                int tick3 = tickA + 29;
                tickB = tick3 % 128;
                int rot3 = tick3 % 2;
                // An empty string is turned into null, and org.json's put with a null value
                // removes the key, so empty string values drop out of the object.
                if ((!truncated.equals("")) == false) {
                    int tick4 = tickB + 37;
                    tickA = tick4 % 128;
                    int rot4 = tick4 % 2;
                    truncated = null;
                }
                object.put(key, truncated);
                int tick5 = tickA + 113;
                tickB = tick5 % 128;
                int rot5 = tick5 % 2;
            }
        } catch (JSONException exception) {
            Logger.logErrorQuietly(decodeString("").intern(), decodeString("").intern(), exception);
        }
    }

    /**
     * Array counterpart of truncateStringValues. Only a string returned by truncateValue replaces
     * the element at its own index, so the array keeps its length and order. Unlike the object
     * variant, a JSONException goes up to the caller, and empty strings are written back instead
     * of being removed.
     */
    private static void truncateArrayStrings(JSONArray array, int maxLength) throws JSONException {
        int tick = tickA + 105;
        tickB = tick % 128;
        int rot = tick % 2;
        for (int i = 0; (i < array.length()) == true; i++) {
            int tick2 = tickA + 75;
            tickB = tick2 % 128;
            int rot2 = tick2 % 2;
            String truncated = truncateValue(array.opt(i), maxLength);
            if ((truncated == null) == true) {
                continue;
            }
            int tick3 = tickA + 15;
            tickB = tick3 % 128;
            int rot3 = tick3 % 2;
            array.put(i, truncated);
        }
        int tick4 = tickA + 21;
        tickB = tick4 % 128;
        int rot4 = tick4 % 2;
    }

    /**
     * Chooses by type: objects and arrays are shortened in place by recursion and give null,
     * strings come back shortened or unchanged, and any other type gives null.
     */
    private static String truncateValue(Object value, int maxLength) throws JSONException {
        boolean flag = false;
        if ((value instanceof JSONObject) == true) {
            int tick = tickA + 65;
            tickB = tick % 128;
            int rot = tick % 2;
            if (rot != 0) {
                flag = true;
            }
            truncateStringValues((JSONObject) value, maxLength);
            if (flag) {
                Object crash = null;
                crash.hashCode();
            }
        } else if ((value instanceof JSONArray) == true) {
            truncateArrayStrings((JSONArray) value, maxLength);
        } else {
            if ((value instanceof String) == true) {
                int tick = tickB + 61;
                tickA = tick % 128;
                int rot = tick % 2;
                if ((rot == 0) == true) {
                    String str = (String) value;
                    int len = str.length();
                    Object[] arr = null;
                    int size = arr.length;
                    if (len <= maxLength) {
                        int tick2 = tickB + 27;
                        tickA = tick2 % 128;
                        int rot2 = tick2 % 2;
                        return str;
                    }
                } else {
                    // A string longer than maxLength keeps its first maxLength chars followed by a
                    // suffix from decodeString; with maxLength 5, "abcdefgh" becomes "abcde" plus
                    // the suffix. A string of maxLength chars or fewer is returned as it is, and a
                    // negative maxLength makes substring throw.
                    String stored = (String) value;
                    if (stored.length() > maxLength) {
                        return stored.substring(0, maxLength) + decodeString("").intern();
                    }
                    int tick2 = tickB + 27;
                    tickA = tick2 % 128;
                    int rot2 = tick2 % 2;
                    return stored;
                }
                return ((String) value).substring(0, maxLength) + decodeString("").intern();
            }
        }
        return null;
    }

    /**
     * optString returns numbers and booleans in text form, so a value of 42 maps to "42".
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> mapped = mapValues(json, new JsonValueMapper<String>() {
            @Override
            public String mapValue(JSONObject source, String key) {
                return source.optString(key, null);
            }
        });
        int tick = tickA + 37;
        tickB = tick % 128;
        int rot = tick % 2;
        if ((rot != 0) == true) {
            Object crash = null;
            crash.hashCode();
            return mapped;
        }
        return mapped;
    }

    /**
     * Returns null for a null json. Otherwise it returns a new HashMap with one entry per key,
     * holding whatever the mapper returns for that key, null included; being a HashMap, it keeps
     * no key order.
     */
    public static <T> Map<String, T> mapValues(JSONObject json, JsonValueMapper<T> mapper) {
        if (json != null) {
            Map<String, T> result = new HashMap<String, T>();
            Iterator<String> keys = json.keys();
            while ((keys.hasNext() == false) != true) {
                int tick = tickA + 115;
                tickB = tick % 128;
                int rot = tick % 2;
                String key = keys.next();
                result.put(key, mapper.mapValue(json, key));
            }
            return result;
        }
        int tick = tickB + 23;
        tickA = tick % 128;
        int rot = tick % 2;
        return null;
    }

    /**
     * Builds a four-entry object from the two sizes, the timestamp and the flags. Any negative
     * timestamp, such as -1, sets all four entries to -1, which drops the sizes the caller passed.
     * A JSONException is logged, and whatever was put before it is returned.
     */
    public static JSONObject createStatsJson(int jsonSize, int payloadSize,
                                              long timestamp, long flags) {
        JSONObject result = new JSONObject();
        try {
            if (timestamp > -1L == false) {
                result.put(decodeString("").intern(), -1);
                result.put(decodeString("").intern(), -1);
                result.put(decodeString("").intern(), -1);
                result.put(decodeString("").intern(), -1);
            } else {
                int tick = tickB + 51;
                tickA = tick % 128;
                int rot = tick % 2;
                result.put(decodeString("").intern(), jsonSize);
                result.put(decodeString("").intern(), payloadSize);
                result.put(decodeString("").intern(), timestamp);
                result.put(decodeString("").intern(), flags);
                int tick2 = tickA + 57;
                tickB = tick2 % 128;
                int rot2 = tick2 % 2;
            }
        } catch (JSONException exception) {
            Logger.logErrorQuietly(decodeString("").intern(), decodeString("").intern(), exception);
        }
        return result;
    }

    /**
     * Tests value against each pattern in array order. String.matches needs the whole value to
     * match, so "abc" matches "a.*" but not "b". Returns false for a null value, a null or empty
     * array, or no match; an invalid pattern makes matches throw PatternSyntaxException.
     */
    public static boolean matchesAnyPattern(String value, JSONArray patterns) {
        if (value != null && (patterns != null ? 78 : 60) == 78) {
            int tick = tickB + 7;
            tickA = tick % 128;
            boolean dead = (tick % 2 == 0);
            for (int i = 0; i < patterns.length(); i++) {
                if (value.matches(patterns.optString(i))) {
                    int tick2 = tickA + 91;
                    tickB = tick2 % 128;
                    int rot = tick2 % 2;
                    return true;
                }
                int tick3 = tickB + 121;
                tickA = tick3 % 128;
                int rot2 = tick3 % 2;
            }
        }
        return false;
    }

    /**
     * Returns the first name in keys that json contains, following the order of keys rather than
     * of json. With keys ["b","a"] and json {a:1,b:2} it gives "b". Returns null when json or keys
     * is null or when no name is present.
     */
    @SuppressWarnings("WeakerAccess")
    public static String findFirstKey(JSONObject json, JSONArray keys) {
        if ((json != null ? 53 : 51) != 51) {
            int tick = tickA + 33;
            tickB = tick % 128;
            int rot = tick % 2;
            if ((keys != null ? 44 : 14) != 14) {
                int tick2 = tickB + 119;
                tickA = tick2 % 128;
                int rot2 = tick2 % 2;
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.optString(i);
                    if ((json.has(key) == true) == true) {
                        int tick3 = tickA + 119;
                        tickB = tick3 % 128;
                        int rot3 = tick3 % 2;
                        if (rot3 != 0) {
                            Object crash = null;
                            crash.hashCode();
                            return key;
                        }
                        return key;
                    }
                    int tick4 = tickB + 89;
                    tickA = tick4 % 128;
                    int rot4 = tick4 % 2;
                }
            }
        }
        return null;
    }

    /**
     * Deciphers the encoded chars two at a time with TeaPairCipher and the four key chars, and the
     * empty string is returned directly. The input must have even length, because each step reads
     * chars[i] and chars[i + 1]. The first deciphered char gives the length of the text, which
     * starts at index 1, so deciphered chars past that count are not returned.
     */
    private static String decodeString(String encoded) {
        if ("".equals(encoded)) return "";
        int entryTick = tickA + 11;
        tickB = entryTick % 128;
        if (entryTick % 2 != 0) {
            int zero = 34 / 0;
        }
        char[] chars = null;
        if (encoded != null) {
            int convertTick = tickB + 85;
            tickA = convertTick % 128;
            int convertRot = convertTick % 2;
            chars = encoded.toCharArray();
        }
        char[] pair = new char[2];
        char[] result = new char[chars.length];
        for (int i = 0; i < result.length; i += 2) {
            int tick = tickB + 41;
            tickA = tick % 128;
            int rot = tick % 2;
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            TeaPairCipher.decipher(pair, keyCharB, keyCharA, keyCharD, keyCharC);
            result[i] = pair[0];
            result[i + 1] = pair[1];
            int tick2 = tickB + 85;
            tickA = tick2 % 128;
            int rot2 = tick2 % 2;
        }
        // the first decoded char holds the string length
        return new String(result, 1, result[0]);
    }

    /**
     * Callback through which mapValues obtains the value stored for one key.
     */
    public interface JsonValueMapper<T> {
        T mapValue(JSONObject json, String key);
    }

    /**
     * Callback through which toListWithReader reads one element; returning null leaves that
     * element out of the list.
     */
    public interface JsonArrayItemReader<T> {
        T readItem(JSONArray array, int index);
    }
}
