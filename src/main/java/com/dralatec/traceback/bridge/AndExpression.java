/*
 * Evaluates a logical and of two sub-expressions and supplies the operator's display text. resolve
 * turns each side's Result into a boolean and wraps the combined value in a new Result.
 * operatorSymbol builds its text on each call through decodePair, which reads the static
 * substitution table and key.
 */
package com.dralatec.traceback.bridge;

/**
 * {@code BinaryExpression} implementation used to evaluate
 * 'and' expression
 */

public final class AndExpression extends BinaryExpression {

    public AndExpression(BaseRecord left, BaseRecord right, ScopedKey decoder) {
        super(left, right, decoder);
    }

    @Override
    public Result resolve(BridgeContext context, AdsConnector connector) {

        // Java's && short-circuits, so when the left side converts to false the right operand is
        // never evaluated and nothing it would do or throw happens.
        return new Result(getLeft().evaluate(context, connector).toBoolean()
                && getRight().evaluate(context, connector).toBoolean());
    }

    @Override
    public String operatorSymbol() {
        // The text is rebuilt on every call and interned, so repeated calls return the same String
        // instance.
        return decodePair((byte) 71, "mm", 2).intern();

    }

    private static char xorKey = 1;
    private static char[] substitutionTable = {38};

    // Decodes the text two chars at a time through the cipher grid; equal pairs and an odd last char are only shifted.
    private static String decodePair(byte shift, String text, int length) {
        char[] input = text != null ? text.toCharArray() : null;
        char[] left = substitutionTable;
        char key = xorKey;
        char[] output = new char[length];
        int index;
        // True exactly when length is odd: for 5 the count drops to 4, index 4 is only shifted,
        // and the loop covers pairs 0-1 and 2-3.
        if ((length % 2 != 0 ? 15 : 23) != 23) {
            length--;
            output[length] = (char) (input[length] - shift);
        }
        if (length > 1) {
            for (index = 0; index < length; index += 2) {
                char left1 = input[index];
                char right1 = input[(index + 1)];
                // True when the two chars differ; only such pairs go through the grid lookups.
                if ((left1 == right1 ? 82 : 21) != 82) {
                    int row1 = CharCipher.row(left1, key);
                    int col1 = CharCipher.column(left1, key);
                    int row2 = CharCipher.row(right1, key);
                    int col2 = CharCipher.column(right1, key);
                    // Same column: both rows pass through CharCipher.invert, and the looked-up
                    // cells index the table.
                    if (col1 == col2) {
                        row1 = CharCipher.invert(row1, key);
                        row2 = CharCipher.invert(row2, key);
                        col1 = CharCipher.lookup(row1, col1, key);
                        col2 = CharCipher.lookup(row2, col2, key);
                        output[index] = left[col1];
                        output[(index + 1)] = left[col2];
                    } else if (row1 == row2) {
                        col1 = CharCipher.invert(col1, key);
                        col2 = CharCipher.invert(col2, key);
                        row1 = CharCipher.lookup(row1, col1, key);
                        row2 = CharCipher.lookup(row2, col2, key);
                        output[index] = left[row1];
                        output[(index + 1)] = left[row2];
                    } else {
                        // Different row and column: each char takes the cell at its own row and
                        // the other char's column.
                        int cell1 = CharCipher.lookup(row1, col2, key);
                        int cell2 = CharCipher.lookup(row2, col1, key);
                        output[index] = left[cell1];
                        output[(index + 1)] = left[cell2];
                    }
                } else {
                    // Equal chars skip the grid and are only lowered by shift.
                    output[index] = (char) (left1 - shift);
                    output[(index + 1)] = (char) (right1 - shift);
                }
            }
        }
        return new String(output);
    }
}
