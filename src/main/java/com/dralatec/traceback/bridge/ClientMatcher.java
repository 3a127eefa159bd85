package com.dralatec.traceback.bridge;

/** Tells ReferenceFinder whether a value it reached is the one searched for. */
interface ClientMatcher {
    boolean accept(Accessor accessor);
}
