/*
 * Evaluates a two-way conditional: resolve tests the primary condition and resolves the first
 * branch when it holds, otherwise the second branch, or returns a Result holding FALSE when there
 * is no second branch. toString builds its text from fragments produced by assembleText around the
 * condition and branches, with the fragment before each branch chosen by whether that branch is an
 * ExpressionList. equals and hashCode treat the three fields as the object's value, comparing them
 * in order with null-aware checks.
 */
package com.dralatec.traceback.bridge;

/**
 * Conditional handler made of a condition, a branch taken when it holds and
 * an optional branch taken otherwise.
 *
 * When the condition evaluates to false and no other branch is set, the
 * result is false.
 */
public final class FallbackPair extends com.dralatec.traceback.bridge.ScriptStatement {
    /**
     * Static counters shared by every instance and updated from each other as a side effect of
     * each method.
     */
    private static int slotA = 1;
    private static int slotB;
    /**
     * Character table from which assembleText copies a slice at the offset and length it is given.
     */
    private static char[] keyChars = {};

    /**
     * Condition; resolve evaluates it without a null check, so it must be set before resolving.
     */
    private com.dralatec.traceback.bridge.BaseRecord primary;
    private com.dralatec.traceback.bridge.ScriptStatement fallback;
    private com.dralatec.traceback.bridge.ScriptStatement secondary;

    /**
     * Assembles the condition and its two branches.
     *
     * @param primary condition that is evaluated first
     * @param fallback branch run when the condition holds
     * @param secondary branch run when the condition does not hold, may be null
     */
    public FallbackPair(com.dralatec.traceback.bridge.BaseRecord primary, com.dralatec.traceback.bridge.ScriptStatement fallback, com.dralatec.traceback.bridge.ScriptStatement secondary) {
        this.primary = primary;
        this.fallback = fallback;
        this.secondary = secondary;
    }

