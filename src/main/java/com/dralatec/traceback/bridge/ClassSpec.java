/*
 * Holds a record made of an owner Class, an int flags value, a boolean exposed as
 * isExactReturnType, parameter and exception type lists and an int modifiers value, on top of the
 * start, end, enabled and index state that ScriptableFunction keeps. Script callers reach it by
 * name through dispatch: one call sets every field at once, the others read single fields back,
 * and any other name goes to the base class. The nested Builder sets the same fields one named
 * call at a time on a single shared instance. Both dispatch methods compare the incoming name
 * against strings built by their own decryptString.
 */
package com.dralatec.traceback.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Names not handled here are passed up to ScriptableFunction.dispatch, which serves the start,
 * end, enabled and index state this class reuses.
 */
public class ClassSpec extends ScriptableFunction {
    /**
     * Passed as the key to every CharCipher call in decryptString.
     */
    private static char xorKey = 6;

    /**
     * Output table that decryptString indexes with the position CharCipher.lookup returns, so
     * every lookup must fall inside it.
     */
    private static char[] charTable2 = {};

    private boolean enabled2;
    private List<Class> exceptionTypes;
    private int modifiers;
    private Class owner;
    private int flags;
    /**
     * reset clears this list in place rather than replacing it, and case 0 of dispatch swaps in
     * the caller's list, so after that a reset empties the caller's list too.
     */
    private List<Class> parameterTypes = new ArrayList<Class>();

    /**
     * reset sets every field here and in the base, so a new instance matches one that has been
     * reset.
     */
    public ClassSpec() { reset(); }

    @Override
    protected final void reset() {
        super.reset();
        this.owner = null;
        this.flags = 0;
        this.enabled2 = true;
        this.parameterTypes.clear();
        // Until set, getExceptionTypes returns null rather than an empty list, and getModifiers
        // returns -1.
        this.exceptionTypes = null;
        this.modifiers = -1;
    }

    public final Class getOwner() { return owner; }
    public final int getFlags() { return flags; }
    public final boolean isExactReturnType() { return enabled2; }
    public final List<Class> getParameterTypes() { return parameterTypes; }
    public final List<Class> getExceptionTypes() { return exceptionTypes; }
    public final int getModifiers() { return modifiers; }

    @Override
    public final Object dispatch(String rpcName, List<Object> args, ResultListener adsListener, BridgeContext bridgeContext) {
        // Call names are matched by hash first, then by the decoded name.
        int action = -1;
        // A matching hash alone is not enough, since different strings can share a hash; when the
        // equals check fails, action stays -1 and the call goes to the base class.
        switch (rpcName.hashCode()) {
            case -1459300997:
                if (rpcName.equals(decryptString((byte) 1, "", 30).intern())) {
                    action = 3;
                }
                break;
            case -1241061379:
                if (rpcName.equals(decryptString((byte) 45, "", 14).intern())) {
                    action = 2;
                }
                break;
            case -1088102080:
                if (rpcName.equals(decryptString((byte) 74, "", 22).intern())) {
                    action = 4;
                }
                break;
            case 206689723:
                if (rpcName.equals(decryptString((byte) 0, "", 9).intern())) {
                    action = 0;
                }
                break;
            case 853613177:
                if (rpcName.equals(decryptString((byte) 33, "", 18).intern())) {
                    action = 5;
                }
                break;
            case 1891399424:
                if (rpcName.equals(decryptString((byte) 92, "", 21).intern())) {
                    action = 6;
                }
                break;
            case 1937715060:
                if (rpcName.equals(decryptString((byte) 3, "", 19).intern())) {
                    action = 1;
                }
                break;
            default:
                break;
        }
        switch (action) {
            case 0: {
                // Every argument is read before reset runs, so if reading one throws, the earlier
                // state is left as it was. Unboxing into int and boolean means a null Integer or
                // Boolean argument throws NullPointerException here.
                Class owner = getArg(args, 0, Class.class);
                int flags = getArg(args, 1, Integer.class);
                boolean enabled2 = getArg(args, 2, Boolean.class);
                List<Class> parameterTypes = getArg(args, 3, List.class);
                List<Class> exceptionTypes = getArg(args, 4, List.class);
                int modifiers = getArg(args, 5, Integer.class);
                int start = getArg(args, 6, Integer.class);
                int end = getArg(args, 7, Integer.class);
                boolean enabled = getArg(args, 8, Boolean.class);
                int index = getArg(args, 9, Integer.class);
                // reset also resets the base state, which setState then replaces with start, end,
                // enabled and index.
                reset();
                this.owner = owner; this.flags = flags; this.enabled2 = enabled2;
                // The lists are stored as given, not copied, so later changes by the caller show
                // through getParameterTypes and getExceptionTypes.
                this.parameterTypes = parameterTypes; this.exceptionTypes = exceptionTypes;
                this.modifiers = modifiers;
                super.setState(start, end, enabled, index);
                return null;
            }
            case 1: return getOwner();
            case 2: return getFlags();
            case 3: return isExactReturnType();
            case 4: return getParameterTypes();
            case 5: return getExceptionTypes();
            case 6: return getModifiers();
            default: return super.dispatch(rpcName, args, adsListener, bridgeContext);
        }
    }

