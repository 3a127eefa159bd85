package com.dralatec.traceback.bridge;

/**
 * The four substitution tables ShuffleMixer's rounds read. They belong to the hidden strings'
 * cipher, so they stand empty here (all cells 0) and decode nothing.
 */
final class MixerTables {

    static final MixerTables instance = new MixerTables();

    final int[][] tables = new int[4][256];

    private MixerTables() {
    }
}