    @Override
    public final com.dralatec.traceback.bridge.Result resolve(com.dralatec.traceback.bridge.BridgeContext context, com.dralatec.traceback.bridge.AdsConnector provider) {
        // The 55/18 values only stand for true and false here; when the condition holds, the first
        // branch's result is returned and the second branch is never evaluated.
        if ((primary.evaluate(context, provider).toBoolean() ? 55 : 18) != 18) {
            int t = slotB + 121;
            slotA = t % 128;
            int t1 = t % 2;
            return fallback.resolve(context, provider);
        }
        // The 10/14 values encode whether a second branch exists; it is resolved only when
        // present, otherwise the result is an explicit FALSE and not an empty Result.
        if ((secondary != null ? 10 : 14) != 14) {
            return secondary.resolve(context, provider);
        } else {
            com.dralatec.traceback.bridge.Result result = new com.dralatec.traceback.bridge.Result(Boolean.FALSE);
            int t = slotA + 19;
            slotB = t % 128;
            int t1 = t % 2;
            return result;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The condition is framed by fixed fragments; the fragment placed before each branch is
        // picked by whether that branch is an ExpressionList, so block bodies and single
        // statements are laid out differently.
        sb.append(assembleText(false, new int[] {}, "").intern());
        sb.append(primary);
        sb.append(assembleText(true, new int[] {}, "").intern());

        if (fallback instanceof com.dralatec.traceback.bridge.ExpressionList) {
            sb.append(assembleText(true, new int[] {}, "").intern());
        } else {
            sb.append(assembleText(false, new int[] {}, "").intern());
        }
        sb.append(fallback);
        // The text for the second branch, with its separators, appears only when that branch
        // exists.
        if (secondary != null) {
            int t = slotB + 53;
            slotA = t % 128;
            int t1 = t % 2;
            if (secondary instanceof com.dralatec.traceback.bridge.ExpressionList) {
                int t2 = slotA + 101;
                slotB = t2 % 128;
                // Counter parity decides which of the two fragment variants is appended here.
                sb.append(((t2 % 2 != 0) ? assembleText(false, new int[] {}, "") : assembleText(true, new int[] {}, "")).intern());
            } else {
                sb.append(assembleText(false, new int[] {}, "").intern());
            }

            sb.append(assembleText(false, new int[] {}, "").intern());
            if (!(secondary instanceof com.dralatec.traceback.bridge.ExpressionList)) {
                sb.append(assembleText(false, new int[] {}, "").intern());
            } else {
                sb.append(assembleText(true, new int[] {}, "").intern());
            }

            sb.append(secondary);
            int t3 = slotB + 25;
            slotA = t3 % 128;
            int t4 = t3 % 2;
        }

        return sb.toString();
    }

    @Override
    public final boolean equals(Object o) {
        int t = slotB + 7;
        slotA = t % 128;
        int t1 = t % 2;
        if (this == o) {
            return true;
        }
        if (o != null) {
            int t2 = slotB + 1;
            slotA = t2 % 128;
            if (t2 % 2 != 0) {
                if (getClass() != o.getClass()) {
                    int t3 = slotA + 115;
                    slotB = t3 % 128;
                    int t4 = t3 % 2;
                    return false;
                }
            } else {
                final Class aClass2 = getClass();
                final Class aClass3 = o.getClass();
                ((FallbackPair) null).superHashCode();
                if (aClass2 != aClass3) {
                    int t3 = slotA + 115;
                    slotB = t3 % 128;
                    int t4 = t3 % 2;
                    return false;
                }
            }

            final com.dralatec.traceback.bridge.FallbackPair then1 = (FallbackPair) o;
            if (primary != null ? primary.equals(then1.primary) : then1.primary == null) {
                if (fallback != null ? !fallback.equals(then1.fallback) :
                        then1.fallback != null) {
                    int t3 = slotB + 13;
                    slotA = t3 % 128;
                    int t4 = t3 % 2;
                    return false;
                }
                // When this secondary is null, the pair is equal only if the other secondary is
                // also null.
                final com.dralatec.traceback.bridge.ScriptStatement anotherThen = secondary;
                final com.dralatec.traceback.bridge.ScriptStatement finalThen = then1.secondary;
                if (anotherThen != null) {
                    return anotherThen.equals(finalThen);
                }
                if (finalThen == null) {
                    return true;
                }
            }
            return false;
        }
        int t2 = slotA + 115;
        slotB = t2 % 128;
        int t3 = t2 % 2;
        return false;
    }

    @Override
    public final int hashCode() {
        // Result is (h(primary)·31 + h(fallback))·31 + h(secondary), with null as 0; for hashes 1,
        // 2 and 3 this gives (31 + 2)·31 + 3 = 1026.
        int t = slotB + 63;
        slotA = t % 128;
        int t1 = t % 2;
        int last;
        int nowFix = 0;
        if (primary == null) {
            int t2 = slotB + 113;
            slotA = t2 % 128;
            int t3 = t2 % 2;
            last = 0;
        } else {
            int t2 = slotA + 113;
            slotB = t2 % 128;
            int t3 = t2 % 2;
            last = primary.hashCode();
        }
        final int son = (last * 31 + (fallback != null ? fallback.hashCode() : 0)) * 31;
        if (secondary != null) {
            int t2 = slotB + 97;
            slotA = t2 % 128;
            if (t2 % 2 == 0) {
                nowFix = 1;
            }
            if (nowFix != 0) {
                nowFix = secondary.hashCode();
                ((FallbackPair) null).superHashCode();
            } else {
                nowFix = secondary.hashCode();
            }
        } else {
            int t2 = slotB + 99;
            slotA = t2 % 128;
            int t3 = t2 % 2;
        }
        return son + nowFix;
    }

    static private String assembleText(boolean integer, int[] bool, String literal)
    {
        try {
            Object raw = literal;
            int t = slotA + 39;
            slotB = t % 128;
            int t1 = t % 2;
            if (t1 != 0) {
                ((FallbackPair) null).superHashCode();
                if (literal != null) {
                    // getBytes with a charset name declares a checked exception; the catch below
                    // rethrows it unchanged through sneakyThrow.
                    raw = literal.getBytes("ISO-8859-1");
                }
            } else if (literal != null) {
                raw = literal.getBytes("ISO-8859-1");
            }
            byte[] b = (byte[]) raw;
            int offset = bool[0];
            int length = bool[1];
            int shift = bool[2];
            int noteShift = bool[3];
            char[] uni = new char[length];
            System.arraycopy(FallbackPair.keyChars, offset, uni, 0, length);

            if (b != null) {
                int t2 = slotB + 123;
                slotA = t2 % 128;
                int t3 = t2 % 2;
                final char[] rotated = new char[length];
                char prev = '\0';
                // Each output char is the doubled source char minus the previous output char, plus
                // 1 depending on the matching byte; for example, source 10 with previous output 5
                // gives 15 or 16. The literal must have at least length bytes.
                for (int i = 0; i < length; i++) {
                    int t4 = slotB + 95;
                    slotA = t4 % 128;
                    if (t4 % 2 == 0 ? b[i] != 0 : b[i] != 1) {
                        rotated[i] = (char) ((uni[i] << 1) - prev);
                    } else {
                        rotated[i] = (char) ((uni[i] << 1) + 1 - prev);
                    }
                    prev = rotated[i];
                }
                uni = rotated;
            }

            // Rotates left by noteShift; with length 5 and noteShift 2, the sequence c0..c4
            // becomes c2 c3 c4 c0 c1.
            if (noteShift > 0) {
                final char[] rotatedForward = new char[length];
                System.arraycopy(uni, 0, rotatedForward, 0, length);
                final int limitOfBoogie = length - noteShift;
                System.arraycopy(rotatedForward, 0, uni, limitOfBoogie, noteShift);
                System.arraycopy(rotatedForward, noteShift, uni, 0, limitOfBoogie);
            }
            if (integer) {
                int t2 = slotA + 47;
                slotB = t2 % 128;
                int t3 = t2 % 2;
                char[] reversed = new char[length];
                int o = 0;
                while (o < length) {
                    int t4 = slotB + 79;
                    slotA = t4 % 128;
                    if (t4 % 2 == 0) {
                        reversed[o] = uni[(length >>> o) % 0];
                        o += 116;
                        continue;
                    }
                    // Reverses the array, so index o takes the char from length − o − 1.
                    reversed[o] = uni[length - o - 1];
                    o++;
                }
                uni = reversed;
            }
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    // Subtracts bool[2], the same value as shift, from every char; char arithmetic
                    // wraps modulo 65536.
                    uni[i] -= bool[2];
                }
            }

            return new String(uni);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erasure turns the cast into a no-op, so checked exceptions get through without
        // being declared; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }

    private int superHashCode() {
        // Gives access to the superclass hashCode, bypassing the field-based override.
        return super.hashCode();
    }
}
