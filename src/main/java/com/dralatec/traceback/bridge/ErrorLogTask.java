/*
 * Builds a failure message from the HTTP status code and the response body. It hands that message,
 * together with the HttpResult, to onFailure of the ResponseCallback kept by the EventSendCallback
 * behind the given SendResultCallback. SendResultCallback queues this task for every response code
 * outside 200 to 299.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class ErrorLogTask extends
        SafeRunnable {

    private static int[] decodeKeys = {};

    private SendResultCallback outer;
    private HttpResult record;
    private String body;
    private int status;

    ErrorLogTask(SendResultCallback outer, HttpResult record, int status, String body) {
        this.outer = outer;
        this.record = record;
        this.status = status;
        this.body = body;
    }

    @Override
    public final void safeRun() {
        StringBuilder builder = new StringBuilder();
        builder.append(decodeString(new int[]{}, 51).intern())
                .append(status)
                .append(decodeString(new int[]{}, 1).intern())
                .append(body);
        outer.parent.callback.onFailure(record, builder.toString());
    }

    /**
     * Reads data as pairs of ints and splits each pair into four 16-bit chars, taking the high
     * half of each int before its low half. It runs those chars through ShuffleMixer.cipherBlock
     * and writes them to z, then cuts the result to encLength chars. Data needs an even length,
     * since data[i + 1] is always read.
     */
    private static String decodeString(int[] data, int encLength) {
        char[] v = new char[4];
        char[] z = new char[data.length << 1];
        // CipherBlock gets a clone, so the static decodeKeys array keeps its declared values
        // whatever the cipher does to k.
        int[] k = decodeKeys.clone();
        int i = 0;
        while (true) {
            if (i >= data.length) {
                String text = new String(z, 0, encLength);
                return text;
            }
            v[0] = (char) (data[i] >> 16);
            v[1] = (char) data[i];
            int j = i + 1;
            v[2] = (char) (data[j] >> 16);
            v[3] = (char) data[j];
            ShuffleMixer.cipherBlock(v, k, false);
            // Each int yields two chars, so int index i maps to char index 2i. For example, i = 2
            // fills z[4] through z[7].
            int index = i << 1;
            z[index] = v[0];
            z[index + 1] = v[1];
            z[index + 2] = v[2];
            z[index + 3] = v[3];
            i += 2;
        }

    }
}
