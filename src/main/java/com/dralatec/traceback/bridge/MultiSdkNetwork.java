package com.dralatec.traceback.bridge;

/**
 * Descriptors (three SDK versions) of an ad network that has no stand-in SDK (nor bridge) in this
 * build; the network's name is a hidden string.
 */
final class MultiSdkNetwork {

    /**
     * Not instantiated. Only the nested descriptors are used.
     */
    private MultiSdkNetwork() {
    }

    static final class Primary extends AbsentNetwork {
    }

    static final class Secondary extends AbsentNetwork {
    }

    static final class Tertiary extends AbsentNetwork {
    }
}
