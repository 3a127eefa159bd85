/*
 * Accepts any accessor whose current value is a String.
 */
package com.dralatec.traceback.bridge;

final class StringValueMatcher implements ClientMatcher {
    @Override
    public final boolean accept(Accessor accessor) {
        return accessor.get() instanceof String;
    }
}
