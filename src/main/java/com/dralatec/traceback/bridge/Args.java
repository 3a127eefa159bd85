package com.dralatec.traceback.bridge;

import java.util.List;

/**
 * Base of the objects scripts call with a list of arguments: reads one argument by position.
 * An argument past the end of the list reads as null.
 */
public abstract class Args {

    static <T> T getArg(List<Object> args, int index, Class<T> type) {
        return index < args.size() ? type.cast(args.get(index)) : null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> getListArg(List<Object> args, int index) {
        return (List<Object>) getArg(args, index, List.class);
    }
}
