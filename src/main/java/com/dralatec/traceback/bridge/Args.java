package com.dralatec.traceback.bridge;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Reads the arguments a script passed to a method or native function. */
public class Args {

    /**
     * Throws IndexOutOfBoundsException past the end and ClassCastException on a wrong type. A null
     * argument comes back as null.
     */
    public static <T> T getArg(List<Object> args, int index, Class<T> type) {
        return type.cast(args.get(index));
    }

    /** A list argument, given as a list or as the JSON array a script's list literal makes. */
    @SuppressWarnings("unchecked")
    public static List<Object> getListArg(List<Object> args, int index) {
        Object arg = args.get(index);
        if (arg instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) arg).length(); i++) {
                // opt keeps JSONObject.NULL entries as they are, so a script's null stays
                // JSONObject.NULL, not Java null.
                list.add(((JSONArray) arg).opt(i));
            }
            return list;
        }
        // Anything else is cast unchecked, so a non-list fails here with ClassCastException and
        // null comes back as null.
        return (List<Object>) arg;
    }
}
