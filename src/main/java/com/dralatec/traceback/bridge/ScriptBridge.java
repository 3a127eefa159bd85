/*
 * Routes named calls from a script side to handler objects kept in a map keyed by method name. A
 * subclass supplies that map through getHandlers, and registerHandlers adds three more entries to
 * it: one stores a name, one reports whether a name is set, and one resolves a class name.
 * dispatch looks up the handler for each call and logs any miss or failure against the tag.
 * resolveClass turns a few fixed names into primitive classes and hands every other name to
 * loadClass or ReflectionUtil. reply sends results back through a ResultListener. Most methods
 * also update the two shared static counters.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class ScriptBridge extends Args implements ScriptCallTarget {

    // Obfuscation counters: slot always stays odd and savedSlot even, so their parity picks the live branches.
    private static int slot = 1;
    private static int savedSlot;

    // Encoded string table read by decodeString.
    private static char[] key2 = {};
    /**
     * Multiplied by the character index inside the XOR in decodeString, so the same stored
     * character decodes differently at each position.
     */
    private static long salt = 6243490971802769905L;

    /**
     * Name set through the bridge; {@link #getNameOrTag()} falls back to {@link #getTag()} while it is unset.
     */
    private String name;

    /**
     * Log tag.
     */
    private String tag;

    /**
     * The agent that this bridge is associated with.
     */
    private IAgent agent;


    /**
     * Stays null until registerHandlers runs, so dispatch, which reads it outside its try block,
     * must not be called before that.
     */
    private Map<String, MethodHandler> handlers;

    /**
     * Leaves handlers unset; registerHandlers fills it.
     */
    public ScriptBridge(String tag, IAgent agent) {
        this.tag = tag;
        this.agent = agent;
    }

    /**
     * Uses the map that getHandlers returns and adds three entries to it, so any subclass entry
     * with the same key is replaced. Later getHandlers calls are not seen by dispatch.
     */
    public final void registerHandlers() {
        final ScriptBridge bridge = this;

        (handlers = getHandlers()).put(decodeString(17, 0, '\0').intern(),
                new MethodHandler() {
                    @Override
                    public final Object call(List<Object> args, ResultListener resultListener) {
                        // The stored value is read back and returned, so the caller sees the name
                        // as it was actually set.
                        bridge.setName((String) Args.getArg(args, (slot + 41) % 2, String.class));
                        return bridge.name;
                    }
                });

        handlers.put(decodeString(19, 17, '\0').intern(),
                new MethodHandler() {
                    @Override
                    public final Object call(List<Object> args, ResultListener resultListener) {
                        return bridge.hasName();
                    }
                });

        handlers.put(decodeString(8, 36, '\u178d').intern(),
                new MethodHandler() {
                    @Override
                    public final Object call(List<Object> args, ResultListener resultListener) {
                        // Passes false for initialize, so a failed lookup returns null without a
                        // log entry.
                        return bridge.resolveClass((String) args.get(0), false);
                    }
                });
        slot = (savedSlot + 25) % 128;
    }

    /**
     * The name takes priority. getTag() is used only while no name has been set, so setting a null
     * name brings the fallback back.
     */
    public String getNameOrTag() {
        String outcome4;
        if (name != null) {
            outcome4 = name;
            savedSlot = (slot + 9) % 128;
            return outcome4;
        }
        outcome4 = getTag();
        savedSlot = (slot + 69) % 128;
        return outcome4;
    }

    public final void setName(String name) {
        slot = (savedSlot + 97) % 128;
        this.name = name;
        if ((slot % 2) == 0) {
            Object[] data = null;
            int size = data.length;
        }
    }

    public final boolean hasName() {
        slot = (savedSlot + 91) % 128;
        if ((slot % 2) != 0) {
            if (this.name == null) {
                return false;
            }
        } else {
            String currentName = this.name;
            ((ScriptBridge) null).superHashCode();
            if (currentName == null) {
                return false;
            }
        }
        slot = (savedSlot + 19) % 128;
        return true;
    }

    // --------------------------------------------------
    //  ScriptCallTarget methods
    // --------------------------------------------------

    @Override
    public final Object dispatch(String method, List<Object> args, ResultListener resultListener, BridgeContext bridgeContext) {
        // The counter sum is kept in i so that its parity and the stored slot come from the same
        // value.
        int i = savedSlot + 105;
        slot = i % 128;
        MethodHandler handler = handlers.get(method);
        try {
            if ((i % 2) == 0) {
                int fault = 25 / 0;
            }
            // A handler's result, null included, goes straight back to the caller. A missing
            // handler and a thrown exception are both logged and end at the null return below.
            if (handler != null) {
                return handler.call(args, resultListener);
            }
            Logger.logError(tag, decodeString(31, 44, '\u24bc').intern() +
                    method + decodeString(23, 75, '\u4f5e').intern(), null);
        } catch (Exception e) {
            Logger.logError(tag, decodeString(31, 44, '\u24bc').intern() +
                    method + decodeString(1, 98, '\u25ba').intern(), e);
        }

        savedSlot = (slot + 51) % 128;
        if ((savedSlot % 2) != 0) {
            int fault = 42 / 0;
        }
        return null;
    }

    /**
     * Loads a class whose name is not a primitive type name.
     */
    abstract Class loadClass(String target);

    /**
     * When Prode.isActive() is true, the name goes straight to loadClass, which skips the
     * primitive-name mapping and the special-case branch of resolveClass. Any Throwable there
     * yields null.
     */
    public final Class findClass(String target) {
        savedSlot = (slot + 31) % 128;
        try {
            if (Prode.isActive()) {
                return loadClass(target);
            }
        } catch (Throwable exc) {
            return null;
        }
        slot = (savedSlot + 61) % 128;
        try {
            return (slot % 2) == 0 ? resolveClass(target, true) : resolveClass(target, false);
        } catch (Throwable exc) {
            return null;
        }
    }

    /**
     * Passes true for initialize, so a failed lookup is logged under the tag before null is
     * returned.
     */
    public final Class classForName(String name) {
        slot = (savedSlot + 15) % 128;
        return resolveClass(name, true);
    }

    /**
     * Catches every Throwable, including one from a null name, and returns null. It logs only when
     * initialize is true.
     */
    private Class resolveClass(String name, boolean initialize) {
        try {
            // Names that contain this table entry bypass the primitive check and go to
            // ReflectionUtil.classForName with the caller's initialize flag.
            if (name.contains(decodeString(1, 99, '\0').intern())) {
                savedSlot = (slot + 45) % 128;
                if ((savedSlot % 2) == 0) {
                    return ReflectionUtil.classForName(name, initialize);
                }
                Class resultClass = ReflectionUtil.classForName(name, initialize);
                int fault = 2 / 0;
                return resultClass;
            }

            int code = -1;
            // Switching on hashCode narrows the choice to one candidate. Each case still calls
            // equals, so a different string with the same hash keeps code at -1 and falls through
            // to loadClass.
            switch (name.hashCode()) {
                case -1325958191:
                    if (name.equals(decodeString(6, 107, '\uaa97').intern())) {
                        savedSlot = (slot + 95) % 128;
                        code = (savedSlot % 2) != 0 ? 5 : 2;
                    }
                    break;
                case 104431:
                    if (name.equals(decodeString(3, 100, '\0').intern())) {
                        slot = (savedSlot + 23) % 128;
                        code = (slot % 2) != 0 ? 0 : 1;
                    }
                    break;
                case 3029738:
                    if (name.equals(decodeString(4, 118, '\u2e98').intern())) {
                        slot = (savedSlot + 7) % 128;
                        slot = (savedSlot + 39) % 128;
                        code = 4;
                    }
                    break;
                case 3039496:
                    if (name.equals(decodeString(4, 126, '\0').intern())) {
                        code = 6;
                    }
                    break;
                case 3052374:
                    if (name.equals(decodeString(4, 122, '\ud613').intern())) {
                        code = 5;
                    }
                    break;
                case 3327612:
                    if (name.equals(decodeString(4, 103, '\0').intern())) {
                        code = 1;
                    }
                    break;
                case 3625364:
                    if (name.equals(decodeString(4, 130, '\u86b9').intern())) {
                        code = 7;
                    }
                    break;
                case 97526364:
                    if (name.equals(decodeString(5, 113, '\u7e55').intern())) {
                        code = 3;
                    }
                    break;
                case 109413500:
                    if (name.equals(decodeString(5, 134, '\u228c').intern())) {
                        code = 8;
                    }
                    break;
                default:
                    break;
            }

            // Each code from the switch above picks one primitive class or void. Code -1, meaning
            // no match, sends the name to the subclass's loadClass.
            switch (code) {
                case 0:
                    return int.class;
                case 1:
                    return long.class;
                case 2:
                    return double.class;
                case 3:
                    return float.class;
                case 4:
                    return boolean.class;
                case 5:
                    return char.class;
                case 6:
                    return byte.class;
                case 7:
                    return void.class;
                case 8:
                    return short.class;
                default:
                    return loadClass(name);
            }
        } catch (Throwable e) {
            if (initialize) {
                Logger.logError(tag, decodeString(6, 139, '\0').intern() + name +
                        decodeString(10, 145, '\0').intern(), e);
            }
            return null;
        }
    }

    /**
     * The payload sent is returnValue followed by args. For example, reply(r, l, "done", a, b)
     * delivers "done" with [r, a, b].
     */
    final void reply(ListenerWrapperMarker returnValue, ResultListener resultListener, String eventId, Object... args) {
        try {
            // The copy into an ArrayList is needed because Arrays.asList returns a fixed-size
            // list, and add(0, ...) on it would throw UnsupportedOperationException.
            List<Object> argsList = new ArrayList<Object>(Arrays.asList(args));
            argsList.add(0, returnValue);

            resultListener.onEvent(eventId, argsList);
        } catch (Throwable e) {
            // A failure from the listener is logged with this bridge's toString() and swallowed,
            // so the caller never sees it.
            Logger.logError(tag, decodeString(9, 155, '\0').intern() + toString(), e);
            return;
        }
        slot = (savedSlot + 63) % 128;
        if ((slot % 2) == 0) {
            Object[] data = null;
            int size = data.length;
        }
    }

    /**
     * The map returned here must allow put, because registerHandlers writes three entries into it.
     */
    abstract Map<String, ScriptBridge.MethodHandler> getHandlers();

    final IAgent getAgent() {
        savedSlot = (slot + 85) % 128;
        IAgent serviceSlotAgent = agent;
        slot = (savedSlot + 25) % 128;
        if ((slot % 2) == 0) {
            ((ScriptBridge) null).superHashCode();
        }
        return serviceSlotAgent;
    }

    /**
     * Log calls use the tag field passed to the constructor, not this method. getTag() matters
     * only as the fallback in getNameOrTag.
     */
    public abstract String getTag();

    /**
     * Every handler gets the raw argument list and the listener. Its return value becomes
     * dispatch's result.
     */
    interface MethodHandler {
        Object call(List<Object> args, ResultListener resultListener);
    }

    // Decodes an entry of the encoded string table.
    private static String decodeString(final int count, final int offset, char key) {
        // Returns "#" followed by the offset, instead of reading past the end, when the requested
        // span does not fit in the table.
        if (key2.length < offset + count) {
            return "#" + offset; // the table is hidden (left empty): the string stays its place in it
        }
        char[] buf = new char[count];
        int index = 0;
        slot = (savedSlot + 27) % 128;
        while (index < count) {
            slot = (savedSlot + 31) % 128;
            // Each output character is the stored character XORed with index times salt and with
            // key, then cut to 16 bits by the char cast.
            buf[index] = (char) (int) (key2[offset + index] ^ index * salt ^ key);
            index += 1;
            slot = (savedSlot + 113) % 128;
        }
        return new String(buf);
    }

    /**
     * Calls the inherited hashCode, bypassing any override in a subclass.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
