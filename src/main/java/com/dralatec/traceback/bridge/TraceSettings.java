/*
 * Holds the settings for one trace hook (a hook class, a priority, an exact-type flag and a list
 * of classes) on top of state inherited from ScriptableFunction. configure and reset first clear
 * the inherited state and then this class's own fields, so nothing from earlier use is kept.
 * dispatch takes a method tag from the script side, finds a handler index and either reads the
 * fields or calls configure. Any tag it does not recognise goes to the superclass. The nested
 * Builder changes one TraceSettings directly and returns that same object from build.
 */
package com.dralatec.traceback.bridge;

import java.util.ArrayList;
import java.util.List;

public class TraceSettings extends ScriptableFunction {

    /**
     * Static inputs to decode: decodeBytes chooses the byte path, decodeFlag chooses between the
     * char and int paths, keyOffset is subtracted from each table entry, and alphabet is the
     * lookup table, which makes decode return "" when it is empty.
     */
    private static boolean decodeFlag = true;
    private static boolean decodeBytes = true;
    private static int keyOffset = 80;
    private static char[] alphabet = {};
    /**
     * Created once per instance and only cleared afterwards, never replaced, so a list returned by
     * getClasses stays the live list across resets.
     */
    private List<Class> classes = new ArrayList<>();
    private Class hookClass;
    private int priority;
    private boolean exactType;

    /**
     * Leaves the defaults that reset also sets: no hook class, priority 0, exactType true and an
     * empty class list.
     */
    public TraceSettings() {
        super.reset();
        hookClass = null;
        priority = 0;
        exactType = true;
        classes.clear();
    }

    /**
     * Builder's reset handler calls this, so a reset through the builder also empties the class
     * list.
     */
    @Override
    protected final void reset() {
        super.reset();
        hookClass = null;
        priority = 0;
        exactType = true;
        classes.clear();
    }

    /**
     * Clears everything before applying the new values, so setState runs after super.reset and is
     * not wiped by it. The enabled argument becomes exactType, and the class list ends up empty
     * because configure never refills it.
     */
    public final void configure(Class hookClass, int priority, boolean enabled, int start, int end, boolean toggled, int toggleValue) {
        super.reset();
        this.hookClass = null;
        this.priority = 0;
        exactType = true;
        classes.clear();
        super.setState(start, end, toggled, toggleValue);
        this.hookClass = hookClass;
        this.priority = priority;
        exactType = enabled;
    }

    public final Class getHookClass() {
        return hookClass;
    }

    public final int getPriority() {
        return priority;
    }

    public final boolean isExactType() {
        return exactType;
    }

    /**
     * Returns the list itself rather than a copy, so callers who add or remove entries change
     * these settings.
     */
    public final List<Class> getClasses() {
        return classes;
    }

