/*
 * Typed read and write access to one value, plus its reflective Field.
 */
package com.dralatec.traceback.bridge;

import java.lang.reflect.Field;

public abstract interface Accessor<T>
{
  public abstract T get();

  public abstract void set(T paramT);

  public abstract Field getField();
}
