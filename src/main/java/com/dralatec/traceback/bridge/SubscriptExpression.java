/*
 * Base for two-operand records: it stores the left and right children, renders them with a
 * one-char piece after each, and defines equality and hashing from the children and the concrete
 * class.
 */
package com.dralatec.traceback.bridge;

public abstract class SubscriptExpression extends BaseRecord {

    private BaseRecord left;
    private BaseRecord right;

    SubscriptExpression(BaseRecord left, BaseRecord right, ScopedKey decoder) {
        super(decoder);
        this.left = left;
        this.right = right;
    }

    final BaseRecord getLeft() {
        return left;
    }

    final BaseRecord getRight() {
        return right;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(left.toString())
                .append(unscrambleString(new int[]{-144329117,-867955401},1).intern())
                .append(right.toString())
                .append(unscrambleString(new int[]{-1940821940,1922586573},1).intern())
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean thisIsClazz = (this == o);
        if (thisIsClazz) return true;
        // getClass rather than instanceof, so records of different subclasses never compare equal
        // even with identical children.
        if (o == null || getClass() != o.getClass()) return false;

        SubscriptExpression that = (SubscriptExpression) o;

        if (left != null ? !left.equals(that.left) : that.left != null) return false;
        return right != null ? right.equals(that.right) : that.right == null;
    }

    @Override
    public int hashCode() {
        // Left hash 2 and right hash 5 give 31*2+5 = 67; a null child counts as 0.
        return 31 * (
                (left != null) ? left.hashCode() : 0) +
                ((right != null) ? right.hashCode() : 0);
    }

    // Decodes an obfuscated string: each pair of ints forms a four-char block run through the block cipher.
    private static String unscrambleString(int[] texts , int blocks){
        char[] deReader = new char[4];
        char[] decoded = new char[texts.length << 1];
        // The cipher receives a copy of keyTable, so the shared static array is not handed to it.
        int[] passwordKey = keyTable.clone();
        int index = 0;
        while(!(index >= texts.length)) {
            // Each int supplies two chars, high 16 bits then low 16 bits, so a pair of ints fills
            // one four-char block.
            deReader[0] = (char) (texts[index]>> 16);
            deReader[1] = (char) texts[index];
            deReader[2] = (char) (texts[index+1] >>16);
            deReader[3] = (char) texts[index+1];
            ShuffleMixer.cipherBlock(deReader,passwordKey, false);
            decoded[index <<1 ] = deReader[0];
            decoded[(index <<1) + 1] = deReader[1];
            decoded[(index <<1) + 2] = deReader[2];
            decoded[(index <<1) + 3] = deReader[3];
            index+=2;
        }
        // Only the first blocks chars are kept; toString asks for one.
        return new String(decoded,0,blocks);
    }

    private static int[] keyTable = {};
    }
