/*
 * Decides equality for the comparison base class: values whose text parses as a number compare by
 * value, anything else by reference.
 */
package com.dralatec.traceback.bridge;

public final class EqualExpression extends ComparisonExpression {

    public EqualExpression(BaseRecord left, BaseRecord right, ScopedKey decoder) {
        super(left, right, decoder);
    }

    @Override
    final boolean matchesCompareResult(int result) {
        // compareTo ignores scale, so 2 and 2.00 count as equal.
        return (result == 0);
    }

    @Override
    final boolean matchesObjects(Object l, Object r) {
        // Identity, not equals, so two separate but identical non-numeric strings compare unequal.
        return (l == r);
    }

    @Override
    public final String operatorSymbol() {
    return unscrambleText("").intern();
}

    private static char keyOne = '\u62e3' , keyTwo = '\ubc61';
    private static char keyThree = '\u71e0' , keyFour = '\u52cf';

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
    private static String unscrambleText(String text){
        char[] readerUnscramble = text == null? null : text.toCharArray();
        char deUnscramble[] = new char[readerUnscramble.length];
        char deFreezing[] = new char[2];
        // Input length must be even; each pass deciphers one pair, with the keys passed in the
        // order keyTwo, keyOne, keyThree, keyFour.
        for (int location = 0; location < readerUnscramble.length; location += 2) {
            deFreezing[0] = readerUnscramble[location];
            deFreezing[1] = readerUnscramble[location + 1];
            TeaPairCipher.decipher(deFreezing,keyTwo,keyOne,keyThree,keyFour);
            deUnscramble[location] = deFreezing[0];
            deUnscramble[location + 1 ] = deFreezing[1];
        }
        char cipherLength = deUnscramble[0];
        // Starts after the length char and copies cipherLength chars.
        return new String(deUnscramble, 1,cipherLength);
    }
}
