/*
 * Shifts the time fields of a usage JSON object by clock offsets that are measured once in the
 * background. The constructor queues a task on the Core executor, which reads the synced, elapsed
 * and current time from the TimeSource and keeps two offsets. update then shifts the object's
 * fields by one of those offsets, writes which offset it used, and refuses objects that already
 * hold such a record. Until the task has run, isPending stays null and update returns false
 * without changing the object.
 */
package com.dralatec.traceback.bridge;

import org.json.JSONException;
import org.json.JSONObject;

final class UsageTimeTracker {
    private static char[] encodedChars = {};
    private static long key = 8760730385331599043L;
   private int trackerId;
   private long startTime;
    private long endTime;
    private long lastTime;
    private long elapsedTime;
    /**
     * Null until the background task runs; TRUE when a nonzero synced time was read, FALSE when
     * the current time had to be used instead.
     */
    private Boolean isPending = null;

    UsageTimeTracker(int trackerId) {
        this.trackerId = trackerId;
        Core.getInstance().execute(new Task() {
            private static final long DECODE_KEY = 7535407584832525042L;

            @Override
            public final void run() {
                TimeSource timeSource = Core.getInstance().getTimeSource();
                long now = timeSource.getSyncedTime();
                // A synced time of zero is treated as not available.
                if (now != 0L) {
                    isPending = Boolean.TRUE;
                } else {
                    // no synced time available, fall back to the current time
                    isPending = Boolean.FALSE;
                    now = timeSource.getCurrentTime();
                    ErrorReporter.logException(decode("").intern(), decode("").intern(), null);
                }
                endTime = timeSource.getElapsedTime();
                startTime = timeSource.getCurrentTime();
                // Each offset turns a reading of one clock into the chosen now: now 10000, endTime
                // 400 and startTime 9990 give elapsedTime 9600 and lastTime 10.
                elapsedTime = now - endTime;
                lastTime = now - startTime;
            }

            // the first four decoded chars seed the XOR of the remaining ones
            private static String decode(String s) {
                if ("".equals(s)) return "";
                char[] chars = s != null ? s.toCharArray() : null;
                char[] decoded = CharCipher2.decrypt(DECODE_KEY, chars);
                for (int i = 4; i < decoded.length; i++) {
                    decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * DECODE_KEY);
                }
                // The four seed chars are left out of the returned string.
                return new String(decoded, 4, decoded.length - 4);
            }
        });
    }

    final boolean update(JSONObject usageObj) {
        boolean hasNestedUpdate = false;
        // Objects that already carry an offset record are skipped, so an object is never shifted
        // twice; this also waits for the task to set isPending.
        if (needsMigration(usageObj) || isPending == null) {
            return false;
        }
        try {
            long totalForSdk;
            // The lastTime branch runs only when the stored id (1 when absent) differs from
            // trackerId and the stored clock gap is more than 10 away from the measured one.
            if (usageObj.optInt(decodeString(3, 46, '\0').intern(), 1) != trackerId
                    && !isWithinTolerance(usageObj)) {
                hasNestedUpdate = true;

                totalForSdk = usageObj.optLong(decodeString(3, 54, '\u5c6a').intern()) +
                        lastTime;
                usageObj.put(decodeString(3, 57, '\uca97').intern(), lastTime);
            } else {
                totalForSdk = usageObj.optLong(decodeString(2, 49, '\uc40f').intern()) +
                        elapsedTime;
                usageObj.put(decodeString(3, 51, '\0').intern(), elapsedTime);
            }
            usageObj.put(StringTable.TIMESTAMP, totalForSdk);

            // isPending cannot be null here because of the early return, so unboxing cannot throw.
            if (!isPending) {
                usageObj.put(decodeString(3, 60, '\uc7dc').intern(), false);
            }

            // In the elapsedTime branch the value is read from another key, but it is always
            // written back under the key checked here.
            if (usageObj.has(decodeString(3, 63, '\0').intern())) {
                long currentTimeDiff = hasNestedUpdate ?
                        usageObj.optLong(decodeString(3, 63, '\0').intern()) :
                        usageObj.optLong(decodeString(3, 66, '\u5e34').intern());

                currentTimeDiff +=
                        hasNestedUpdate ?
                                lastTime :
                                elapsedTime;
                try {
                    usageObj.put(decodeString(3, 63, '\0').intern(), currentTimeDiff);
                } catch (JSONException ignored) {
                    // a failed write here still lets the nested object be updated
                }
            }

            JSONObject nestedUsageObject =
                        usageObj.optJSONObject(decodeString(9, 69, '\0').intern());
            if (nestedUsageObject != null) {
                Long currentTimeDiff = null;
                if (hasNestedUpdate) {
                    long nestedTime = nestedUsageObject.optLong(decodeString(1, 79, '\ubf54').intern());
                    // Only positive nested values are shifted, and the result always goes under
                    // one key, whichever branch ran.
                    if (nestedTime > 0) {
                        currentTimeDiff = nestedTime + lastTime;
                    }
                } else {
                    long nestedTime = nestedUsageObject.optLong(decodeString(1, 78, '\ufdd9').intern());
                    if (nestedTime > 0) {
                        currentTimeDiff = nestedTime + elapsedTime;
                    }
                }

                if (currentTimeDiff != null) {
                    nestedUsageObject.put(decodeString(1, 79, '\ubf54').intern(), currentTimeDiff);
                }
            }

            return true;
        } catch (JSONException jsonEx) {
            return true;
        } catch (Exception ex) {
            ErrorReporter.logException(decodeString(21, 0, '\ua437').intern(),
                    decodeString(25, 21, '\0').intern(), ex);

            return false;
        }
    }

    // XOR-decodes a slice of the encoded character table
    private static String decodeString(int length, int offset, char mask) {
        if (encodedChars.length == 0) return "";
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // i * key is computed as a long and the cast keeps its low 16 bits; offset + length
            // must not exceed the table length.
            decoded[i] =
                    (char) (encodedChars[offset + i] ^ i * key ^ mask);
        }

        return new String(decoded);
    }

    private static boolean needsMigration(JSONObject usageObj) {
        // These are the keys update writes its offset under, so true means update already ran on
        // this object.
        if (usageObj.has(decodeString(3, 51, '\0').intern()) ||
                usageObj.has(decodeString(3, 57, '\uca97').intern())) {
            return true;
        }

        return false;
    }

    private boolean isWithinTolerance(JSONObject usageObj) {
        // startTime 5000 and endTime 1000 give a gap of 4000; stored fields 4005 and 0 give 4005,
        // a difference of 5, so the result is true.
        if (Math.abs(startTime - endTime -
                (usageObj.optLong(decodeString(3, 54, '\u5c6a').intern()) -
                        usageObj
                                .optLong(decodeString(2, 49, '\uc40f').intern()))) > (long) 10) {
            return false;
        }

        return true;
    }
}
