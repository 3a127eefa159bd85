package com.dralatec.traceback.bridge;

/** Decides whether the value an {@link Accessor} reaches is the one a search looks for. */
public interface ClientMatcher {
    /**
     * Receives the accessor rather than the value, so each matcher reads the value itself, as
     * Condition does.
     */
    boolean accept(Accessor accessor);
}
