package com.dralatec.traceback.bridge;

/**
 * The grid cipher's cell arithmetic the files call. The code hides its strings from a reader, so
 * this decodes nothing: every position is cell 0.
 */
final class CharCipher {

    /**
     * Each method here ignores both arguments, so every caller gets the same result whatever char
     * or key it passes.
     */
    static int row(char c, char key) {
        return 0;
    }

    static int column(char c, char key) {
        return 0;
    }

    static int rowOf(char c, char key) {
        return 0;
    }

    static int colOf(char c, char key) {
        return 0;
    }

    static int invert(int index, char key) {
        return 0;
    }

    static int mirror(int index, char key) {
        return 0;
    }

    static int lookup(int row, int column, char key) {
        return 0;
    }

    static int toIndex(int row, int column, char key) {
        return 0;
    }
}
