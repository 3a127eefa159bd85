/*
 * Holds one process-wide instance that owns a single background thread for tasks, a clock snapshot
 * taken when that thread starts, and readers for screen size and memory. execute starts the thread
 * on demand, so callers need not call setUp first.
 */
package com.dralatec.traceback.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;

import com.dralatec.traceback.SafeRunnable;

/** The SDK's shared services: a worker thread, the clocks and the device's screen and memory. */
public final class Core {

    private static Core instance;

    private Handler handler;
    private long syncedTime;

    public static synchronized Core getInstance() {
        if (instance == null) {
            instance = new Core();
        }
        return instance;
    }

    public synchronized void setUp() {
        // The body runs once; later calls find the handler set and do nothing, so syncedTime keeps
        // the time of the first setUp.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("core");
            thread.start();
            handler = new Handler(thread.getLooper());
            syncedTime = ClassNames.getCurrentTimeMillis();
        }
    }

    public void execute(final Task task) {
        setUp();
        // Tasks run one at a time on the core thread, in the order they were posted.
        handler.post(new SafeRunnable() {
            @Override
            public void safeRun() {
                task.run();
            }
        });
    }

    public TimeSource getTimeSource() {
        return new TimeSource() {
            @Override
            public long getCurrentTime() {
                return ClassNames.getCurrentTimeMillis();
            }

            @Override
            public long getElapsedTime() {
                return ClassNames.getElapsedRealtime();
            }

            @Override
            public long getSyncedTime() {
                // Zero until setUp has run; after that it is the fixed time of the first setUp,
                // not the current time.
                return syncedTime;
            }
        };
    }

    public DeviceDetails getDeviceDetails() {
        Context context = DralatecTracebackImpl.getContext(DralatecTracebackImpl.getInstance());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // Screen size is in pixels; totalMem and availMem are in bytes.
        return new DeviceDetails(metrics.widthPixels, metrics.heightPixels, memory.totalMem, memory.availMem);
    }
}
