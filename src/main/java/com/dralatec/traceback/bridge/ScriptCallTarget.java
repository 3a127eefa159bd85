/*
 * Declares one dispatch method taking an event name, arguments, a result listener and a bridge
 * context.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

public interface ScriptCallTarget {

      public Object dispatch(final String event, final List<Object> arguments,
                             final ResultListener listener, final BridgeContext context);
}
