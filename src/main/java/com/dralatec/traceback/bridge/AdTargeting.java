/*
 * Collects ad-targeting values that arrive as named bridge calls and turns them into one JSON
 * object on request. dispatch maps the method name to a numbered action; each action appends one
 * string, merges a list, stores the creative type, or returns the JSON built by toJson. Each
 * instance keeps its own de-duplicated lists in insertion order. The static counters, table and
 * tag are shared by every instance and call, and the static block must fill the table before any
 * name is decoded.
 */
package com.dralatec.traceback.bridge;

import android.text.TextUtils;

import com.dralatec.traceback.Advertising;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Build up targeting keywords, categories, packages, hosts. Set CreativeType. */
public final class AdTargeting extends Args implements ScriptCallTarget {
    /**
     * Set in initTables; decodeString multiplies it by each character index and XORs the product
     * into that character.
     */
    private static long multiplier;
    // Control-flow counters: oddCounter always stays odd and evenCounter even,
    // so the branches that fail on purpose are never taken.
    private static int oddCounter = 1;
    /**
     * Source characters for decodeString, read at baseOffset plus the character index.
     */
    private static char[] table;
    /**
     * Log tag decoded once at class load and used when toJson logs a JSON error.
     */
    private static String tag;
    private static int evenCounter;

    /**
     * Stays null until a creative-type call passes a non-null value, and each later call of that
     * kind replaces it; toJson writes it only when it is set.
     */
    private Advertising.CreativeType creativeType;

    /**
     * All seven lists keep values in insertion order with no duplicates or empty strings, because
     * every add path checks isEmpty and contains first.
     */
    private List<String> keywords = new ArrayList<>();
    private List<String> categories = new ArrayList<>();

    /**
     * The first host is also written on its own under a separate key, so the order of adds decides
     * which host that is.
     */
    private List<String> hosts = new ArrayList<>();
    private List<String> packages = new ArrayList<>();
    private List<String> regions = new ArrayList<>();
    private List<String> locales = new ArrayList<>();
    private List<String> devices = new ArrayList<>();

    static {
        // Must run before decodeString, which reads table and multiplier, so the tag decoded on
        // the next line depends on it.
        initTables();
        tag = decodeString(20, 253, '\uf924').intern();
        // With oddCounter at 1 this sets evenCounter to 8, which starts the even/odd pattern the
        // guards rely on.
        int guard = oddCounter + 7;
        evenCounter = guard % 128;
    }

