/*
 * Single-method callback that receives a named event with its argument list.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

public interface ResultListener
{
    void onEvent(final String eventName, final List<Object> args);
}
