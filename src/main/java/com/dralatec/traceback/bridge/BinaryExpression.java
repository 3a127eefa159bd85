/*
 * Defines an abstract expression node that holds a left and a right operand and leaves the
 * operator to subclasses through operatorSymbol. toString renders the left operand, a decoded
 * separator, the operator, a second decoded separator and the right operand. Equality and hashing
 * depend on the runtime class and on both operands, with null operands allowed.
 */
package com.dralatec.traceback.bridge;

/**
 * Binary expression.
 */
public abstract class BinaryExpression extends BaseRecord {

    private BaseRecord left;
    private BaseRecord right;

    public BinaryExpression(BaseRecord left, BaseRecord right, ScopedKey decoder) {
        super(decoder);
        this.left = left;
        this.right = right;
    }

    public final BaseRecord getLeft() {
        return this.left;
    }

    public final BaseRecord getRight() {
        return this.right;
    }

    public abstract String operatorSymbol();

    /**
     * Each separator is decoded on every call and interned, so repeated renderings share one
     * String instance for each separator.
     */
    @Override
    public String toString() {
        return new StringBuilder().append(left)
                .append(decodeString("").intern())
                .append(operatorSymbol())
                .append(decodeString("").intern())
                .append(right).toString();
    }

    /**
     * The exact getClass check keeps two different subclasses with the same operands unequal, even
     * though the operator symbol itself is never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null) { return false; }
            if (getClass() != o.getClass()) {
                return false;
            }

            BinaryExpression that = (BinaryExpression) o;
            if (left != null ? !left.equals(that.left) : that.left != null) { return false; }
            return right != null ? right.equals(that.right) : that.right == null;
        }

        return true;
    }

    /**
     * Uses only the operands and not the class; this stays consistent with equals, since equal
     * objects always have equal operands.
     */
    @Override
    public int hashCode() {
        int result = left != null ? left.hashCode() : 0;
        result = 31 * result + (right != null ? right.hashCode() : 0);
        return result;
    }

    private static char keyA = '\ua011';
    private static char keyB = '\u6ce1';
    private static char keyC = '\u05cd';
    private static char keyD = '\u1e37';

    // Decodes an obfuscated string constant two characters at a time; the first decoded char holds the length.
    private static String decodeString(String input) {
        char[] data = input != null ? input.toCharArray() : null;
        char[] result = new char[data.length];
        char[] buffer = new char[2];
        for (int i = 0; i < data.length; i += 2) {
            buffer[0] = data[i];
            buffer[1] = data[i + 1];
            TeaPairCipher.decipher(buffer, keyC, keyB, keyA, keyD);
            result[i] = buffer[0];
            result[i + 1] = buffer[1];
        }

        return new String(result, 1, result[0]);
    }

}
