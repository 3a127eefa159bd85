package com.dralatec.traceback.bridge;

// How the debug screen picks a payload's fields: DEFAULT keeps the configured tags only, ALTERNATE keeps all
public enum SourceType {
    /**
     * Declaration order sets each constant's ordinal.
     */
    DEFAULT,
    ALTERNATE
}
