/*
 * Delivers one stored pending payload to a ReportCallback on the main thread, then clears it so it
 * is not sent again. safeRun puts the raw payload into a map under a decoded key and adds the
 * pairs parsed by PendingReportSender.extractParams. It then calls deliver with a decoded report
 * type and a null token, and finally calls clearPending. A null payload produces no callback and
 * leaves the preferences unchanged.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;

import com.dralatec.traceback.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

final class PendingSendTask extends SafeRunnable {
    private String payload;
    private ReportCallback callback;
    private Context context;
    private static int keyTable[] = {};
    private static int cursorIndex = 0;
    private static int pivotIndex = 1;

    PendingSendTask(String payload, ReportCallback cb, Context context) {
        this.payload = payload;
        this.callback = cb;
        this.context = context;
    }

    @Override
    public final void safeRun() {
        pivotIndex = (cursorIndex + 23) % 128;
        if (this.payload != null) {
            Map<String, String> params = new HashMap<>();
            params.put(decodeText(new int[]{}, 8).intern(), this.payload);
            // Parsed pairs are added after the raw entry, so a parsed key that equals the raw key
            // replaces it.
            params.putAll(PendingReportSender.extractParams(this.payload));
            this.callback.deliver(decodeText(new int[]{}, 2).intern(), params, null);
            PendingReportSender.clearPending(this.context);
            cursorIndex = (pivotIndex + 117) % 128;
        }
    }

    /**
     * Reads ciphertext two ints at a time and splits each int into its high and low 16-bit chars.
     * For example, 0x00410042 gives 0x0041 then 0x0042, and each four-char block is run through
     * ShuffleMixer.cipherBlock.
     */
    private static String decodeText(int[] ciphertext, int actualLength) {
        cursorIndex = (pivotIndex + 61) % 128;
        char[] state = new char[4];
        char[] output = new char[ciphertext.length * 2];
        // Cloning gives cipherBlock its own copy of the key table, so the shared keyTable is left
        // untouched.
        int[] keys = (int[]) keyTable.clone();
        pivotIndex = (cursorIndex + 1) % 128;
        for (int offset = 0; offset < ciphertext.length; offset += 2) {
            pivotIndex = (cursorIndex + 31) % 128;
            state[0] = (char) (ciphertext[offset] >> 16);
            state[1] = (char) ciphertext[offset];
            state[2] = (char) (ciphertext[offset + 1] >> 16);
            state[3] = (char) ciphertext[offset + 1];
            ShuffleMixer.cipherBlock(state, keys, false);
            int outIndex = offset << 1;
            output[outIndex] = state[0];
            output[outIndex + 1] = state[1];
            output[outIndex + 2] = state[2];
            output[outIndex + 3] = state[3];
        }
        // Trims the output to actualLength, which drops any padding from the final block.
        return new String(output, 0, actualLength);
    }
}
