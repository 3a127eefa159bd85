/*
 * Combines a condition (first) with a handler (second). resolve evaluates the condition, and while
 * it is true it asks the handler for a Result. It returns an empty Result when the condition is
 * false or the handler's result is fixed, and returns the handler's result once that result is
 * negated. Otherwise it loops and evaluates the condition again. equals and hashCode compare both
 * fields and allow null, and toString joins them with two strings produced by decode. Methods
 * advance the static counters cursor and slot, each reduced % 128, and their parity selects
 * between paths.
 */
package com.dralatec.traceback.bridge;

/**
 * Handler that consults a delegate handler only when a condition holds.
 */
public final class FallbackStep extends ScriptStatement {

    /**
     * Shared by all instances and threads; updated with % 128 and read for parity in resolve,
     * equals, hashCode and decode.
     */
    static private int cursor = 1;
    static private int mixA;
    static private int slot;
    /**
     * mixA, mixB and mixC are XORed into every char decode produces; after the char cast only
     * their low 16 bits matter.
     */
    static private char mixB = '\u7afd';
    static private long mixC;
    /**
     * The constructor checks neither field for null; resolve dereferences both, while equals and
     * hashCode treat null as a valid value.
     */
    private BaseRecord first;
    private ScriptStatement second;

    /**
     * Creates a new FallbackStep.
     *
     * @param first  condition evaluated before the handler is consulted
     * @param second handler consulted when the condition is met
     */
    public FallbackStep(BaseRecord first, ScriptStatement second) {
        this.second = second;
        this.first = first;
    }

    @Override
    public final Result resolve(BridgeContext context, AdsConnector session) {
        // The loop repeats only when the condition holds and the handler's result is neither fixed
        // nor negated; each pass evaluates the condition again.
        while (true) {
            if (this.first.evaluate(context, session).toBoolean()) {
                int next = cursor + 71;
                slot = next % 128;
                Result result;
                if (next % 2 != 0) {
                    result = this.second.resolve(context, session);
                    boolean fixed = result.isFixed();
                    // deliberately throws NullPointerException
                    ((FallbackStep) null).superHashCode();
                    if (fixed) {
                        return new Result(null);
                    }
                } else {
                    result = this.second.resolve(context, session);
                    if (result.isFixed()) {
                        return new Result(null);
                    }
                }
                int step = cursor + 5;
                slot = step % 128;
                if (step % 2 != 0) {
                    boolean negated = result.isNegated();
                    int length = ((Object[]) null).length;
                    if (!negated) {
                        continue;
                    }
                } else if (!result.isNegated()) {
                    continue;
                }
                return result;
            }
            // A false condition ends resolve at once with an empty Result, and the handler is not
            // consulted.
            return new Result(null);
        }
    }

    @Override
    public final String toString() {
        String text = decode(563339243, "", "\0\0\0\0", '\0', "").intern() + this.first + decode(0, "", "\0\0\0\0", '\u92ef', "").intern() + this.second;
        int next = slot + 55;
        cursor = next % 128;
        return text;
    }

    @Override
    public final boolean equals(Object object) {
        int next = slot + 79;
        cursor = next % 128;
        if (next % 2 == 0) {
            // deliberately throws ArithmeticException
            int trap = 16 / 0;
        }
        if (this == object) {
            int step = slot + 67;
            cursor = step % 128;
            return step % 2 != 0;
        }
        if (object != null) {
            int step = cursor + 113;
            slot = step % 128;
            // The exact runtime class must match, so an instance of any other class is never
            // equal.
            if (this.getClass() == object.getClass()) {
                FallbackStep other = (FallbackStep) object;
                boolean firstEqual;
                // Null-safe comparison of first: two null fields count as equal, and a non-null
                // field delegates to its own equals.
                if (this.first != null) {
                    int check = cursor + 53;
                    slot = check % 128;
                    firstEqual = this.first.equals(other.first);
                } else {
                    firstEqual = other.first == null;
                }
                if (!firstEqual) {
                    int check = slot + 69;
                    cursor = check % 128;
                    if (check % 2 == 0) {
                        ((FallbackStep) null).superHashCode();
                    }
                    return false;
                }
                if (this.second != null) {
                    int check = slot + 93;
                    cursor = check % 128;
                    boolean equalsValue = this.second.equals(other.second);
                    if (check % 2 == 0) {
                        int length = ((Object[]) null).length;
                    }
                    return equalsValue;
                }
                // Reached only when this.second is null, so equality requires other.second to be
                // null as well.
                if (other.second == null) {
                    int check = slot + 63;
                    cursor = check % 128;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int next = cursor + 123;
        slot = next % 128;
        if (next % 2 != 0) {
            // deliberately throws ArithmeticException
            int trap = 10 / 0;
        }
        int resultHash;
        if (this.first != null) {
            resultHash = this.first.hashCode();
        } else {
            int step = slot + 125;
            cursor = step % 128;
            resultHash = 0;
        }
        // Combined as hash(first) * 31 + hash(second), with null counting as 0; for example hashes
        // 2 and 5 give 67.
        return resultHash * 31 + (this.second != null ? this.second.hashCode() : 0);
    }

    /**
     * Works on copies of state and counter. flip is XORed into the first state char and shift is
     * added to counter char 2. For each index, SwapMixer.mixPair updates both copies, and data
     * char i is then XORed with state char (i + 3) % 4 and the three mix fields. Index 0 therefore
     * uses state char 3 and index 1 uses state char 0.
     */
    private static String decode(int shift, String state, String counter, char flip, String data) {
        char[] raw = null;
        if (data != null) {
            raw = data.toCharArray();
            int next = slot + 73;
            cursor = next % 128;
        }
        char[] counterArr = counter != null ? counter.toCharArray() : null;
        char[] stateArr = null;
        if (state != null) {
            int next = cursor + 113;
            slot = next % 128;
            if (next % 2 != 0) {
                stateArr = state.toCharArray();
                ((FallbackStep) null).superHashCode();
            } else {
                stateArr = state.toCharArray();
            }
        }
        // data, state and counter must all be non-null by this point, or clone and raw.length
        // fail.
        char[] saltArr = stateArr.clone();
        char[] seedArr = counterArr.clone();
        saltArr[0] = (char) (flip ^ saltArr[0]);
        // The cast keeps only the low 16 bits of shift, and the addition wraps modulo 65536; a
        // shift of 65537 adds 1.
        seedArr[2] += (char) shift;
        int len = raw.length;
        char[] result = new char[len];
        for (int idx = 0; idx < len; idx++) {
            SwapMixer.mixPair(saltArr, seedArr, idx);
            result[idx] = (char) (int) (raw[idx] ^ saltArr[(idx + 3) % 4] ^ mixC ^ mixA ^ mixB);
        }
        return new String(result);
    }

    /**
     * Calls the inherited hashCode directly, bypassing the override above.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
