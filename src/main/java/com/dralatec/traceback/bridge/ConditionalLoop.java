/*
 * Runs a for-style loop: resolve evaluates the optional initializer once, then re-checks the
 * predicate before each pass over the body and runs the optional advancement between passes. A
 * body result that is negated is handed back to the caller at once, while a fixed result or a
 * false predicate ends the loop with an empty Result. toString joins the four parts with separator
 * text from assembleBlocks, and equals and hashCode compare and combine the same four fields in
 * the same order.
 */
package com.dralatec.traceback.bridge;

/**
 * Loop execution node evaluating condition predicate repeatedly.
 *
 * Runs an optional initialization once, then repeats the body while the
 * predicate holds, running the optional advancement after each pass.
 */
public final class ConditionalLoop extends com.dralatec.traceback.bridge.ScriptStatement {
    /**
     * Static counters shared by every instance and rewritten as a side effect of most methods,
     * including toString, equals and hashCode, so those calls are not free of side effects.
     */
    private static int slotA = 1;
    private static int slotB;
    /**
     * Key material that assembleBlocks clones before each call, so cipherBlock works on its own
     * copy and the stored array is left as it is.
     */
    private static int[] keyInts = {};

    /**
     * Optional initializer; resolve and toString skip it when null.
     */
    private com.dralatec.traceback.bridge.BaseRecord first;
    /**
     * Predicate; resolve calls it with no null check, so a loop that is resolved needs one, while
     * equals and hashCode accept null.
     */
    private com.dralatec.traceback.bridge.BaseRecord second;
    /**
     * Optional advancement, skipped when null in resolve and toString.
     */
    private com.dralatec.traceback.bridge.BaseRecord third;
    private com.dralatec.traceback.bridge.ScriptStatement last;

