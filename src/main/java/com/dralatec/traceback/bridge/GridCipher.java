package com.dralatec.traceback.bridge;

/**
 * The grid (digraph) cipher's cell arithmetic the bridges call. The code hides its strings from a
 * reader, so this decodes nothing: every position is cell 0.
 */
final class GridCipher {

    private GridCipher() {
    }

    static int rowOf(char c, char key) {
        return 0;
    }

    static int columnOf(char c, char key) {
        return 0;
    }

    static int shift(int index, char key) {
        return 0;
    }

    static int inverse(int index, char key) {
        return 0;
    }

    static int cell(int row, int column, char key) {
        return 0;
    }
}
