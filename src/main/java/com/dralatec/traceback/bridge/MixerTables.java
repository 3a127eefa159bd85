package com.dralatec.traceback.bridge;

/**
 * The four S-box tables that {@link ShuffleMixer}'s round function reads. Their contents are part of
 * the code's hidden strings, so they stand as zeros: the rounds run and decode nothing.
 */
final class MixerTables {
    static final MixerTables instance = new MixerTables();

    /**
     * Indexed by a byte value, 0 to 255. Any other index throws.
     */
    final int[][] tables = new int[4][256];
}
