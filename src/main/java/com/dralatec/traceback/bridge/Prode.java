package com.dralatec.traceback.bridge;

/** The build's mode flags: this build links the outside SDKs directly, so their classes are named by class literals. */
final class Prode {
    private static final boolean DIRECT_REFERENCE_MODE = true;

    private Prode() {
    }

    static boolean isDirectReferenceMode() {
        return DIRECT_REFERENCE_MODE;
    }
}
