/*
 * Reads one string from the app's private SharedPreferences and keeps it in a static field for
 * later calls. The read only happens when a class lookup on the first call succeeds, and that
 * outcome is kept in probeResult so the lookup is not repeated. The class name, preference file
 * name and key all come from decodeFromInts, which deciphers int arrays with ShuffleMixer and
 * keyTable.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;

public final class PreferenceCache {

    private static int tickA;
    private static int tickB;

    /**
     * Key for ShuffleMixer.cipherBlock; decodeFromInts clones it, so each call works on its own
     * copy.
     */
    private static int[] keyTable;

    /**
     * While this is null, each call goes back through the read path; once a value is found it is
     * returned without touching SharedPreferences.
     */
    private static String cachedValue;
    private static String probeResult;

    static {
        tickB = 1;
        initKeyTable();
        cachedValue = null;
        probeResult = null;
        int tick = tickA + 95;
        tickB = tick % 128;
        int rot = tick % 2;
    }

    static void initKeyTable() {
        keyTable = new int[]{};
    }

    public static String getStoredValue(Context ctx) {
        if (cachedValue == null) {
            int tick = tickB + 111;
            tickA = tick % 128;
            boolean needsProbe;
            if (tick % 2 != 0) {
                String probe = probeResult;
                Object crash = null;
                crash.hashCode();
                needsProbe = probe == null;
            } else {
                needsProbe = probeResult == null;
            }
            if (needsProbe) {
                int tick2 = tickB + 73;
                tickA = tick2 % 128;
                int rot2 = tick2 % 2;
                // The probe result depends on whether the named class can be loaded.
                try {
                    Class.forName(decodeFromInts(new int[]{}, 25).intern());
                    probeResult = decodeFromInts(new int[]{}, 4).intern();
                } catch (Throwable ex) {
                    probeResult = decodeFromInts(new int[]{}, 5).intern();
                }
            }
            // The preference file is opened only when the probe stored the success marker;
            // otherwise cachedValue stays null.
            if (probeResult.equals(decodeFromInts(new int[]{}, 4).intern())) {
                android.content.SharedPreferences prefs =
                        ctx.getSharedPreferences(decodeFromInts(new int[]{}, 8).intern(), Context.MODE_PRIVATE);
                cachedValue = prefs.getString(decodeFromInts(new int[]{}, 4).intern(), null);
                int tick3 = tickB + 89;
                tickA = tick3 % 128;
                int rot3 = tick3 % 2;
            }
        }
        String result = cachedValue;
        int tick = tickA + 1;
        tickB = tick % 128;
        if (tick % 2 == 0) {
            Object crash = null;
            crash.hashCode();
            return result;
        }
        return result;
    }

    /**
     * Splits each int into two chars, the high 16 bits and then the low, deciphers them four at a
     * time and keeps the first length chars. For example, ints 0x00410042 and 0x00430044 give
     * chars 0x41, 0x42, 0x43 and 0x44 before deciphering. data must have even length, because each
     * step reads data[i + 1].
     */
    private static String decodeFromInts(int[] data, int length) {
        int tick = tickA + 11;
        tickB = tick % 128;
        boolean toggle = (tick % 2 == 0);
        char[] buffer, output;
        int[] key;
        if (toggle) {
            buffer = new char[3];
            output = new char[data.length / 1];
            key = keyTable.clone();
        } else {
            buffer = new char[4];
            output = new char[data.length << 1];
            key = keyTable.clone();
        }
        // Each pair of ints carries four chars.
        for (int i = 0; i < data.length; i += 2) {
            tick = tickA + 117;
            tickB = tick % 128;
            int rot = tick % 2;
            buffer[0] = (char) (data[i] >> 16);
            buffer[1] = (char) data[i];
            int next = i + 1;
            buffer[2] = (char) (data[next] >> 16);
            buffer[3] = (char) data[next];
            ShuffleMixer.cipherBlock(buffer, key, false);
            int t1 = i << 1;
            output[t1] = buffer[0];
            output[t1 + 1] = buffer[1];
            output[t1 + 2] = buffer[2];
            output[t1 + 3] = buffer[3];
        }
        String result = new String(output, 0, length);
        tick = tickB + 119;
        tickA = tick % 128;
        boolean flip = (tick % 2 == 0);
        return result;
    }
}
