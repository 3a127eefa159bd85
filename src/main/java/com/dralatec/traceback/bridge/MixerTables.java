package com.dralatec.traceback.bridge;

/**
 * The substitution tables ShuffleMixer's rounds read. Their contents are part of how the code
 * hides its strings, so they are not here: every entry is 0 and the mixer decodes nothing.
 */
final class MixerTables {
    static final MixerTables instance = new MixerTables();

    final int[][] tables = new int[4][256];
}
