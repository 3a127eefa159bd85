package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class DelayedSyncTask extends
        SafeRunnable {

    private static long decodeSeed;
    private static char decodeKey = '\udd43';
    private static int decodeMod;

    private BackoffCallback parent;

    DelayedSyncTask(BackoffCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void safeRun() {
        try {
            this.parent.tracker.syncEvents();
        } catch (Throwable e) {
            String tag;
            int value = -50952662;
            tag = decodeString('\u0000', "", "", value, "\u0000\u0000\u0000\u0000");
            tag = tag.intern();
            value = -2045740144;
            String name = "";
            String path = "";
            String target = decodeString('\uefd3', name, path, value, "\u0000\u0000\u0000\u0000");
            target = target.intern();
            Logger.logError(tag, target, e);
            this.parent.tracker.setSyncing(false);
        }
    }

    private static String decodeString(char code, String path, String type, int value, String entry) {
        char[] seed = entry != null ? entry.toCharArray() : null;
        char[] keyChars = type != null ? type.toCharArray() : null;
        char[] data = path != null ? path.toCharArray() : null;
        char[] state = keyChars.clone();
        char[] counter = seed.clone();
        state[0] = (char) (code ^ state[0]);
        counter[2] += (char) value;
        int length = data.length;
        char[] output = new char[length];
        int i = 0;
        while (i < length) {
            SwapMixer.mixPair(state, counter, i);
            output[i] = (char) (data[i] ^ state[(i + 3) % 4] ^ decodeSeed ^ decodeMod ^ decodeKey);
            i++;
        }
        return new String(output);
    }
}
