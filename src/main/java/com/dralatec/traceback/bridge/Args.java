package com.dralatec.traceback.bridge;

import java.util.List;

/** Base of the objects scripts call methods on: reads a call's arguments by position and type. */
public abstract class Args {

    /** The argument at the index as the type, or null when it is missing or of another type. */
    public static <T> T getArg(List<Object> args, int index, Class<T> type) {
        if (args == null || index >= args.size()) {
            return null;
        }
        Object value = args.get(index);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
