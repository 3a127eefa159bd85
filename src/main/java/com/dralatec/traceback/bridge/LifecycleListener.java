/*
 * Reports app foreground and background changes to the tracker as events with empty JSON payloads.
 * Each event name is built by decodeString from the caller's arguments; the two callers differ
 * only in rotation.
 */
package com.dralatec.traceback.bridge;

import org.json.JSONObject;

final class LifecycleListener implements AppStateListener {

    private EventTracker tracker;

    LifecycleListener(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onAppForegrounded() {
        String foreState = decodeString(10, "", 135, 4, false);
        tracker.sendEvent(foreState.intern(), new JSONObject());
    }

    @Override
    public final void onAppBackgrounded() {
        String foreState = decodeString(10, "", 135, 8, false);
        tracker.sendEvent(foreState.intern(), new JSONObject());
    }

    private static int decodeShift = 31;

    /**
     * Each of the first length chars of source is moved by shift minus decodeShift, which is 135 −
     * 31 = 104 for both callers. The result is then rotated left by rotation places and reversed
     * when reverse is set. For example, with length 5 and rotation 2, abcde becomes cdeab.
     */
    private static String decodeString(int length, String source, int shift, int rotation, boolean reverse) {
        if ("".equals(source)) return "";
        char[] data = (source != null) ? source.toCharArray() : null;
        char[] output = new char[length];
        for (int k = 0; k < length; k++) {
            // Adding shift and subtracting decodeShift both wrap around within 16-bit char
            // arithmetic.
            output[k] = (char) (data[k] + shift);
            output[k] -= decodeShift;
        }

        // A rotation of 0 or less leaves the order unchanged. A rotation above length makes
        // System.arraycopy throw.
        if (rotation > 0) {
            char[] temp = new char[length];
            System.arraycopy(output, 0, temp, 0, length);
            System.arraycopy(temp, 0, output, length - rotation, rotation);
            System.arraycopy(temp, rotation, output, 0, length - rotation);
        }

        // Reversal runs after rotation, so for example abcde rotated by 2 and then reversed gives
        // baedc.
        if (reverse) {
            char[] temp = new char[length];
            for (int j = 0; j < length; j++) {
                temp[j] = output[length - j - 1];
            }
            output = temp;
        }

        return new String(output);
    }
}