    /**
     * Decodes the first n chars of s two at a time on the CharCipher grid keyed by xorKey, mapping
     * positions back through charTable2; b0 is a shift used for an unpaired last char and for
     * pairs of equal chars. Returns an empty string when s is shorter than n.
     */
    private static String decryptString(byte b0, String s, int n) {
        char[] chars = (s != null) ? s.toCharArray() : null;
        if (chars.length < n) return "";
        char[] table = charTable2;
        char key = xorKey;
        char[] result = new char[n];
        // For odd n the last char is decoded alone and n drops by one, so the pair loop covers an
        // even count; Java evaluates the index --n before chars[n], so with n = 5 this sets
        // result[4] from chars[4] and the loop then runs for i = 0 and 2.
        if (n % 2 != 0) {
            result[--n] = (char) (chars[n] - b0);
        }
        // Process characters in pairs (digraph substitution)
        for (int i = 0; i < n; i += 2) {
            char ca = chars[i];
            char cb = chars[i + 1];
            // Equal chars in a pair are not looked up in the grid; each is just shifted down by
            // b0.
            if (ca == cb) {
                result[i] = (char) (ca - b0);
                result[i + 1] = (char) (cb - b0);
            } else {
                int rowA = CharCipher.rowOf(ca, key);
                int colA = CharCipher.colOf(ca, key);
                int rowB = CharCipher.rowOf(cb, key);
                int colB = CharCipher.colOf(cb, key);
                // Same column: each row is passed through CharCipher.invert and the column is
                // kept.
                if (colA == colB) {
                    int revRowA = CharCipher.invert(rowA, key);
                    int revRowB = CharCipher.invert(rowB, key);
                    result[i] = table[CharCipher.lookup(revRowA, colA, key)];
                    result[i + 1] = table[CharCipher.lookup(revRowB, colB, key)];
                } else if (rowA == rowB) {
                    int revColA = CharCipher.invert(colA, key);
                    int revColB = CharCipher.invert(colB, key);
                    result[i] = table[CharCipher.lookup(rowA, revColA, key)];
                    result[i + 1] = table[CharCipher.lookup(rowB, revColB, key)];
                } else {
                    result[i] = table[CharCipher.lookup(rowA, colB, key)];
                    result[i + 1] = table[CharCipher.lookup(rowB, colA, key)];
                }
            }
        }
        String out = new String(result);
        return out;
    }

    /**
     * Each setter call changes one field of a single ClassSpec and returns the builder so calls
     * can be chained; the build call hands out that same ClassSpec.
     */
    public static class Builder extends ScriptableFunction.Base implements ScriptCallTarget {
        private static char[] keyTable = {};
        private static long keyLong = -6568332874075560828L;

        /**
         * Never replaced, and reset clears it in place, so a spec returned by an earlier build
         * call keeps changing with later builder calls.
         */
        private ClassSpec spec = new ClassSpec();

