/*
 * Divides two evaluated operands for the arithmetic base class, choosing double, long or int
 * division from the operand types, and builds its operator symbol from the static mask table
 * through a chain of reversible character steps.
 */
package com.dralatec.traceback.bridge;

import java.io.UnsupportedEncodingException;

public final class DivideExpression extends ArithmeticExpression {

    public DivideExpression(BaseRecord left, BaseRecord right, ScopedKey decoder) {
        super(left, right, decoder);
    }

    @Override
    public final Number calculate(Number l, Number r) {
        // Double wins over Long, and Long over everything else, so 7 and 2L give 3L while 7.0 and
        // 2 give 3.5; any other pairing, such as two Integers, is truncated int division.
        if (l instanceof Double || r instanceof Double) {
            double result = l.doubleValue() / r.doubleValue();
            return result;
        } else if (l instanceof Long || r instanceof Long) {
            return l.longValue() / r.longValue();
        } else {
            return l.intValue() / r.intValue();
        }

    }

    @Override
    public final String operatorSymbol() { return unscrambleWith(false, new int[0], "").intern();
    }

    // Decodes an obfuscated string from the mask table using the given offset, length, subtraction and rotation.
    private static String unscrambleWith(boolean noFire, int shiftRotate[], String protonMesh) {
        byte pathToUnscramble[];
        if (protonMesh != null) {
            try {
                pathToUnscramble = protonMesh.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e1) {
                throw new RuntimeException(e1);
            }
        }
        else {
            pathToUnscramble = null;
        }
        // shiftRotate must hold at least four entries: start offset into mask, character count,
        // amount to subtract, and rotation distance.
        int hashShift = shiftRotate[0], length = shiftRotate[1], subtractShift = shiftRotate[2], burnShift = shiftRotate[3];
        char pugBoy[] = mask;
        char seconds[] = new char[length];
        System.arraycopy(pugBoy, hashShift, seconds, 0, length);
        ASSERT: {
            if (pathToUnscramble != null) {
                char deBuilder[] = new char[length];
                char deGuild = 0;
                for(int index = 0; index < length; index ++){
                    int current = seconds[index];
                    // Each char is doubled, plus one when the matching byte is 1, then reduced by
                    // the previous output char, so protonMesh needs at least length bytes.
                    int shifted = pathToUnscramble[index] == 1 ? (current << 1) + 1 : current << 1;
                    int unscrambledC = shifted - deGuild;
                    deBuilder[index] = (char) unscrambledC;
                    deGuild = deBuilder[index];
                }
                seconds = deBuilder;
            }
        }
        ROTATE:
        if (burnShift > 0) {
            char beans[] = new char[length];
            System.arraycopy(seconds, 0, beans, 0, length);
            // Moves the first burnShift chars to the end: length 5 and burnShift 2 turn abcde into
            // cdeab; burnShift must not exceed length.
            int splitPoint = length - burnShift;
            System.arraycopy(beans, 0, seconds, splitPoint, burnShift);
            System.arraycopy(beans, burnShift, seconds, 0, splitPoint);
        }
        NOFIRE: {
            if (noFire) {
                char reversed  [] = new char[length];
                for (int index = 0; index < length; index++) {
                    char mirrored = seconds[length - index - 1];
                    char copied   = mirrored;
                    reversed[index] = copied;
                }
                seconds = reversed;
            }
        }
        bark:{
            if (subtractShift>0) {
                for (int index = 0; index < length; index++) {
                    // Char arithmetic wraps, so subtracting below zero yields high values rather
                    // than negatives.
                    seconds[index] -= subtractShift;
                }
            }
        }
        return new String(seconds);
    }
    private static char[] mask = new char[] {'\u0017',};
}
