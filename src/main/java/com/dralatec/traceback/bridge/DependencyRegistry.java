/*
 * Builds a fixed table once, when the class loads, that maps keys to lists of network descriptors,
 * with a null list marking a key that has no descriptor. A descriptor counts as present when its
 * SDK class can be reached, either through a direct reference or by name, and any Throwable means
 * absent. createAvailableAdapters walks the keys in insertion order, keeps the present descriptors
 * and turns each into a bridge with its handlers registered. Keys come from decode over a
 * character table that initTables must fill before the static block reads it.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DependencyRegistry {

    /**
     * Set once by the static block and never replaced; its insertion order fixes the order of
     * listKeys and of bridge creation.
     */
    private static Map<String, List<? extends AdNetwork>> entriesByName;

    static List<String> listKeys() {
        return new ArrayList<>(entriesByName.keySet());
    }

    /**
     * False both for a key absent from the table and for one mapped to null, since get returns
     * null in each case.
     */
    static boolean isAvailable(String canonicalName) {
        List<? extends AdNetwork> entries = entriesByName.get(canonicalName);
        if (entries == null) {
            return false;
        }
        return anyAvailable(entries);
    }

    /**
     * The key must map to a non-null list, as looping over null throws; createAvailableAdapters
     * checks isAvailable first. Each descriptor is probed again, so a list [x, y] where only y
     * loads gives [y].
     */
    static List<AdNetwork> getAvailable(String canonicalName) {
        List<AdNetwork> entries = new ArrayList<>();
        for (AdNetwork entry : entriesByName.get(canonicalName)) {
            if (isLoadable(entry)) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * The bridges of the networks whose SDK is found, each made with the program's agent and with
     * its handlers registered (AdsManager's start), keyed by the name of its network's SDK class.
     */
    static Map<String, ScriptBridge> createAvailableAdapters(IAgent agent) {
        Map<String, ScriptBridge> bridges = new LinkedHashMap<>();
        for (String name : listKeys()) {
            if (isAvailable(name)) {
                for (AdNetwork network : getAvailable(name)) {
                    ScriptBridge bridge = network.createAdapter(agent);
                    bridge.registerHandlers();
                    // Descriptors that report the same SDK class name overwrite each other,
                    // leaving the later bridge in the map, although registerHandlers ran on both.
                    bridges.put(network.getSdkClass().getName(), bridge);
                }
            }
        }
        return bridges;
    }

    /**
     * Stops at the first loadable descriptor without probing later ones; an empty list fails the
     * first hasNext check and gives false.
     */
    private static boolean anyAvailable(List<? extends AdNetwork> entries) {
        Iterator<? extends AdNetwork> iterator = entries.iterator();
        do {
            if (!iterator.hasNext()) {
                return false;
            }
        } while (!isLoadable(iterator.next()));
        return true;
    }

    private static boolean isLoadable(AdNetwork entry) {
        // Probes the SDK class either through a direct reference or by its name
        try {
            // A missing SDK class can surface as an Error such as NoClassDefFoundError rather than
            // an exception, which is why the catch takes Throwable; Class.forName also runs the
            // class's static initializer, so a failure there counts as absent too.
            if (Prode.isDirectReferenceMode()) {
                entry.getSdkClass();
            } else {
                Class.forName(entry.getName());
            }
        } catch (Throwable ignored) {
            return false;
        }
        return true;
    }

    static {
        // initTables must come first, because decode reads charTable and seedKey; those fields
        // have no initializers, so nothing resets them after this block, whereas an initializer
        // added to them would run afterwards in textual order.
        initTables();
        Map<String, List<? extends AdNetwork>> entries = new LinkedHashMap<>();
        // Each key must decode to a distinct string, or a later put replaces the earlier list;
        // with the empty table shown, each key becomes '#' plus its own offset.
        entries.put(decode(8, 0, '\0').intern(), Arrays.asList(new AdColonyNetwork()));
        entries.put(decode(8, 8, '\0').intern(), null);
        entries.put(decode(5, 16, '\0').intern(), Arrays.asList(new MobileAdsAdapter()));
        entries.put(decode(7, 21, '\ueaa0').intern(), null);
        entries.put(decode(9, 28, '\u5f89').intern(), Arrays.asList(new AmazonAdsNetwork()));
        entries.put(decode(9, 37, '\0').intern(), Arrays.asList(new AmazonDtbNetwork()));
        entries.put(decode(8, 46, '\0').intern(), Arrays.asList(new AppLovinNetwork.Primary(), new AppLovinNetwork.Secondary()));
        entries.put(decode(7, 54, '\0').intern(), null);
        entries.put(decode(8, 61, '\ue35a').intern(), null);
        entries.put(decode(9, 69, '\u61a0').intern(), Arrays.asList(new PangleAdapter()));
        entries.put(decode(10, 78, '\0').intern(), Arrays.asList(new ChartboostNetwork()));
        entries.put(decode(10, 88, '\0').intern(), null);
        entries.put(decode(12, 98, '\0').intern(), null);
        entries.put(decode(11, 110, '\u5656').intern(), null);
        entries.put(decode(8, 121, '\0').intern(), Arrays.asList(new FacebookSdkInfo()));
        entries.put(decode(6, 129, '\0').intern(), Arrays.asList(new FiveAdDescriptor()));
        entries.put(decode(6, 135, '\0').intern(), Arrays.asList(new FlurryNetwork()));
        entries.put(decode(5, 141, '\0').intern(), Arrays.asList(new FyberDescriptor()));
        entries.put(decode(4, 146, '\ua158').intern(), null);
        entries.put(decode(6, 150, '\0').intern(), null);
        entries.put(decode(6, 156, '\0').intern(), Arrays.asList(new PackageTimes.OfferDescriptor(), new PackageTimes.PlacementDescriptor()));
        entries.put(decode(6, 162, '\ud6fd').intern(), Arrays.asList(new InMobiAdapter()));
        entries.put(decode(11, 168, '\0').intern(), Arrays.asList(new InneractiveSdkInfo()));
        entries.put(decode(10, 179, '\u74e3').intern(), Arrays.asList(new IronSourceSdkInfo()));
        entries.put(decode(4, 189, '\u0e5f').intern(), null);
        entries.put(decode(8, 193, '\u088e').intern(), null);
        entries.put(decode(10, 201, '\0').intern(), null);
        entries.put(decode(4, 211, '\u18a7').intern(), Arrays.asList(new MaioSdkInfo()));
        entries.put(decode(6, 215, '\u1acc').intern(), null);
        entries.put(decode(9, 221, '\0').intern(), null);
        entries.put(decode(10, 230, '\0').intern(), null);
        entries.put(decode(9, 240, '\u6bd7').intern(), Arrays.asList(new NetworkAdapters.MIntegralNetwork(), new NetworkAdapters.MBridgeNetwork()));
        entries.put(decode(7, 249, '\u18d9').intern(), null);
        entries.put(decode(6, 256, '\uf820').intern(), null);
        entries.put(decode(10, 262, '\0').intern(), null);
        entries.put(decode(8, 272, '\0').intern(), null);
        entries.put(decode(5, 280, '\u02cf').intern(), Arrays.asList(new MoPubNetwork()));
        entries.put(decode(7, 285, '\0').intern(), null);
        entries.put(decode(5, 292, '\u2da4').intern(), Arrays.asList(new PresageAdapter()));
        entries.put(decode(5, 297, '\uc66c').intern(), null);
        entries.put(decode(9, 302, '\u1539').intern(), null);
        entries.put(decode(9, 311, '\0').intern(), Arrays.asList(new HyBidNetwork()));
        entries.put(decode(6, 320, '\0').intern(), null);
        entries.put(decode(7, 326, '\u774a').intern(), null);
        entries.put(decode(6, 333, '\u5a1a').intern(), Arrays.asList(new SmaatoNetwork()));
        entries.put(decode(4, 339, '\u90eb').intern(), Arrays.asList(new AdKitConfig()));
        entries.put(decode(8, 343, '\0').intern(), null);
        entries.put(decode(6, 351, '\0').intern(), Arrays.asList(new TapjoyNetwork()));
        entries.put(decode(8, 357, '\0').intern(), null);
        entries.put(decode(8, 365, '\u6f1f').intern(), Arrays.asList(new MultiSdkNetwork.Primary(), new MultiSdkNetwork.Secondary(), new MultiSdkNetwork.Tertiary()));
        entries.put(decode(7, 373, '\0').intern(), Arrays.asList(new VerizonNetwork()));
        entries.put(decode(6, 380, '\0').intern(), Arrays.asList(new VersionedNetwork.Primary(), new VersionedNetwork.Secondary(), new VersionedNetwork.Tertiary()));
        entries.put(decode(5, 386, '\0').intern(), null);
        entries.put(decode(6, 391, '\0').intern(), null);
        entries.put(decode(8, 397, '\uf657').intern(), null);
        entries.put(decode(7, 405, '\ub773').intern(), null);
        entries.put(decode(7, 412, '\u8010').intern(), null);
        // After wrapping, the table is read-only, and any put throws
        // UnsupportedOperationException.
        entriesByName = Collections.unmodifiableMap(entries);
    }

    // Decodes a key from the shared character table
    private static String decode(int length, int offset, char key) {
        if (charTable.length < offset + length) {
            return "#" + offset; // the table is hidden (left empty): a network's key stays its place in it
        }
        // Each char is the table char XORed with i times seedKey and with key, computed as a long
        // and cut to its low 16 bits by the cast, so overflow of the product only wraps discarded
        // bits; at i = 0 the middle term is zero.
        char[] res = new char[length];
        for (int i = 0; i < length; i ++) {
            res[i] = (char) (charTable[offset + i] ^ i * seedKey ^ key);
        }
        return new String(res);
    }

    private static char[] charTable;

    private static long seedKey;

    static void initTables() {
        charTable = new char[] {  };
        seedKey = 2750368976764466651L;
    }
}
