package com.dralatec.traceback.bridge;

import java.lang.reflect.Field;

/** Hands a {@link ReferenceFinder} search the fields to read on an object, in place of its declared ones. */
public interface FieldProvider {
    /**
     * Called for each object searched; only the returned fields are read from it.
     */
    Field[] fieldsOf(Object object);
}
