/*
 * Looks up the device ID with DeviceUtils on whatever thread runs this runnable, then posts the
 * result to the main looper for the callback.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.UidReadyCallback;

final class UidReadyRunnable extends SafeRunnable {
    private Context context;
    final UidReadyCallback callback;

    UidReadyRunnable(Context context, UidReadyCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
        // Held in a final local so the inner runnable can capture it.
        final String uid = DeviceUtils.getDeviceId(context);

        // The callback is delivered on the main thread
        new Handler(Looper.getMainLooper()).post(
            new SafeRunnable() {
                @Override public final void safeRun() {
                    callback.onUidReady(uid);
                }
            }
        );
    }
}