        @Override
        public final Object dispatch(String rpcName, List<Object> args, ResultListener adsListener, BridgeContext bridgeContext) {
            // Every path through the body returns, so the loop body runs once per call.
            while (true) {
                // Call names are matched by hash first, then by the decoded name.
                int action = -1;
                // Unlike ClassSpec.dispatch, a name left at action -1 returns null here instead of
                // going to a base class.
                switch (rpcName.hashCode()) {
                    case -2020212392:
                        if (rpcName.equals(decryptString(21, 153, '\ud704').intern())) {
                            action = 8;
                        }
                        break;
                    case -600792781:
                        if (rpcName.equals(decryptString(11, 58, '\0').intern())) {
                            action = 3;
                        }
                        break;
                    case 94094958:
                        if (rpcName.equals(decryptString(5, 179, '\0').intern())) {
                            action = 10;
                        }
                        break;
                    case 108404047:
                        if (rpcName.equals(decryptString(5, 174, '\uc75c').intern())) {
                            action = 9;
                        }
                        break;
                    case 132643084:
                        if (rpcName.equals(decryptString(21, 37, '\u06d8').intern())) {
                            action = 2;
                        }
                        break;
                    case 200590504:
                        if (rpcName.equals(decryptString(24, 69, '\0').intern())) {
                            action = 4;
                        }
                        break;
                    case 387034026:
                        if (rpcName.equals(decryptString(18, 135, '\u0fbb').intern())) {
                            action = 7;
                        }
                        break;
                    case 391966482:
                        if (rpcName.equals(decryptString(21, 93, '\u7a1b').intern())) {
                            action = 5;
                        }
                        break;
                    case 393987200:
                        if (rpcName.equals(decryptString(19, 0, '\u16de').intern())) {
                            action = 0;
                        }
                        break;
                    case 1423210564:
                        if (rpcName.equals(decryptString(21, 114, '\u309c').intern())) {
                            action = 6;
                        }
                        break;
                    case 1773646829:
                        if (rpcName.equals(decryptString(18, 19, '\u3e01').intern())) {
                            action = 1;
                        }
                        break;
                    default:
                        break;
                }
                switch (action) {
                    case 0: {
                        Class owner = getArg(args, 0, Class.class);
                        // As a nested class, Builder sets ClassSpec's private fields directly, one
                        // per call, instead of through the all-at-once call in ClassSpec.dispatch.
                        spec.owner = owner;
                        break;
                    }
                    case 1: {
                        List<Class> exceptionTypes = getArg(args, 0, List.class);
                        spec.exceptionTypes = exceptionTypes;
                        break;
                    }
                    case 2: {
                        int modifiers = getArg(args, 0, Integer.class);
                        spec.modifiers = modifiers;
                        break;
                    }
                    case 3: {
                        int flags = getArg(args, 0, Integer.class);
                        spec.flags = flags;
                        break;
                    }
                    case 4: {
                        boolean enabled2 = getArg(args, 0, Boolean.class);
                        spec.enabled2 = enabled2;
                        break;
                    }
                    case 5: {
                        int startOff = getArg(args, 0, Integer.class);
                        // The offset is OR-ed into spec.start, not assigned, so bits from earlier
                        // calls stay set: a start of 4 with an offset of 1 gives 5, and 6 with 1
                        // gives 7.
                        spec.start |= startOff;
                        break;
                    }
                    case 6: {
                        int endOff = getArg(args, 0, Integer.class);
                        spec.end |= endOff;
                        break;
                    }
                    case 7: {
                        boolean en = getArg(args, 0, Boolean.class);
                        // The second argument is optional; with only one argument the index
                        // becomes -1.
                        int idx = (args.size() > 1) ? getArg(args, 1, Integer.class) : -1;
                        spec.enabled = en;
                        spec.index = idx;
                        break;
                    }
                    case 8: {
                        Class paramType = getArg(args, 0, Class.class);
                        // Appends, so repeated calls build the parameter list in call order,
                        // duplicates kept.
                        spec.parameterTypes.add(paramType);
                        break;
                    }
                    case 9:
                        // Puts the shared spec, base state included, back to its defaults and
                        // returns the builder.
                        spec.reset();
                        break;
                    case 10:
                        // Returns the spec itself rather than the builder, so further chained
                        // calls would go to the spec.
                        return spec;
                    default:
                        return null;
                }
                return this;
            }
        }

        /**
         * Builds a string of key chars, char i taken from keyTable[base + i] XOR-ed with i *
         * keyLong and with xorOffset; base + key must not exceed keyTable's length. Returns an
         * empty string when keyTable is empty.
         */
        private static String decryptString(int key, int base, char xorOffset) {
            if (keyTable.length == 0) return "";
            int limit = key;
            char[] chars = new char[limit];
            int i = 0;
            while ((i < limit ? true : false)) {
                // The cast to char keeps only the low 16 bits of the long XOR result.
                chars[i] = (char) (keyTable[base + i] ^ (i * keyLong) ^ xorOffset);
                i++;
            }
            return new String(chars);
        }
    }
}