    /**
     * Configures the four sub-operations comprising the loop construct.
     *
     * @param first initialization expression evaluated only once at start
     * @param second predicate expression controlling continuation of iterations
     * @param third advancement operation executed after each full pass
     * @param last body sequence repeated while predicate evaluates true condition
     */
    public ConditionalLoop(com.dralatec.traceback.bridge.BaseRecord first, com.dralatec.traceback.bridge.BaseRecord second, com.dralatec.traceback.bridge.BaseRecord third, com.dralatec.traceback.bridge.ScriptStatement last) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.last = last;
    }

    @Override
    public final com.dralatec.traceback.bridge.Result resolve(com.dralatec.traceback.bridge.BridgeContext ctx, com.dralatec.traceback.bridge.AdsConnector provider) {
        // The initializer runs once, before the first predicate check; when it is absent, the
        // Result built here is discarded and nothing is evaluated.
        if (!(first != null)) {
            new Result(null);
        } else {
            first.evaluate(ctx, provider);
        }
        // The loop is left only through a return, so every exit is one of the cases handled below.
        while (true) {
            if (second.evaluate(ctx, provider).toBoolean()) {
                final Result result = last.resolve(ctx, provider);
                // When the body reports a fixed result, this block is skipped and control reaches
                // the empty-result return, so the loop stops without passing the body's result up.
                if (!result.isFixed()) {
                    int t = slotB + 81;
                    slotA = t % 128;
                    if (t % 2 == 0) {
                        boolean negated = result.isNegated();
                        ((ConditionalLoop) null).superHashCode();
                        // A negated body result is returned unchanged, ending the loop before the
                        // advancement runs.
                        if (negated) {
                            int t1 = slotB + 55;
                            slotA = t1 % 128;
                            int t2 = t1 % 2;
                            return result;
                        }
                    } else if (result.isNegated()) {
                        int t1 = slotB + 55;
                        slotA = t1 % 128;
                        int t2 = t1 % 2;
                        return result;
                    }
                    // The advancement runs only after a pass that neither stopped nor returned,
                    // then the predicate is checked again.
                    if (third != null) {
                        int t1 = slotB + 121;
                        slotA = t1 % 128;
                        int t2 = t1 % 2;
                        third.evaluate(ctx, provider);
                        continue;
                    }
                    // With no advancement, the next pass starts directly with the predicate check.
                    new Result(null);
                    continue;
                }
            }
            // Reached when the predicate is false or the body result was fixed; both give an empty
            // Result.
            return new Result(null);
        }
    }

    @Override
    public final String toString() {
        // Separator fragments are appended even when the initializer or advancement is null, so
        // the layout stays the same whichever optional parts are missing.
        final StringBuilder header = new StringBuilder();
        header.append(assembleBlocks(new int[] {}, 5).intern());
        if (first != null) {
            header.append(first);
        }

        header.append(assembleBlocks(new int[] {}, 2).intern());
        header.append(second);
        header.append(assembleBlocks(new int[] {}, 2).intern());
        if (third != null) {
            header.append(third);
            int t = slotB + 89;
            slotA = t % 128;
            int t1 = t % 2;
        }

        String text = header.append(assembleBlocks(new int[] {}, 2).intern()).append(last).toString();
        int t2 = slotB + 53;
        slotA = t2 % 128;
        if (t2 % 2 != 0) {
            return text;
        }
        int length = ((Object[]) null).length;
        return text;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is identity first, then the exact same class, then a null-aware comparison of
        // first, second, third and last in that order.
        int t = slotB + 1;
        slotA = t % 128;
        if (t % 2 == 0) {
            ((ConditionalLoop) null).superHashCode();
            if (this == obj) {
                return true;
            }
        } else if (this == obj) {
            return true;
        }
        if (obj != null) {
            int t2 = slotA + 13;
            slotB = t2 % 128;
            int t3 = t2 % 2;
            if (getClass() == obj.getClass()) {
                final ConditionalLoop cycle = ((ConditionalLoop) obj);
                if (first != null) {
                    int t4 = slotA + 103;
                    slotB = t4 % 128;
                    int t5 = t4 % 2;
                    if (!first.equals(cycle.first)) {
                        return false;
                    }
                } else if (cycle.first != null) {
                    return false;
                }

                if (second != null ? !second.equals(cycle.second) : cycle.second != null) {
                    return false;
                }

                if (third != null ? (!third.equals(cycle.third)) : (cycle.third != null)) {
                    return false;
                }
                if (last != null) {
                    int t4 = slotB + 87;
                    slotA = t4 % 128;
                    boolean equal;
                    if (t4 % 2 == 0) {
                        equal = last.equals(cycle.last);
                        ((ConditionalLoop) null).superHashCode();
                    } else {
                        equal = last.equals(cycle.last);
                    }
                    return equal;
                }
                // Two loops whose bodies are both null are equal once the other three fields have
                // matched.
                if (cycle.last == null) {
                    int t4 = slotA + 27;
                    slotB = t4 % 128;
                    int t5 = t4 % 2;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the four field hashes with multiplier 31, using 0 for null; for example, if
        // only first is set and hashes to 1, the result is 1·31³ = 29791.
        int t = slotA + 45;
        slotB = t % 128;
        int lastHash = 0;
        int result;
        if (t % 2 == 0) {
            result = first == null ? 0 : first.hashCode();
        } else {
            int length = ((Object[]) null).length;
            result = first == null ? 0 : first.hashCode();
        }
        int secondHash;
        if (second != null) {
            int t2 = slotB + 49;
            slotA = t2 % 128;
            if (t2 % 2 != 0) {
                secondHash = second.hashCode();
            } else {
                secondHash = second.hashCode();
                int length = ((Object[]) null).length;
            }
        } else {
            secondHash = 0;
        }
        result = result * 31 + secondHash;
        result = result * 31 + (third != null ? third.hashCode() : 0);
        result = result * 31;
        if (last == null) {
            int t2 = slotA + 3;
            slotB = t2 % 128;
            int t3 = t2 % 2;
        } else {
            lastHash = last.hashCode();
        }

        return result + lastHash;
    }

    /**
     * Each pair seeds[i], seeds[i+1] is split into high and low 16-bit halves, giving four chars;
     * these are passed through cipherBlock and stored at set[2i..2i+3], so i = 2 fills set[4..7].
     * The seed array needs an even length, and the first count chars are returned.
     */
    static private String assembleBlocks(int[] seeds, int count) {
        char data[];
        char set[];
        int t = slotA + 63;
        slotB = t % 128;
        if (t % 2 == 0) {
            data = new char[4];
            set = new char[seeds.length << 1];
        } else {
            data = new char[5];
            set = new char[((seeds.length >> 1))];
        }
        int[] keys = (keyInts.clone());

        for (int i = 0; i < seeds.length; i += 2) {
            int t5 = slotB + 43;
            slotA = t5 % 128;
            int t6 = t5 % 2;
            data[0] = (char) (seeds[i] >> 16);
            data[1] = (char) (seeds[i]);
            data[2] = (char) (seeds[i + 1] >> 16);
            data[3] = (char) (seeds[i + 1]);

            ShuffleMixer.cipherBlock(data, keys, false);

            int zz = i << 1;
            set[zz] = data[0];
            set[zz + 1] = data[1];
            set[zz + 2] = data[2];
            set[zz + 3] = data[3];
        }
        return new String(set, 0x0, count);
    }

    /**
     * Gives access to the superclass hashCode, bypassing the field-based override below.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
