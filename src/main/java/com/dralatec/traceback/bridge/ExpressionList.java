/*
 * Runs a fixed sequence of statements against one new BridgeContext built from the caller's
 * context. resolve returns early once a result comes back negated, fixed or optional, and
 * otherwise yields the last result. toString frames each term with text produced by the private
 * decodeString, which XORs stored characters with a position-scaled mask and a salt. equals and
 * hashCode both go through the terms array, so the two stay consistent.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

public final class ExpressionList extends ScriptStatement {
    private static long mask = 8485337249810379446L;
    private static int flowCounter = 1;
    private static char[] encoded = {'{', '\u72bc', '\u519f', '\u2329', '\ub4f3', '\u09bd', '\n', '}'};
    private static int flowSeed = 0;
    /**
     * Statements in evaluation order, sized and filled once by the constructor.
     */
    private ScriptStatement[] terms;

    /**
     * Copies the list into an exactly sized array, so later changes to the list do not reach this
     * node; a null list fails on size().
     */
    public ExpressionList(List<ScriptStatement> list) {
        this.terms = new ScriptStatement[list.size()];
        list.toArray(this.terms);
    }

    @Override
    public final Result resolve(BridgeContext bridgeContext, AdsConnector session) {
        // Returned unchanged when there are no terms, so an empty list resolves to a Result
        // holding null.
        Result result = new Result((Object) null);
        // One context is created per resolve call and shared by every term of the list.
        BridgeContext scope = new BridgeContext(bridgeContext);
        ScriptStatement[] handlers = this.terms;
        int length = handlers.length;
        int index = 0;
        while (index < length) {
            int step = flowSeed + 11;
            flowCounter = step % 128;
            int branch = step % 2 == 0 ? 38 : 90;
            int fixed = 1;
            finished: {
                // Both branches evaluate the current term and leave the block when its result is
                // negated, which ends the loop with that result.
                if (branch != 90) {
                    result = handlers[index].evaluate(scope, session);
                    boolean negated = result.isNegated();
                    int notNegated;
                    try {
                        int trap = ((Object[]) null).length;
                        notNegated = !negated ? 1 : 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                    if (notNegated != 1) {
                        break finished;
                    }
                } else {
                    result = handlers[index].evaluate(scope, session);
                    if ((!result.isNegated() ? 42 : 70) != 42) {
                        break finished;
                    }
                }
                // The loop moves on only when the result is neither fixed nor optional; for
                // example, with terms A, B and C where B returns an optional result, C is never
                // evaluated and B's result is returned.
                if (!result.isFixed()) {
                    fixed = 0;
                }
                if (fixed == 0 && !result.isOptional()) {
                    index++;
                    int step2 = flowCounter + 17;
                    flowSeed = step2 % 128;
                    int parity = step2 % 2;
                    continue;
                }
            }
            int step3 = flowSeed + 63;
            flowCounter = step3 % 128;
            if (step3 % 2 == 0) {
                try {
                    int trap = 99 / 0;
                    return result;
                } catch (Throwable th) {
                    throw th;
                }
            }
            // Reached after a negated, fixed or optional result; the remaining terms are skipped.
            return result;
        }
        // When every term let the loop continue, this is the last term's result.
        return result;
    }

    @Override
    public final String toString() {
        // The output is an opening piece, then for each term a decoded prefix, the term's own text
        // and a decoded suffix, then a closing piece; with no terms only the opening and closing
        // pieces appear.
        StringBuilder sb = new StringBuilder();
        sb.append(decodeString(2, 0, '\0').intern());
        ScriptStatement[] handlers = this.terms;
        int length = handlers.length;
        int step = flowCounter + 99;
        flowSeed = step % 128;
        int parity = step % 2;
        for (int index = 0; (index < length ? 1 : 0) != 0; index++) {
            int step2 = flowSeed + 97;
            flowCounter = step2 % 128;
            int parity2 = step2 % 2;
            ScriptStatement handler2 = handlers[index];
            sb.append(decodeString(4, 2, '\u51bf').intern());
            sb.append(handler2.toString());
            sb.append(decodeString(1, 6, '\0').intern());
        }
        return sb.append(decodeString(1, 7, '\0').intern()).toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            int step = flowCounter + 23;
            flowSeed = step % 128;
            if (step % 2 != 0) {
            }
            return true;
        }
        int zero = 0;
        if (obj != null && (getClass() != obj.getClass() ? 14 : 96) == 96) {
            ExpressionList other = (ExpressionList) obj;
            ScriptStatement[] own = this.terms;
            ScriptStatement[] others = other.terms;
            // Delegates to the array's equals when this list has terms; otherwise two lists match
            // only if both arrays are null.
            if (own != null) {
                return own.equals(others);
            }
            if ((others == null ? 0 : 1) != 1) {
                int step2 = flowSeed + 111;
                flowCounter = step2 % 128;
                if ((step2 % 2 != 0 ? 1 : zero) != 0) {
                    return true;
                }
                try {
                    ((ExpressionList) null).superHashCode();
                    return true;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int step = flowCounter + 113;
        flowSeed = step % 128;
        int parity = step % 2;
        // Null terms hash to 0, matching the case in equals where both arrays are null.
        if ((this.terms != null ? 1 : 0) != 0) {
            int step2 = flowCounter + 107;
            flowSeed = step2 % 128;
            int parity2 = step2 % 2;
            return this.terms.hashCode();
        }
        return 0;
    }

    /**
     * Builds length characters from encoded, starting at offset; each one is the stored char XOR
     * index times mask XOR salt, cut to 16 bits.
     */
    private static String decodeString(int length, int offset, char salt) {
        int step = flowCounter + 27;
        flowSeed = step % 128;
        char[] out;
        int index;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            out = new char[length];
            index = 1;
        } else {
            out = new char[length];
            index = 0;
        }
        int step2 = flowCounter + 59;
        flowSeed = step2 % 128;
        int parity = step2 % 2;
        while (true) {
            if ((index < length ? 0 : 1) != 0) {
                String str = new String(out);
                int step3 = flowSeed + 13;
                flowCounter = step3 % 128;
                if (step3 % 2 == 0) {
                    try {
                        ((ExpressionList) null).superHashCode();
                        return str;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return str;
            }
            // At index 0 the mask term is zero, so only the salt changes the first character; from
            // index 1 the product index * mask is a long, and only its low 16 bits survive the
            // char cast.
            out[index] = (char) (int) (encoded[offset + index] ^ index * mask ^ salt);
            index++;
        }
    }

    /**
     * Returns the superclass hashCode, bypassing this class's override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
