/*
 * Evaluates an object literal by resolving each child expression and collecting the result into a
 * JSONObject under its key, returning a Result that wraps the object. Keys pass through
 * Encoding.encode once at construction, so resolve, toString, equals and hashCode all see the
 * encoded keys. toString and error logging build their fixed text with the private decrypt helper.
 * Most methods step the shared static counters stateIndex and tickCount modulo 128.
 */
package com.dralatec.traceback.bridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A node in a parsed script program.
 * Used to resolve object literals.
 */
public final class ObjectNode extends BaseRecord {
    /**
     * Held in a HashMap, so iteration order in resolve and toString follows hashing rather than
     * source order.
     */
    private Map<String, BaseRecord> children;

    public ObjectNode(Map<String, BaseRecord> children, ScopedKey decoder) {
        super(decoder);
        // Entries are copied into a new map, so later changes to the caller's map do not affect
        // this node. If two source keys encode to the same string, the one iterated later replaces
        // the earlier.
        this.children = new HashMap<String, BaseRecord>();

        for (String key : children.keySet()) {
            this.children.put(Encoding.encode(key), children.get(key));
        }
    }

    @Override
    public final Result resolve(BridgeContext env, AdsConnector session) {
        JSONObject result = new JSONObject();
        for (String key : children.keySet()) {
            // Every child is evaluated against the same env and session, so definitions made by
            // one child are visible to children evaluated after it.
            Result val = children.get(key).evaluate(env, session);
            try {
                result.put(key, val.getValue());
            } catch (JSONException e) {
                // A JSONException for one entry is logged with the session's log tag and this
                // node's description; that key is left out while the remaining children are still
                // processed.
                Logger.logError(session.getLogTag(), decrypt(-1206918479, "", "\0\0\0\0", '\0', "").intern() + describe(), e);
                continue;
            }
            int step = tickCount + 5;
            stateIndex = step % 128;
            int stepParity = step % 2;
        }

        Result result1 = new Result(result);
        int step = tickCount + 37;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
            return result1;
        }
        return result1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt(-1448058004, "", "\0\0\0\0", '\uaf82', "").intern());
        // first suppresses the separator before the initial entry, so n entries get n-1
        // separators.
        boolean first = true;
        for (String key : children.keySet()) {
            int step = tickCount + 17;
            stateIndex = step % 128;
            int stepParity = step % 2;
            if (!first) {
                int separatorStep = tickCount + 15;
                stateIndex = separatorStep % 128;
                int separatorParity = separatorStep % 2;
                sb.append(decrypt(0, "", "\0\0\0\0", '\ub13a', "").intern());
            }
            // Each entry is written as a prefix, the key, a second delimiter and the child's own
            // toString.
            sb.append(decrypt(252628789, "", "\0\0\0\0", '\u8ef5', "").intern()).append(key).append(decrypt(0, "", "\0\0\0\0", '\u4496', "").intern()).append(children.get(key));
            first = false;
        }
        String result = sb.append(decrypt(1007517770, "", "\0\0\0\0", '\uf3b5', "").intern()).toString();
        int step = tickCount + 53;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            ((ObjectNode) null).superHashCode();
            return result;
        }
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        int step = tickCount + 103;
        stateIndex = step % 128;
        int stepParity = step % 2;

        if (this == o) return true;
        if (o == null) return false;

        int classStep = tickCount + 65;
        stateIndex = classStep % 128;
        if (classStep % 2 != 0) {
            if (getClass() != o.getClass()) return false;
        } else {
            Class<?> thisClass = getClass();
            Class<?> otherClass = o.getClass();
            int length = ((Object[]) null).length;
            if (thisClass != otherClass) return false;
        }

        ObjectNode that = (ObjectNode) o;

        if (children != null) {
            // Delegates to Map.equals on the encoded-key maps, which compares entries regardless
            // of iteration order.
            return children.equals(that.children);
        }
        if (that.children == null) return true;
        int nullStep = tickCount + 59;
        stateIndex = nullStep % 128;
        if (nullStep % 2 != 0) {
            return false;
        }
        int quotient = 93 / 0;
        return false;
    }

    @Override
    public final int hashCode() {
        // Null children hash to 0; otherwise the map's own hash is used, matching the map that
        // equals compares.
        if (children == null) return 0;
        int step = tickCount + 115;
        stateIndex = step % 128;
        int stepParity = step % 2;
        int result = children.hashCode();
        int doneStep = tickCount + 39;
        stateIndex = doneStep % 128;
        int doneParity = doneStep % 2;
        return result;
    }

    private static int stateIndex = 1;

    private static long seed3;

    private static int tickCount;

    private static char mask = '\ub5d0';

    private static int seedBits;

    /**
     * Produces a string the same length as string. It clones encrypted and symbolTable into
     * working arrays, XORs bitMask into the first working char and adds key to the third symbol.
     * For each position, SwapMixer.mixPair first updates both arrays, and then the input char is
     * combined with a working char, seed3, seedBits and mask.
     */
    private static String decrypt(int key, String encrypted, String symbolTable, char bitMask, String string) {
        char[] input = null;
        if (string != null) {
            input = string.toCharArray();
            int step = tickCount + 113;
            stateIndex = step % 128;
            int stepParity = step % 2;
        }

        char[] symbols = symbolTable != null ? symbolTable.toCharArray() : null;
        char[] set = (encrypted != null ? encrypted.toCharArray() : null).clone();
        char[] set1 = symbols.clone();
        set[0] = (char) (bitMask ^ set[0]);
        set1[2] += (char) key;

        int length = input.length;
        char[] chars = new char[length];

        int i = 0;
        while (i < length) {
            int step = stateIndex + 61;
            tickCount = step % 128;
            if (step % 2 != 0) {
                SwapMixer.mixPair(set, set1, i);
                chars[i] = (char) (int) (((input[i] & set[(i >>> 5) - 3]) * seed3 & seedBits) * mask);
                i += 83;
                continue;
            }
            SwapMixer.mixPair(set, set1, i);
            // On this path each char is XORed with set at index (i + 3) % 4, so position 5 uses
            // set[0].
            chars[i] = (char) (int) (input[i] ^ set[(i + 3) % 4] ^ seed3 ^ seedBits ^ mask);
            i++;
        }
        String result = new String(chars);

        int step = tickCount + 95;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            int quotient = 8 / 0;
            return result;
        }
        return result;
    }

    /**
     * Exposes the inherited BaseRecord hashCode, which this class overrides.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
