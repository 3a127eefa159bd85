/*
 * When run, asks the owner's script engine, asynchronously and without encryption, for a stored
 * value under a decoded key. It hands the answer to a UserRegisteredCallback, which reads this
 * runnable's final fields. Those fields carry whether a user ID was supplied, the ID itself and
 * whether to end the session afterwards. decodeString builds text from a static lookup table and
 * the numeric arguments of each call.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class RegisterCallbackRunnable extends SafeRunnable {
    private static int counter = 1;
    private static int offset = 77;
    private static int index;
    private static short[] shortTable;
    private static byte[] byteTable = {};
    private static int indexBase = -828509245;
    private static int charBase = 667090185;
    final DralatecTracebackImpl settings;
    /**
     * When false, the callback reports no user ID at all, whatever userId holds.
     */
    final boolean hasUserId;
    final String userId;
    final boolean endSession;

    RegisterCallbackRunnable(DralatecTracebackImpl settings, boolean hasUserId, String userId, boolean endSession) {
        this.settings = settings;
        this.hasUserId = hasUserId;
        this.userId = userId;
        this.endSession = endSession;
    }

    @Override
    public final void safeRun() {
        // The callback reads settings, hasUserId, userId and endSession through this runnable, so
        // those fields are package-private.
        settings.scriptEngine.getNonEncryptedAsync(decodeString(828509245, -78, (byte) -36, (short) 0, -667090083).intern(), new UserRegisteredCallback(this));
        int step = counter + 37;
        index = step % 128;
        int parity = step % 2;
    }

    // Decodes a string constant from the byte (or short) lookup table.
    private static String decodeString(int start, int lengthDelta, byte xorKey, short addend, int firstChar) {
        if (byteTable.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        // The string length is lengthDelta plus offset; a result of exactly -1 means the length is
        // read instead from the table at indexBase + start, plus offset.
        int length = lengthDelta + offset;
        int lengthFromTable;
        if ((length == -1 ? 1 : 0) != 0) {
            int step = index + 101;
            counter = step % 128;
            int parity = step % 2;
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        int fallback = 57;
        if (lengthFromTable != 0) {
            if ((byteTable != null ? 64 : 28) != 64) {
                length = (short) (shortTable[indexBase + start] + offset);
            } else {
                length = (byte) (byteTable[indexBase + start] + offset);
                int step = counter + 57;
                index = step % 128;
                int parity = step % 2;
            }
        }
        // A length of zero or less returns an empty string.
        if ((length > 0 ? 79 : fallback) == 79) {
            int step = index + 11;
            counter = step % 128;
            int position;
            int extra;
            if (step % 2 == 0) {
                position = (start >>> length >> 3) - indexBase;
                if (lengthFromTable == 0) {
                    extra = 0;
                } else {
                    extra = 1;
                }
            } else {
                position = start + length - 2 + indexBase;
                if (lengthFromTable == 0) {
                    extra = 0;
                } else {
                    extra = 1;
                }
            }
            int tablePosition = position + extra;
            // The first char is firstChar + charBase. Each later char is the previous one plus
            // (table value + addend) XOR xorKey, narrowed to char so it wraps modulo 65536. With a
            // first char of 65 and XOR results of 1 and 2, the output is 65, 66, 68.
            char result = (char) (firstChar + charBase);
            builder.append(result);
            for (int i = 1; (i < length ? 1 : 0) != 0; i++) {
                int nextPosition;
                short value;
                if (byteTable != null) {
                    int loopStep = counter + 55;
                    index = loopStep % 128;
                    int loopParity = loopStep % 2;
                    byte[] bytes = byteTable;
                    // The table is read backwards, one entry per char.
                    nextPosition = tablePosition - 1;
                    value = (byte) (bytes[tablePosition] + addend);
                } else {
                    short[] shorts = shortTable;
                    nextPosition = tablePosition - 1;
                    value = (short) (shorts[tablePosition] + addend);
                }
                result += value ^ xorKey;
                tablePosition = nextPosition;
                builder.append(result);
            }
        }
        return builder.toString();
    }
}