    /**
     * A tag's hashCode first narrows it to one candidate, and equals then confirms it so that a
     * hash collision cannot select the wrong handler. Handlers 1 to 4 return fields, with priority
     * and the flag boxed, and index -1 is passed to the superclass.
     */
    @Override
    public final Object dispatch(String tag, List<Object> args, ResultListener callback, BridgeContext ctx) {
        // Maps the called method name to a handler index.
        int index = -1;
        switch (tag.hashCode()) {
            case -1697766748:
                if (tag.equals(decode(null, null, 127, "").intern())) {
                    index = 1;
                }
                break;
            case -1694235413:
                if (tag.equals(decode(null, null, 127, "").intern())) {
                    index = 3;
                }
                break;
            case -514282226:
                if (tag.equals(decode(null, null, 127, "").intern())) {
                    index = 2;
                }
                break;
            case 206689723:
                if (tag.equals(decode(null, null, 127, "").intern())) {
                    index = 0;
                }
                break;
            case 463659024:
                if (tag.equals(decode(null, null, 127, "").intern())) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                // Reads the seven arguments in the order configure declares them: class, priority,
                // exact flag, start, end, toggled, toggle value.
                configure(getArg(args, 0, Class.class), getArg(args, 1, Integer.class).intValue(),
                        getArg(args, 2, Boolean.class).booleanValue(), getArg(args, 3, Integer.class).intValue(),
                        getArg(args, 4, Integer.class).intValue(), getArg(args, 5, Boolean.class).booleanValue(),
                        getArg(args, 6, Integer.class).intValue());
                return null;
            case 1:
                return hookClass;
            case 2:
                return priority;
            case 3:
                return isExactType();
            case 4:
                return classes;
            default:
                return super.dispatch(tag, args, callback, ctx);
        }
    }

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decode(String chars, int[] codes, int offset, String bytes) {
        if ("".equals(bytes)) return "";
        try {
            if (alphabet.length == 0) return "";
            int index = 0;
            byte[] byteData = bytes != null ? bytes.getBytes("") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            char[] table = alphabet;
            int shift = keyOffset;
            // When decodeBytes is true the byte path runs and decodeFlag is ignored; otherwise
            // decodeFlag picks chars over the int codes.
            if (!decodeBytes) {
                if (decodeFlag) {
                    int length = charData.length;
                    char[] result = new char[length];
                    while (index < length) {
                        result[index] = (char) (table[charData[length - 1 - index] - offset] - shift);
                        index++;
                    }
                    return new String(result);
                }
                int length = codes.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    result[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
                }
                return new String(result);
            }
            int length = byteData.length;
            char[] result = new char[length];
            while (index < length) {
                // Unlike the char and int paths, the byte path adds offset instead of subtracting
                // it.
                result[index] = (char) (table[byteData[length - 1 - index] + offset] - shift);
                index++;
            }
            return new String(result);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Because of erasure the cast to T is unchecked, so the original throwable is thrown unchanged
     * without a throws clause. The RuntimeException return type lets callers write throw
     * rethrow(e) so the compiler accepts the catch block.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

/**
 * Builder that creates instances of {@link TraceSettings}
 */
    public static class Builder extends ScriptableFunction.Base implements ScriptCallTarget {
        /**
         * A separate table from the outer class's alphabet, used only by the Builder's decode.
         */
        private static char[] alphabet = {};
        /**
         * Each builder owns exactly one settings object, and build hands out that same object, so
         * builder calls made after build still change it.
         */
        private TraceSettings settings = new TraceSettings();

        public final Builder setHookClass(Class hookClass) {
            settings.hookClass = hookClass;
            return this;
        }

/**
 * Disable current trace settings.
 */
        public final Builder disable() {
            settings.exactType = false;
            return this;
        }

        /**
         * ORs in bit 8 so any bits already in the inherited start value are kept.
         */
        public final Builder setFlagBit() {
            settings.start |= 0x00000008;
            return this;
        }

        /**
         * ORs in bit 16 of the inherited end value; other bits stay as they are.
         */
        public final Builder toggleFlags() {
            settings.end |= 0x00000010;
            return this;
        }

/**
 * Adds a class to the settings' class list.
 */
        public final Builder addClass(Class classType) {
            settings.classes.add(classType);
            return this;
        }

        public final TraceSettings build() {
            return settings;
        }

        /**
         * Every handler except 8 returns the builder so calls can be chained. Unknown tags return
         * null instead of going to the superclass, which differs from the outer dispatch.
         */
        @Override
        public final Object dispatch(String tag, List<Object> args, ResultListener callback, BridgeContext ctx) {
            // Maps the called method name to a handler index.
            int index;
            switch (tag.hashCode()) {
                case -1347544616:
                    index = tag.equals(decode(false, new int[]{}, "").intern()) ? 2 : -1;
                    break;
                case -923635536:
                    index = tag.equals(decode(true, new int[]{}, "").intern()) ? 0 : -1;
                    break;
                case -216533736:
                    index = tag.equals(decode(true, new int[]{}, "").intern()) ? 1 : -1;
                    break;
                case 94094958:
                    index = tag.equals(decode(false, new int[]{}, "").intern()) ? 8 : -1;
                    break;
                case 108404047:
                    index = tag.equals(decode(true, new int[]{}, "").intern()) ? 7 : -1;
                    break;
                case 387034026:
                    index = tag.equals(decode(false, new int[]{}, "").intern()) ? 5 : -1;
                    break;
                case 391966482:
                    index = tag.equals(decode(false, new int[]{}, "").intern()) ? 3 : -1;
                    break;
                case 1067445448:
                    index = tag.equals(decode(false, new int[]{}, "").intern()) ? 6 : -1;
                    break;
                case 1423210564:
                    index = tag.equals(decode(false, new int[]{}, "").intern()) ? 4 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            switch (index) {
                case 0:
                    settings.hookClass = getArg(args, 0, Class.class);
                    return this;
                case 1:
                    settings.priority = getArg(args, 0, Integer.class).intValue();
                    return this;
                case 2:
                    settings.exactType = getArg(args, 0, Boolean.class).booleanValue();
                    return this;
                case 3:
                    // Accumulates rather than replaces: a start of 8 followed by an argument of 4
                    // gives 12.
                    settings.start |= getArg(args, 0, Integer.class).intValue();
                    return this;
                case 4:
                    settings.end |= getArg(args, 0, Integer.class).intValue();
                    return this;
                case 5: {
                    boolean toggled = getArg(args, 0, Boolean.class).booleanValue();
                    // The second argument is optional; with one argument the stored toggle value
                    // is -1.
                    int toggleValue = args.size() <= 1 ? -1 : getArg(args, 1, Integer.class).intValue();
                    settings.enabled = toggled;
                    settings.index = toggleValue;
                    return this;
                }
                case 6:
                    settings.classes.add(getArg(args, 0, Class.class));
                    return this;
                case 7:
                    settings.reset();
                    return this;
                case 8:
                    return settings;
                default:
                    return null;
            }
        }

        /**
         * Decodes an obfuscated string constant.
         */
        private static String decode(boolean reverse, int[] params, String bits) {
            if ("".equals(bits)) return "";
            try {
                if (params.length == 0) return "";
                byte[] bitData = bits != null ? bits.getBytes("") : null;
                int index = 0;
                int start = params[0];
                int length = params[1];
                int delta = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(alphabet, start, chars, 0, length);
                if (bitData != null) {
                    char[] expanded = new char[length];
                    char previous = '\0';
                    // Each output is twice the input char plus its bit minus the previous output.
                    // For inputs 5 and 3 with bits 1 and 0, the first is 10 + 1 - 0 = 11 and the
                    // second is 6 - 11 = -5, which wraps to 65531.
                    for (int i = 0; i < length; i++) {
                        if (bitData[i] == 1) {
                            expanded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        } else {
                            expanded[i] = (char) ((chars[i] << 1) - previous);
                        }
                        previous = expanded[i];
                    }
                    chars = expanded;
                }
                // Rotates left by rotation places: for length 5 and rotation 2, abcde becomes
                // cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    for (int i = 0; i < length; i++) {
                        reversed[i] = chars[length - i - 1];
                    }
                    chars = reversed;
                }
                if (delta > 0) {
                    for (; index < length; index++) {
                        // Subtracts params[2], the same value as delta, from every char, with char
                        // wraparound for small values.
                        chars[index] -= params[2];
                    }
                }
                return new String(chars);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        /**
         * Same erasure trick as the outer rethrow, repeated because the outer one is private to
         * TraceSettings's own static context.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
