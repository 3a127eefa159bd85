package com.dralatec.traceback.bridge;

/**
 * Base class for expressions between objects that cannot be compared.
 */
public abstract class IncomparableExpression extends ComparisonExpression {

    public IncomparableExpression(BaseRecord left, BaseRecord right, ScopedKey decoder) {
        super(left, right, decoder);
    }

    @Override
    final boolean matchesObjects(Object left, Object right) {
        throw new RuntimeException(
                unscrambleReturn("").intern()
                        + left + unscrambleReturn("").intern() + right);
    }

    // Decodes an obfuscated string; the first char is the key for the remaining chars.
    private static String unscrambleReturn(String thisIsFine){
        char[] readerUnscramble = thisIsFine == null ? null : thisIsFine.toCharArray();
        char primaryKey = readerUnscramble[0];
        int what = readerUnscramble.length;
        char deUnscramble[] = new char[what - 1];

        for (int index = 1 ; index < readerUnscramble.length; index++) {
            deUnscramble[index - 1] = (char) (readerUnscramble[index] ^ index * primaryKey ^ Moss);
        }
        return new String(deUnscramble);
    }

    private static long Moss = -6883883341549137671L;
}
