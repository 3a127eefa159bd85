package com.dralatec.traceback.bridge;

import org.json.JSONObject;

public final class ObjectSettings extends BaseSettings {
    // Counters whose parity selects the decoding path and the deliberate fault checks.
    private static int counterA = 1;
    private static int counterB = 0;
    private static char[] tableChars = new char[]{};
    private static long xorMask = 3913478814559406821L;
    private boolean loaded;

    public ObjectSettings(RemoteConfig remoteConfig) {
        setConfig(remoteConfig);
    }

    @Override // com.dralatec.traceback.bridge.BaseSettings
    public final synchronized void load(JSONObject json) {
        counterB = (counterA + 119) % 128;
        super.load(json);
        this.loaded = getJsonObject().optBoolean(decodeKey(3, 0, '\ud98f').intern());
        counterA = (counterB + 105) % 128;
    }

    public final JSONObject getObject() {
        counterA = (counterB + 73) % 128;
        if (getJsonObject().isNull(decodeKey(4, 3, '\u0000').intern())) {
            counterA = (counterB + 49) % 128;
            return getConfig().getOptions();
        }
        return getJsonObject().optJSONObject(decodeKey(4, 3, '\u0000').intern());
    }

    public final boolean isLoaded() {
        counterA = (counterB + 99) % 128;
        boolean value = this.loaded;
        if (counterA % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        counterA = (counterB + 19) % 128;
        return value;
    }

    // Decodes a string from the character table; the counter parity picks the path.
    private static String decodeKey(int length, int offset, char key) {
        if (tableChars.length == 0) return "";
        counterA = (counterB + 17) % 128;
        char[] result = new char[length];
        int index = 0;
        while (true) {
            if (index < length) {
                counterB = (counterA + 117) % 128;
                if (counterB % 2 == 0) {
                    result[index] = (char) (int) (tableChars[offset + index] ^ index * xorMask ^ key);
                    index++;
                } else {
                    result[index] = (char) (int) (tableChars[offset - index] % (index + xorMask) % key);
                    index += 38;
                }
            } else {
                return new String(result);
            }
        }
    }
}