    /**
     * Merges a list into the target one entry at a time, keeping the target's existing order. A
     * null source does nothing.
     */
    private static void addUnique(List<String> source, List<String> target) {
        if (source == null) return;
        for (String value : source) {
            int guard = oddCounter + 123;
            evenCounter = guard % 128;
            if (guard % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            // Empty entries are skipped one by one, so a list such as ["", "x"] still adds "x".
            if (target == null || TextUtils.isEmpty(value)) continue;
            guard = oddCounter + 45;
            evenCounter = guard % 128;
            // contains is a linear scan, so merging n values into a list of m costs about n times
            // m comparisons; a value repeated in the source is added only once.
            if (!target.contains(value)) {
                target.add(value);
                guard = oddCounter + 31;
                evenCounter = guard % 128;
            }
        }
    }

    /**
     * Builds a fresh object on every call from the current lists; empty lists and an unset
     * creative type leave their keys out entirely.
     */
    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (creativeType != null) {
                int guard = evenCounter + 121;
                oddCounter = guard % 128;
                json.put(StringTable.decodedString68, creativeType.getValue());
                if (guard % 2 == 0) {
                    ((AdTargeting) null).superHashCode();
                }
            }

            // Keywords, packages, regions, locales and devices are always written as arrays,
            // unlike categories and hosts.
            if (keywords.size() > 0) json.put(StringTable.decodedString36, new JSONArray(keywords));
            if (categories.size() > 0) {
                int guard = oddCounter + 71;
                evenCounter = guard % 128;
                // Categories are written two ways: the first value alone, plus the full array only
                // when there are two or more. For ["news", "sport"] the single key gets "news" and
                // the array key gets both values; for ["news"] only the single key appears.
                json.put(StringTable.decodedString31, categories.get(0));
                if (categories.size() > 1) json.put(StringTable.decodedString32, new JSONArray(categories));
            }

            if (hosts.size() > 0) {
                // Hosts follow the same rule as categories: the first host alone, and the whole
                // list only when there is more than one.
                json.put(StringTable.decodedString33, hosts.get(0));
                if (hosts.size() > 1) json.put(StringTable.decodedString34, new JSONArray(hosts));
            }
            if (packages.size() > 0) json.put(StringTable.decodedString42, new JSONArray(packages));
            if (regions.size() > 0) json.put(StringTable.decodedString43, new JSONArray(regions));
            if (locales.size() > 0) {
                json.put(StringTable.decodedString40, new JSONArray(locales));
                int guard = evenCounter + 71;
                oddCounter = guard % 128;
            }
            if (devices.size() > 0) json.put(StringTable.decodedString38, new JSONArray(devices));
        } catch (JSONException e) {
            // A failed put is logged and not rethrown, so the caller may get an object that holds
            // only the keys written before the failure.
            Logger.logErrorQuietly(tag, decodeString(32, 0, '\u16c2').intern(), e);
        }
        return json;
    }

    /**
     * Returns the JSON object for the serialize action and null for every other action or an
     * unknown name, so a caller can tell a result only by its type.
     */
    @Override
    public final Object dispatch(String method, List<Object> args, ResultListener listener, BridgeContext ctx) {
        // Even actions add one value, odd ones (up to 13) add a list of values
        int action;
        // The hash code picks a case quickly and equals then confirms the name, so a different
        // string with the same hash falls to -1 and does nothing.
        switch (method.hashCode()) {
            case -1836320845: {
                if (method.equals(decodeString(12, 32, '\0').intern())) {
                    int guard = evenCounter + 49;
                    oddCounter = guard % 128;
                    // evenCounter is even, so guard is odd and the action is always 0, the single
                    // keyword add.
                    action = guard % 2 == 0 ? 1 : 0;
                } else {
                    action = -1;
                }
                break;
            }
            case -1833890347:
                // Names that match in this switch and the ones below map straight to a fixed
                // action.
                action = method.equals(decodeString(11, 110, '\u188b').intern()) ? 6 : -1;
                break;
            case -1790951405:
                action = method.equals(decodeString(15, 121, '\u700b').intern()) ? 7 : -1;
                break;
            case -1655555110:
                action = method.equals(decodeString(11, 84, '\0').intern()) ? 4 : -1;
                break;
            case -1255404982:
                action = method.equals(decodeString(14, 70, '\0').intern()) ? 3 : -1;
                break;
            case -1071125348: {
                if (method.equals(decodeString(22, 154, '\u453e').intern())) {
                    int guard = evenCounter + 101;
                    oddCounter = guard % 128;
                    // guard is evenCounter plus 101, which is odd, so this name always selects 9
                    // and merges a list into regions.
                    action = guard % 2 == 0 ? 62 : 9;
                } else {
                    action = -1;
                }
                break;
            }
            case -829387892: {
                if (method.equals(decodeString(10, 60, '\0').intern())) {
                    int guard = oddCounter + 93;
                    evenCounter = guard % 128;
                    // oddCounter plus 93 is even, so this name always selects 2, the single
                    // category add.
                    action = guard % 2 != 0 ? 4 : 2;
                } else {
                    action = -1;
                }
                break;
            }
            case -747967915:
                action = method.equals(decodeString(10, 176, '\0').intern()) ? 10 : -1;
                break;
            case -270474344:
                action = method.equals(decodeString(15, 95, '\u819c').intern()) ? 5 : -1;
                break;
            case -189277037:
                action = method.equals(decodeString(14, 186, '\u146e').intern()) ? 11 : -1;
                break;
            case -138999055:
                action = method.equals(decodeString(16, 44, '\0').intern()) ? 1 : -1;
                break;
            case 20418827:
                action = method.equals(decodeString(15, 226, '\u7274').intern()) ? 14 : -1;
                break;
            case 177098421:
                action = method.equals(decodeString(11, 200, '\u2ea6').intern()) ? 12 : -1;
                break;
            case 1758597363:
                action = method.equals(decodeString(15, 211, '\0').intern()) ? 13 : -1;
                break;
            case 1947965186:
                action = method.equals(decodeString(12, 241, '\0').intern()) ? 15 : -1;
                break;
            default:
                action = -1;
                break;
        }

        // Each add action reads only the first argument and converts it with getArg to the type
        // the action needs.
        switch (action) {
            case 0: {
                String k = getArg(args, 0, String.class);
                if (keywords != null && !TextUtils.isEmpty(k) && !keywords.contains(k)) {
                    keywords.add(k);
                }
                break;
            }
            case 1: {
                addUnique(getArg(args, 0, List.class), keywords);
                break;
            }
            case 2: {
                String category = getArg(args, 0, String.class);
                if (categories != null && !TextUtils.isEmpty(category)) {
                    int guard = evenCounter + 63;
                    oddCounter = guard % 128;
                    if (!categories.contains(category)) {
                        categories.add(category);
                    }
                }
                break;
            }
            case 3: {
                addUnique(getArg(args, 0, List.class), categories);
                break;
            }
            case 4: {
                String hostname = getArg(args, 0, String.class);
                if (hosts != null && !TextUtils.isEmpty(hostname)) {
                    int guard = oddCounter + 43;
                    evenCounter = guard % 128;
                    // The membership check runs before the guard so that a repeated host is not
                    // added twice.
                    boolean contains = hosts.contains(hostname);
                    if (guard % 2 != 0) {
                        ((AdTargeting) null).superHashCode();
                    }
                    if (!contains) {
                        hosts.add(hostname);
                    }
                }
                break;
            }
            case 5:
                addUnique(getArg(args, 0, List.class), hosts);
                break;
            case 6: {
                String packageName = getArg(args, 0, String.class);
                if (packages != null && !TextUtils.isEmpty(packageName) && !packages.contains(packageName)) {
                    packages.add(packageName);
                }
                break;
            }
            case 7:
                addUnique(getArg(args, 0, List.class), this.packages);
                break;
            case 8: {
                String region = getArg(args, 0, String.class);
                if (regions != null && !TextUtils.isEmpty(region) && !regions.contains(region)) {
                    regions.add(region);
                }
                break;
            }
            case 9:
                addUnique(getArg(args, 0, List.class), regions);
                break;
            case 10: {
                String locale = getArg(args, 0, String.class);
                if (locales != null && !TextUtils.isEmpty(locale) && !locales.contains(locale))
                    locales.add(locale);
                break;
            }
            case 11: {
                addUnique(getArg(args, 0, List.class), locales);
                break;
            }
            case 12: {
                String device = getArg(args, 0, String.class);
                // A null or empty device and a device already in the list both leave the list
                // unchanged.
                if (devices == null || TextUtils.isEmpty(device)) {
                    break;
                }
                if (devices.contains(device)) {
                    break;
                }
                int guard = evenCounter + 5;
                oddCounter = guard % 128;
                devices.add(device);
                guard = evenCounter + 51;
                oddCounter = guard % 128;
                break;
            }
            case 13: {
                addUnique(getArg(args, 0, List.class), devices);
                break;
            }
            case 14: {
                // A null result from getArg keeps the creative type that was set before.
                Advertising.CreativeType type = getArg(args, 0, Advertising.CreativeType.class);
                if (type == null) {
                    break;
                }
                int guard = evenCounter + 27;
                oddCounter = guard % 128;
                creativeType = type;
                if (guard % 2 == 0) {
                    ((AdTargeting) null).superHashCode();
                }
                break;
            }
            case 15: {
                // Serializing does not clear anything, so later calls keep adding to the same
                // lists and a second call returns every value collected so far.
                return toJson();
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Builds a string of hullDims characters, one per index, from the table starting at
     * baseOffset.
     */
    private static String decodeString(int hullDims, int baseOffset, char salt) {
        int guard = oddCounter + 77;
        evenCounter = guard % 128;
        int i = 0;
        char[] output = new char[hullDims];
        // guard is oddCounter plus 77, which is even, so i starts at 0 and no position is skipped.
        if (guard % 2 != 0) {
            i = 1;
        }

        while (i < hullDims) {
            int step = oddCounter + 87;
            evenCounter = step % 128;
            // step is always even here, so every character goes through the XOR formula below and
            // i advances by one each time.
            if (step % 2 != 0) {
                output[i] = (char) (int) ((table[baseOffset << i] ^ i * multiplier) + salt);
                i += 73;
                continue;
            }
            // Each output character is the table character XORed with i times multiplier and with
            // salt, then cut to 16 bits by the char cast.
            output[i] = (char) (int) (table[baseOffset + i] ^ i * multiplier ^ salt);
            i++;
        }
        return new String(output);
    }

    /**
     * Called from the static block; it replaces both the table and the multiplier, so any name
     * decoded afterwards uses the new values.
     */
    static void initTables() {
        table = new char[]{};
        multiplier = 6928455281674942068L;
    }

    /**
     * Returns Object's identity hash; it is called only inside guard branches whose parity never
     * matches.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
