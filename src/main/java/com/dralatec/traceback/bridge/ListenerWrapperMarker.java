/*
 * Lets callers read the original listener from a wrapper without knowing its concrete class.
 */
package com.dralatec.traceback.bridge;

public interface ListenerWrapperMarker<T> {
    T getListener();
}
