/*
 * Represents a script statement that binds a name. Resolving evaluates the right-hand node against
 * the BridgeContext and AdsConnector, stores the resulting value under the VariableRef's name, and
 * returns that same Result. Equality and hashing are built from the key and value pair. toString
 * joins the two around a separator produced by the private decrypt helper. Several methods step
 * two shared static counters, nextState and stateIndex, which each stay within 0 to 127 through
 * modulo 128.
 */
package com.dralatec.traceback.bridge;

/**
 * A node in a parsed script program.
 * Used to resolve variable assignments.
 */
public final class Assignment extends BaseRecord {
    /**
     * Target of the binding; only its name is used when resolving.
     */
    private VariableRef key;
    /**
     * Expression node whose evaluated Result is both stored in the context and returned to the
     * caller.
     */
    private BaseRecord value;

    public Assignment(VariableRef key, BaseRecord value, ScopedKey decoder) {
        super(decoder);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Result resolve(BridgeContext env, AdsConnector session) {
        // Counter steps stay in 0..127; with nextState at its initial 1, step is 24 and stateIndex
        // becomes 24.
        int step = nextState + 23;
        stateIndex = step % 128;
        int stepParity = step % 2;
        // Evaluation must come before define so the name is bound to the computed value rather
        // than the node; if evaluate throws, define is never reached.
        Result result = value.evaluate(env, session);
        // The context receives only the payload from getValue, while the caller still gets the
        // whole Result.
        env.define(key.getName(), result.getValue());
        int doneStep = stateIndex + 37;
        nextState = doneStep % 128;
        int doneParity = doneStep % 2;
        return result;
    }

    private static boolean flag = true;

    private static int nextState = 1;

    private static int stateIndex = 0;

    /**
     * Lookup table read by decrypt, indexed by an input code shifted by the mod argument.
     */
    private static char[] table = new char[]{301, 330};

    private static int offset = 269;

    private static boolean altFlag = true;

    /**
     * Walks the chosen input from its last element to its first, so the output is reversed. Each
     * element is mapped through table, shifted by mod, and then offset is subtracted. With flag
     * true, as initialized, the ISO-8859-1 bytes of engine are used; otherwise altFlag chooses
     * between the seeds array and the chars of type.
     */
    private static String decrypt(String type, int[] seeds, int mod, String engine) {
        try {
            Object engineData = engine;
            Object typeData = type;
            if (engine != null) {
                engineData = engine.getBytes("ISO-8859-1");
                int step = stateIndex + 47;
                nextState = step % 128;
                int stepParity = step % 2;
            }
            byte[] engineBytes = (byte[]) engineData;
            if (type != null) {
                int step = stateIndex + 33;
                nextState = step % 128;
                int stepParity = step % 2;
                typeData = type.toCharArray();
            }
            char[] t = (char[]) typeData;
            char[] in = table;
            int m = offset;
            boolean useBytes = flag;
            int j = 0;
            if (useBytes) {
                int step = nextState + 35;
                stateIndex = step % 128;
                int stepParity = step % 2;
                int length = engineBytes.length;
                char[] out = new char[length];
                for (; j < length; j++) {
                    int loopStep = stateIndex + 83;
                    nextState = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // The index is the byte plus mod, so a result outside table raises
                    // ArrayIndexOutOfBoundsException, which the catch passes on through rethrow.
                    out[j] = (char) (in[engineBytes[length - 1 - j] + mod] - m);
                }
                return new String(out);
            }
            if (!altFlag) {
                int length = seeds.length;
                char[] out = new char[length];
                for (; j < length; j++) {
                    out[j] = (char) (in[seeds[length - 1 - j] - mod] - m);
                }
                return new String(out);
            }
            int length = t.length;
            char[] out = new char[length];
            for (; j < length; j++) {
                int loopStep = nextState + 67;
                stateIndex = loopStep % 128;
                int loopParity = loopStep % 2;
                out[j] = (char) (in[t[length - 1 - j] - mod] - m);
            }
            return new String(out);
        } catch (Throwable error) {
            // rethrow hands any Throwable, checked or not, to the caller without wrapping it.
            throw rethrow(error);
        }
    }

    /**
     * Casting to the type parameter lets a checked exception escape without a throws clause at
     * call sites. The RuntimeException return type only lets callers write throw rethrow(...); the
     * method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final String toString() {
        // Output is the key's string form, the separator, then the value's string form; intern
        // returns the pooled canonical copy of the separator.
        String assignment = key + decrypt(null, null, 127, "").intern() + value;
        int step = stateIndex + 69;
        nextState = step % 128;
        int stepParity = step % 2;
        return assignment;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity and null checks come first, then an exact class match. Keys then compare
        // null-safely: two null keys match, while a null key and a non-null key do not.
        if (this == o) return true;
        if (o == null) return false;
        int step = stateIndex + 125;
        nextState = step % 128;
        int stepParity = step % 2;
        if (getClass() != o.getClass()) return false;

        Assignment that = (Assignment) o;

        if (key != null) {
            int keyStep = stateIndex + 29;
            nextState = keyStep % 128;
            if (keyStep % 2 == 0) {
                boolean keysEqual = this.key.equals(that.key);
                ((Assignment) null).superHashCode();
                if (!keysEqual) {
                    return false;
                }
            } else if (!this.key.equals(that.key)) {
                return false;
            }
        } else if (that.key != null) {
            return false;
        }

        // With a non-null value the result rests on value.equals; otherwise equality holds only if
        // the other value is null too.
        if (value != null) {
            int valueStep = stateIndex + 17;
            nextState = valueStep % 128;
            boolean result;
            if (valueStep % 2 == 0) {
                result = this.value.equals(that.value);
                ((Assignment) null).superHashCode();
            } else {
                result = this.value.equals(that.value);
            }
            return result;
        }
        if (that.value == null) {
            int nullStep = stateIndex + 85;
            nextState = nullStep % 128;
            int nullParity = nullStep % 2;
            return true;
        }
        int mismatchStep = stateIndex + 123;
        nextState = mismatchStep % 128;
        if (mismatchStep % 2 == 0) {
            int length = ((Object[]) null).length;
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the key hash plus the value hash, with a null field contributing 0.
        // For example, a key hash of 5 and a value hash of 7 give 162. These are the same fields
        // equals compares.
        int step = stateIndex + 39;
        nextState = step % 128;
        int stepParity = step % 2;
        int valueHash = 0;
        int keyHash;
        if (stepParity == 0) {
            int length = ((Object[]) null).length;
            keyHash = (this.key == null) ? 0 : this.key.hashCode();
        } else {
            keyHash = (this.key == null) ? 0 : this.key.hashCode();
        }

        int result = keyHash * 31;

        if (this.value != null) {
            int valueStep = nextState + 11;
            stateIndex = valueStep % 128;
            if (valueStep % 2 == 0) {
                valueHash = 1;
            }
            if (valueHash != 1) {
                valueHash = this.value.hashCode();
                int length = ((Object[]) null).length;
            } else {
                valueHash = this.value.hashCode();
            }
        } else {
            int nullStep = nextState + 109;
            stateIndex = nullStep % 128;
            int nullParity = nullStep % 2;
        }
        return result + valueHash;
    }

    /**
     * Exposes the inherited BaseRecord hashCode, which this class overrides.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
