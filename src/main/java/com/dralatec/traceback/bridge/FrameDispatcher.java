package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.dralatec.traceback.SafeRunnable;

import java.util.HashSet;
import java.util.Set;

/**
 * Distributes callbacks to be called in each frame of the application.
 *
 * This is a singleton.
 */
public final class FrameDispatcher {

    private static FrameDispatcher instance;
    private ViewHandler lifecycleListener;

    public static synchronized FrameDispatcher getInstance() {
        if (instance == null) {
            instance = new FrameDispatcher();
        }
        return instance;
    }

    Set<FrameListener> listeners = new HashSet<>();
    Handler handler = new Handler(Looper.getMainLooper());

    boolean scheduled;
    Choreographer.FrameCallback frameCallback;

    private FrameDispatcher() {
    }

    /**
     * Registers for app lifecycle events once and starts running per-frame callbacks.
     */
    public final synchronized void start() {
        if (lifecycleListener == null) {
            lifecycleListener = new ViewHandler() {
                @Override
                public final void onAppSentToBackground(final Activity currActivity) {
                    stopFrames();
                }

                @Override
                public final void onAppReturnedToForeground(final Activity activity) {
                    scheduleFrame();
                }
            };
            ActivityTracker.getInstance().addListener(lifecycleListener);
            scheduleFrame();
        }
    }

    /**
     * Inject a {@link FrameListener} which will be called each frame.
     *
     * @param listener The {@link FrameListener} which will get called.
     */
    public final void addListener(final FrameListener listener) {
        handler.post(new SafeRunnable() {
            @Override
            public void safeRun() {
                synchronized (FrameDispatcher.this) {
                    listeners.add(listener);
                    scheduleFrame();
                }
            }
        });
    }

    /**
     * Remove a {@link FrameListener} that has been injected earlier.
     *
     * @param listener The {@link FrameListener} to remove.
     */
    public final void removeListener(final FrameListener listener) {
        handler.post(new SafeRunnable() {
            @Override
            public void safeRun() {
                synchronized (FrameDispatcher.this) {
                    listeners.remove(listener);
                }
            }
        });
    }

    /**
     * Starts the per-frame loop if it is not running and there are listeners.
     * This method is synchronized so is thread-safe.
     */
    private synchronized void scheduleFrame() {
        if (!scheduled && !listeners.isEmpty()) {
            scheduled = true;
            if (frameCallback != null) {
                // the stopped loop's next frame would run on beside the new one
                Choreographer.getInstance().removeFrameCallback(frameCallback);
            }
            handler.post(new SafeRunnable() {
                @Override
                public void safeRun() {
                    final SafeRunnable self = this;
                    synchronized (FrameDispatcher.this) {
                        if (scheduled) {
                            for (FrameListener listener : listeners) {
                                listener.onFrame();
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                if (frameCallback == null) {
                                    frameCallback = new Choreographer.FrameCallback() {
                                        @Override
                                        public void doFrame(long frameTimeNanos) {
                                            self.run();
                                        }
                                    };
                                }
                                Choreographer.getInstance().postFrameCallback(frameCallback);
                            } else {
                                handler.postDelayed(self, 50);
                            }
                        } else {
                            frameCallback = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Stops the per-frame loop from being scheduled again.
     */
    private synchronized void stopFrames() {
        scheduled = false;
    }
}
