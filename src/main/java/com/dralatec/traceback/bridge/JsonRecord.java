/*
 * Wraps a StoredRecord's JSON data as a comparable record whose identity is the holder's id.
 * Accessors read and write fields of that JSON under keys built by decodeString. compareTo orders
 * records by a long field, then an int field. decodeString maps codes through a static character
 * table and offset, choosing its input source from static flags.
 */
package com.dralatec.traceback.bridge;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRecord implements Comparable {

    /**
     * These flags choose decodeString's input: bytes first, then the int codes when
     * decodeFromChars is false, else the chars.
     */
    private static boolean decodeFromChars = true;
    private static int charOffset = 128;
    private static boolean decodeFromBytes = true;
    private static char[] charTable = {};

    private StoredRecord holder;

    public JsonRecord(StoredRecord holder)
    {
        this.holder = holder;
    }

    public final synchronized JSONObject getJson()
    {
        return holder.getData();
    }

    /**
     * Hands the data and maxRecordSize to JsonHelper.truncateStringValues. This is skipped when
     * the holder has no data.
     */
    public final synchronized void setPriority(int maxRecordSize) {

        if(holder.getData() != null)
            JsonHelper.truncateStringValues(holder.getData(), maxRecordSize);
    }

    public final StoredRecord getHolder()
    {
        return this.holder;
    }

    public final String getName()
    {
        return getJson().optString(decodeString(null,null,127,"").intern());
    }

    public final String getLabel() {
        // Unlike getName, returns null rather than an empty string when the key is missing.
        return getJson().optString(decodeString(null,null,127,"").intern(), null);
    }

    public final void setName(String name) {

        try {
            // A JSONException from put is dropped, leaving the record unchanged.
            getJson().put(decodeString(null,null,127,"").intern(), name);
        } catch (JSONException ignore) {
        }
    }

    @Override
    public final String toString() {
        return getJson().toString();
    }

    @Override
        public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JsonRecord that = (JsonRecord) o;

        // Equality and hashCode use only the holder id, so records with different JSON but the
        // same id are equal.
        return holder.getId().equals(that.holder.getId());
    }

    @Override
        public final int hashCode() {
        return holder.getId().hashCode();
    }

    @Override
    public final int compareTo(Object another) {

        // Throws ClassCastException for a non-JsonRecord. Missing fields read as 0 through optLong
        // and optInt.
        JsonRecord anotherRecord = (JsonRecord) another;
        long ver1 = this.getJson().optLong(decodeString(null,null,127,"").intern());
        long ver2 = anotherRecord.getJson().optLong(decodeString(null,null,127,"").intern());
        if(ver1 < ver2) {
            return -1;
        } else if(ver1 == ver2) {

            int idx1 = this.getJson().optInt(decodeString(null,null,127,"").intern());
            int idx2 = anotherRecord.getJson().optInt(decodeString(null,null,127,"").intern());
            if(idx1 < idx2) {
                return -1;
            } else if(idx1 == idx2) {
                return 0;
            } else {
                return 1;
            }
        }

        // Reached only when ver1 is greater than ver2.
        return 1;
    }

    // Maps each input code, in reverse order, through the character table.
    private static String decodeString(String charInput, int[] codeInput, int shift, String byteInput) {
        // An empty byteInput returns an empty string before any flag check or table lookup.
        if ("".equals(byteInput)) return "";
        byte[] bytes = null;
        if (byteInput != null) {
            try {
                bytes = byteInput.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }
        }
        char[] chars = charInput != null ? charInput.toCharArray() : null;
        char[] table = charTable;
        int offset = charOffset;
        int i = 0;
        if (decodeFromBytes) {
            int length = bytes.length;
            char[] result = new char[length];
            for (; i < length; i++) {
                // Codes are read last to first, so with length 3, result[0] comes from bytes[2].
                // The shift is added here but subtracted for the other sources.
                result[i] = (char) (table[bytes[length - 1 - i] + shift] - offset);
            }
            return new String(result);
        }
        if (!decodeFromChars) {
            int length = codeInput.length;
            char[] result = new char[length];
            for (; i < length; i++) {
                result[i] = (char) (table[codeInput[length - 1 - i] - shift] - offset);
            }
            return new String(result);
        }
        int length = chars.length;
        char[] result = new char[length];
        for (; i < length; i++) {
            result[i] = (char) (table[chars[length - 1 - i] - shift] - offset);
        }
        return new String(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
