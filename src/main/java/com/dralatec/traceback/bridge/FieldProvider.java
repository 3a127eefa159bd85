package com.dralatec.traceback.bridge;

import java.lang.reflect.Field;

/** Gives ReferenceFinder the fields to look at in an object, in place of all its declared fields. */
interface FieldProvider {
    Field[] fieldsOf(Object object);
}
