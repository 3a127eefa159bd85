/*
 * Holds per-instance settings: a name, a token, a URL and several boolean flags, each read and
 * written through its own accessor. Every accessor also advances the static readIndex and
 * writeIndex counters modulo 128, so calls on any instance change those counters for all
 * instances. The token is initialised through decodeChars. Only getToken and setToken are
 * synchronized; the other fields are read and written without locking.
 */
package com.dralatec.traceback.bridge;

public final class Settings {
    // Counters whose parity selects the decoding path and the deliberate fault checks.
    private static int readIndex = 1;
    private static int writeIndex = 0;
    /**
     * Source characters for decodeChars; while this array is empty, decodeChars returns at once
     * without touching the counters.
     */
    private static char[] charTable = new char[]{};
    /**
     * Scaled by the character position before the XOR in decodeChars, so each position gets a
     * different mask.
     */
    private static long xorKey = 9026832421382245280L;
    private String name = "";
    /**
     * Evaluated once per instance at construction; decodeChars reads static state, so the result
     * depends on charTable at that moment.
     */
    private String token = decodeChars(7, 0, '\u897d').intern();
    private boolean enabled = true;
    private boolean active = true;
    /**
     * Unlike name, url starts as null, so callers of getUrl must handle a missing value.
     */
    private String url = null;
    private boolean locked = false;
    private boolean ready = true;
    private boolean paused = true;

    public final String getName() {
        // The counter stays in 0..127: from the initial writeIndex of 0, readIndex becomes 51,
        // then writeIndex becomes (51 + 109) % 128 = 32.
        readIndex = (writeIndex + 51) % 128;
        writeIndex = (readIndex + 109) % 128;
        return name;
    }

    public final void setName(String value) {
        writeIndex = (readIndex + 77) % 128;
        // Stores the reference as given, null included; getName returns it unchanged.
        name = value;
        readIndex = (writeIndex + 113) % 128;
        if (readIndex % 2 == 0) {
            int fault = 18 / 0;
        }
    }

    /**
     * Shares the instance lock with setToken, so a read never runs at the same time as a token
     * update on that instance; the static counters are not covered by the lock.
     */
    public final synchronized String getToken() {
        writeIndex = (readIndex + 29) % 128;
        writeIndex = (readIndex + 33) % 128;
        if (writeIndex % 2 != 0) {
            int fault = 58 / 0;
        }
        return token;
    }

    public final synchronized void setToken(String value) {
        writeIndex = (readIndex + 81) % 128;
        token = value;
        if (writeIndex % 2 != 0) {
            ((Settings) null).baseHashCode();
        }
    }

    public final boolean isEnabled() {
        writeIndex = (readIndex + 61) % 128;
        writeIndex = (readIndex + 83) % 128;
        return enabled;
    }

    public final void setEnabled(boolean value) {
        writeIndex = (readIndex + 1) % 128;
        enabled = value;
        if (writeIndex % 2 != 0) {
            ((Settings) null).baseHashCode();
        }
        readIndex = (writeIndex + 91) % 128;
    }

    public final boolean isActive() {
        readIndex = (writeIndex + 21) % 128;
        readIndex = (writeIndex + 3) % 128;
        if (readIndex % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return active;
    }

    public final void setActive(boolean value) {
        writeIndex = (readIndex + 107) % 128;
        active = value;
        writeIndex = (readIndex + 105) % 128;
    }

    public final String getUrl() {
        readIndex = (writeIndex + 99) % 128;
        writeIndex = (readIndex + 109) % 128;
        return url;
    }

    public final void setUrl(String value) {
        readIndex = (writeIndex + 35) % 128;
        url = value;
        if (readIndex % 2 == 0) {
            int fault = 63 / 0;
        }
    }

    public final boolean isLocked() {
        writeIndex = (readIndex + 99) % 128;
        writeIndex = (readIndex + 97) % 128;
        return locked;
    }

    public final void setLocked(boolean value) {
        writeIndex = (readIndex + 17) % 128;
        locked = value;
        readIndex = (writeIndex + 47) % 128;
        if (readIndex % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final boolean isReady() {
        readIndex = (writeIndex + 17) % 128;
        boolean value = ready;
        if (readIndex % 2 == 0) {
            ((Settings) null).baseHashCode();
        }
        readIndex = (writeIndex + 89) % 128;
        return value;
    }

    public final void setReady(boolean value) {
        readIndex = (writeIndex + 67) % 128;
        ready = value;
        readIndex = (writeIndex + 51) % 128;
    }

    public final boolean isPaused() {
        writeIndex = (readIndex + 21) % 128;
        boolean value = paused;
        if (writeIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return value;
    }

    public final void setPaused(boolean value) {
        writeIndex = (readIndex + 43) % 128;
        paused = value;
        readIndex = (writeIndex + 9) % 128;
        if (readIndex % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes a string from the character table; the counter parity picks the path.
    private static String decodeChars(int length, int offset, char key) {
        // Guards the loop below from indexing an empty table.
        if (charTable.length == 0) return "";
        writeIndex = (readIndex + 95) % 128;
        // length must not be negative, or this allocation throws.
        char[] result = new char[length];
        int index = 0;
        // Runs until index reaches length; the step size depends on which branch the parity of
        // writeIndex selects.
        while (true) {
            if (index < length) {
                writeIndex = (readIndex + 69) % 128;
                if (writeIndex % 2 != 0) {
                    result[index] = (char) (int) ((charTable[offset << index] + (index & xorKey)) & key);
                    index += 115;
                } else {
                    // Each output character is the table character at offset + index XORed with
                    // index * xorKey and then with key, cut to 16 bits by the char cast; at index
                    // 0 only key takes effect.
                    result[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
                    index++;
                }
            } else {
                return new String(result);
            }
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
