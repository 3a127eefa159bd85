package com.dralatec.traceback.bridge;

/**
 * Build mode of the SDK. This build is compiled together with the ad and attribution SDKs it
 * traces (stand-ins in stubs/), so their classes are reached through direct class references
 * rather than looked up by their (hidden) names.
 */
final class Prode {

    /**
     * Constant true, so all three accessors return the same value and every check takes the
     * direct-reference path.
     */
    private static final boolean DIRECT_REFERENCES = true;

    private Prode() {
    }

    static boolean isActive() {
        return DIRECT_REFERENCES;
    }

    static boolean isEnabled() {
        return DIRECT_REFERENCES;
    }

    static boolean isDirectReferenceMode() {
        return DIRECT_REFERENCES;
    }
}
