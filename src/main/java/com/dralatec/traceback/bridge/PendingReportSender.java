/*
 * Moves a pending parameter string from an incoming Intent into shared preferences and later hands
 * it to a ReportCallback. handleIntent saves the Intent extra through storePending only when
 * hasPending does not report a stored value. sendPending then reads the same preference key and
 * posts a PendingSendTask to the main thread; that task calls extractParams and clearPending. The
 * static currentIndex and lastIndex counters are shared by every method: each call moves them mod
 * 128, and their parity picks branches in decode, parseParams, hasPending and getName.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class PendingReportSender implements ReportSource {
    static int currentIndex = 1;
    static int lastIndex = 0;
    private static int xorKey = 167;

    static Map<String, String> extractParams(String params) {
        currentIndex = (lastIndex + 35) % 128;
        boolean even = currentIndex % 2 == 0;
        Map<String, String> map = parseParams(params);
        if (even) {
            int length = ((Object[]) null).length;
        }
        lastIndex = (currentIndex + 95) % 128;
        return map;
    }

    static void clearPending(Context ctx) {
        lastIndex = (currentIndex + 13) % 128;
        storePending(ctx, null);
        currentIndex = (lastIndex + 93) % 128;
        if (currentIndex % 2 != 0) {
            return;
        }
        int quotient = 16 / 0;
    }

    @Override
    public final void sendPending(Context ctx, ReportCallback cb) {
        // Reads the stored payload, null when nothing is pending, under the same key that
        // storePending writes.
        String payload = ClassNames.getSharedPrefs(ctx).getString(decode(8, 274, false, 8, "").intern(), null);
        // Delivery happens later on the main thread; the task clears the stored value only after a
        // non-null payload has been delivered.
        ThreadPoster.postToMainThread(new PendingSendTask(payload, cb, ctx));
        lastIndex = (currentIndex + 69) % 128;
        if (lastIndex % 2 == 0) {
            return;
        }
        ((PendingReportSender) null).superHashCode();
    }

    @Override
    public final String getName() {
        currentIndex = (lastIndex + 85) % 128;
        // Returns one of two decoded names depending on the parity of currentIndex, so the result
        // can change between calls.
        String str = (currentIndex % 2 == 0
                ? decode(126, 26950, false, 99, "")
                : decode(14, 275, true, 17, "")).intern();
        currentIndex = (lastIndex + 115) % 128;
        return str;
    }

    @Override // com.dralatec.traceback.bridge.ReportSource
    public final String getToken() {
        lastIndex = (currentIndex + 87) % 128;
        if (lastIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    static Map<String, String> parseParams(String params) {
        // Splits params into pieces on one separator, then splits each piece into key and value on
        // a second separator.
        Map<String, String> hashMap = new HashMap<>();
        String[] split = params.split(decode(1, 205, true, 1, "").intern());
        int length = split.length;
        for (int i = 0; i < length; i++) {
            // The parity of lastIndex sets the pair order. For example, currentIndex 35 gives (35
            // + 57) % 128 = 92, which is even, so the else branch maps split2[0] to split2[1].
            lastIndex = (currentIndex + 57) % 128;
            String str = split[i];
            try {
                if (lastIndex % 2 != 0) {
                    String[] split2 = str.split(decode(0, 18831, false, 1, "").intern());
                    hashMap.put(split2[1], split2[0]);
                } else {
                    String[] split2 = str.split(decode(1, 228, true, 1, "").intern());
                    hashMap.put(split2[0], split2[1]);
                }
            } catch (Exception e) {
                Logger.logError(decode(14, 271, true, 26, "").intern(),
                        decode(19, 260, true, 23, "").intern() + str, e);
            }
        }
        currentIndex = (lastIndex + 1) % 128;
        return hashMap;
    }

    static void storePending(Context ctx, String params) {
        currentIndex = (lastIndex + 59) % 128;
        // A null params value goes to putString, which the SharedPreferences editor treats as
        // removing the key; this is how clearPending erases the entry. apply() writes
        // asynchronously.
        ClassNames.getSharedPrefs(ctx).edit().putString(decode(8, 274, false, 8, "").intern(), params).apply();
        lastIndex = (currentIndex + 39) % 128;
        if (lastIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public static void handleIntent(Context ctx, Intent issueIntent) {
        lastIndex = (currentIndex + 35) % 128;
        // A null Intent is ignored without touching preferences.
        if (issueIntent != null) {
            try {
                // An existing pending value is kept, so a second Intent cannot overwrite it before
                // it has been sent.
                if (hasPending(ctx)) {
                    return;
                }
                String stringExtra = issueIntent.getStringExtra(decode(8, 274, false, 8, "").intern());
                if (stringExtra == null) {
                    return;
                }
                currentIndex = (lastIndex + 29) % 128;
                storePending(ctx, stringExtra);
                lastIndex = (currentIndex + 21) % 128;
            } catch (Throwable th) {
                Logger.logDebugMessage(decode(14, 271, true, 26, "").intern(),
                        decode(8, 265, false, 33, "").intern());
                Logger.logError(decode(14, 271, true, 26, "").intern(),
                        decode(6, 263, false, 8, "").intern(), th);
            }
        }
    }

    private static boolean hasPending(Context ctx) {
        // With no stored value the result is false. Otherwise it depends on parity: currentIndex
        // 35 gives (35 + 111) % 128 = 18, which is even, so the result is true.
        if (ClassNames.getSharedPrefs(ctx).getString(decode(8, 274, false, 8, "").intern(), null) == null) {
            lastIndex = (currentIndex + 63) % 128;
            return false;
        }
        lastIndex = (currentIndex + 111) % 128;
        return lastIndex % 2 == 0;
    }

    // Rebuilds a string from shifted characters, then optionally rotates and reverses it.
    private static String decode(int rotation, int offset, boolean reverse, int length, String source) {
        // Every caller passes an empty source, which returns here before any transformation.
        if ("".equals(source)) return "";
        Object raw = source;
        if (source != null) {
            lastIndex = (currentIndex + 71) % 128;
            raw = source.toCharArray();
            if (lastIndex % 2 != 0) {
                ((PendingReportSender) null).superHashCode();
            }
        }
        char[] charArray = (char[]) raw;
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            lastIndex = (currentIndex + 9) % 128;
            if (lastIndex % 2 != 0) {
                chars[index] = (char) (offset << charArray[index]);
                chars[index] -= xorKey;
                index += 89;
            } else {
                // Shifts each character by offset minus xorKey; for example, offset 274 adds a net
                // 107.
                chars[index] = (char) (charArray[index] + offset);
                chars[index] -= xorKey;
                index++;
            }
            lastIndex = (currentIndex + 89) % 128;
        }
        // Rotation moves the first rotation characters to the end: length 5 with rotation 2 turns
        // abcde into cdeab.
        if (rotation > 0) {
            currentIndex = (lastIndex + 99) % 128;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int splitAt = length - rotation;
            System.arraycopy(copy, 0, chars, splitAt, rotation);
            System.arraycopy(copy, rotation, chars, 0, splitAt);
        }
        if (reverse) {
            lastIndex = (currentIndex + 25) % 128;
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[(length - i) - 1];
            }
            chars = reversed;
        }
        return new String(chars);
    }

    // Called on a null reference to raise a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
}
