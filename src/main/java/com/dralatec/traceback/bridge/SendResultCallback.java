/*
 * Handles the upload response for a batch of stored events. A code from 200 to 299 deletes each
 * record of the batch from the store and reports success to the batch's ResponseCallback. Any
 * other code reports failure with the code and body. A 403 also runs onReady for every pending
 * listener registered on the tracker. Transport failures go straight to onFailure, and each report
 * to the ResponseCallback is queued through ListenerTask.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

import java.util.List;

final class SendResultCallback implements ResponseCallback {

    private static long decodeSeed = -8405063389918706357L;

    final EventSendCallback parent;

    SendResultCallback(EventSendCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(HttpResult record) {
        // Status becomes true only in the 2xx branch, so 403 and every other code end in an
        // ErrorLogTask.
        boolean status = false;
        int value = record.getInfo().getCode();
        int target = 403;
        String key;
        String res;

        String body = record.getJson();
        // Bounds are inclusive: 200 and 299 succeed, while 199 and 300 fail.
        if (value < 200 || value > 299) {
            if (value == target) {
                // The tracker stays locked while pendingEvents is iterated, because
                // addPendingEvent adds to that list under the same lock.
                synchronized (parent.tracker) {
                    for (ScriptEngine.Listener event
                            : parent.tracker.pendingEvents) {
                        SafeRunnable work = new RetryEventTask(event);
                        ListenerTask.run(work);
                    }
                }
            } else {
                key = decodeString("").intern();
                res = decodeString("").intern();
                StringBuilder builder = new StringBuilder();
                String data = builder.append(res).append(value)
                        .append(decodeString("").intern()).append(body).toString();
                Logger.logDebugTagged(key, data);
            }
        } else {
            status = true;
            key = decodeString("").intern();
            res = decodeString("").intern();
            Logger.logDebugValue(key, res, parent.array);
        }
        // Records are deleted before the success task is queued. EventTracker's handler then
        // clears syncing and schedules the next non-immediate sync.
        if (status) {
            for (Object obj : (List) parent.records) {
                JsonRecord entry = ((JsonRecord) obj);
                parent.tracker.eventStore.deleteRecord(entry.getHolder());
            }
            SafeRunnable work = new SuccessNotifyTask(this, record);
            ListenerTask.run(work);
        } else {
            SafeRunnable task = new ErrorLogTask(this, record, value, body);
            ListenerTask.run(task);
        }
    }

    @Override
    public final void onFailure(HttpResult record, String reason) {
        SafeRunnable task = new FailureNotifyTask(this, record, reason);
        ListenerTask.run(task);
    }

    /**
     * The first char is the key. Every later char at position i is XORed with i * key and with the
     * low 16 bits of decodeSeed, so the output is one char shorter than the input.
     */
    private static String decodeString(String input) {
        if ("".equals(input)) return "";
        char[] data = input != null ? input.toCharArray() : null;

        char key = data[0];
        char[] chars = new char[data.length - 1];
        int i = 1;
        while (i < data.length) {
            chars[i - 1] = (char) (data[i] ^ i * key ^ decodeSeed);
            i++;
        }
        return new String(chars);
    }
}
