/*
 * Holds the listener given at construction, possibly null, and returns it unchanged through
 * getListener so subclasses can forward events to it.
 */
package com.dralatec.traceback.bridge;

public class ListenerWrapper<T> implements ListenerWrapperMarker<T> {
    private T listener;

    public ListenerWrapper(T t) {
        this.listener = t;
    }

    @Override
    public final T getListener() {
        return this.listener;
    }
}
