/*
 * Detects when a particular activity component of this app stays on top for a configured time, and
 * reports start and stop to an AppStateListener. The constructor starts a dedicated HandlerThread,
 * and start() posts a task on it that calls the subclass's poll() and reposts itself every 50 ms
 * until stop(). A subclass's poll() filters tasks with matchesPackage() and passes the top
 * component to updateForeground(). That method drives startTime and notified as a small state
 * machine and posts ForegroundStartNotifier or ForegroundStopNotifier to the main thread. The
 * static counters are shared by all instances and rewritten by most methods.
 */
package com.dralatec.traceback.bridge;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;

public abstract class AppForegroundMonitor {

        // Running counters; their parity selects the branches below.
        private static int counter;
        private static int mirrorCounter;

        /**
         * Static switches for decodeString: useBytes is checked first, then useChars, and
         * otherwise the int-array path is used.
         */
        private static boolean useBytes;
        private static boolean useChars;
        private static int charOffset;
        private static char[] alphabet;

        /**
         * Reposts itself rather than a new Runnable, so stop() can cancel the queued run by
         * reference with removeCallbacks.
         */
        private SafeRunnable checkTask;

        protected ActivityManager activityManager;

        private String packageName;
        /**
         * Read by the notifier runnables on the main thread; when it is null, neither notifier is
         * posted.
         */
        protected AppStateListener listener;

        private boolean running;
        private HandlerThread thread;
        private Looper looper;
        private Handler handler;

        /**
         * Wall-clock time when the target component was first seen in the current run; 0 means it
         * has not been seen yet. Cleared by start() and when a stop is reported.
         */
        private long startTime;
        /**
         * True from the posting of a start notification until the target is no longer on top; it
         * keeps each notification from repeating on every 50 ms poll.
         */
        private boolean notified;

        public abstract void poll();

        public AppForegroundMonitor(final Context context, final AppStateListener listener) {
            this.running = false;
            this.notified = false;
            final AppForegroundMonitor monitor = this;
            // Polls every 50 ms while the monitor is running.
            this.checkTask = new SafeRunnable() {
                @Override
                public final void safeRun() {
                    monitor.poll();
                    if (monitor.isRunning()) {
                        // Checked after poll(), so a stop() that lands during the poll prevents
                        // the next 50 ms repost.
                        monitor.handler.postDelayed(this, 50L);
                    }
                }
            };
            this.activityManager = (ActivityManager)context.getSystemService(decodeString(null, null, 127, "").intern());
            this.packageName = context.getPackageName();
            this.listener = listener;
            this.thread = new HandlerThread(decodeString(null, null, 127, "").intern());
            this.thread.start();
            // getLooper() blocks until the new thread has prepared its looper, so the Handler
            // below is usable before the constructor returns, and poll() runs off the main thread.
            this.looper = this.thread.getLooper();
            this.handler = new Handler(this.looper);
        }

        /**
         * Called with the current top component on each poll. The first branch handles the target
         * while no start has been reported; the second handles losing the target after a start was
         * reported.
         */
        protected final void updateForeground(final ComponentName componentName) {
            int step = counter + 21;
            mirrorCounter = step % 128;
            if (step % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            if (!this.notified && isTargetComponent(componentName)) {
                mirrorCounter = (counter + 79) % 128;
                if (this.startTime == 0L) {
                    this.startTime = System.currentTimeMillis();
                    mirrorCounter = (counter + 57) % 128;
                }
                // Example with a 1000 ms delay: the target is first seen at t=0, polls at 50, 100
                // … 950 ms return without notifying, and the poll at about 1000 ms sets notified
                // and posts the start notifier.
                if (this.hasExceededDelay()) {
                    this.notified = true;
                    if (this.listener != null) {
                        // Posted to the main thread because this method runs on the monitor's
                        // HandlerThread.
                        ThreadPoster.postToMainThread(new ForegroundStartNotifier(this));
                    }
                }
                return;
            }
            // Fires only after a start was reported, so losing the target before the delay elapsed
            // posts nothing.
            if (this.notified && !isTargetComponent(componentName)) {
                this.startTime = 0L;
                this.notified = false;
                if (this.listener != null) {
                    ThreadPoster.postToMainThread(new ForegroundStopNotifier(this));
                }
            }
        }

        /**
         * Case-insensitive comparison against the package name read once in the constructor; a
         * null argument yields false.
         */
        protected final boolean matchesPackage(final String s) {
            int step = counter + 125;
            mirrorCounter = step % 128;
            final boolean b = this.packageName.equalsIgnoreCase(s);
            if (step % 2 != 0) {
                ((AppForegroundMonitor) null).hashCode();
            }
            counter = (mirrorCounter + 7) % 128;
            return b;
        }

        /**
         * A null component is treated as not the target. Otherwise the class name is compared
         * case-insensitively with a fixed name from decodeString.
         */
        private static boolean isTargetComponent(final ComponentName componentName) {
            if (componentName == null) {
                counter = (mirrorCounter + 83) % 128;
                return false;
            }
            final boolean equalsIgnoreCase = decodeString(null, null, 127, "").intern().equalsIgnoreCase(componentName.getClassName());
            int step = mirrorCounter + 87;
            counter = step % 128;
            if (step % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return equalsIgnoreCase;
        }

        /**
         * Reads the delay from ServiceLocator's config on every call, so a changed value takes
         * effect on the next poll. Elapsed time equal to the delay counts as exceeded: 1000 ms
         * elapsed against 1000 ms returns true.
         */
        private boolean hasExceededDelay() {
            final long elapsedTime = System.currentTimeMillis() - this.startTime;
            final long delay = ServiceLocator.getConfig().getForegroundDelay();
            if (elapsedTime < delay) {
                return false;
            }
            mirrorCounter = (counter + 55) % 128;
            int step = counter + 31;
            mirrorCounter = step % 128;
            if (step % 2 != 0) {
                ((AppForegroundMonitor) null).hashCode();
            }
            return true;
        }

        /**
         * Synchronized with stop() and isRunning(). A start() while already running does nothing,
         * so it never queues a second poll task, and startTime is cleared so the delay counts from
         * the first sighting in this run.
         */
        public final synchronized void start() {
            mirrorCounter = (counter + 73) % 128;
            if (!this.isRunning()) {
                mirrorCounter = (counter + 99) % 128;
                this.setRunning(true);
                this.startTime = 0L;
                this.handler.post(this.checkTask);
            }
        }

        /**
         * Clears the flag so the task stops rescheduling, then removes any queued run; notified is
         * left unchanged.
         */
        public final synchronized void stop() {
            int step = counter + 89;
            mirrorCounter = step % 128;
            final boolean isRunning = this.isRunning();
            if (step % 2 != 0) {
                ((AppForegroundMonitor) null).hashCode();
            }
            if (!isRunning) {
                return;
            }
            this.setRunning(false);
            this.handler.removeCallbacks(this.checkTask);
            mirrorCounter = (counter + 117) % 128;
        }

        private synchronized void setRunning(final boolean running) {
            int step = counter + 29;
            mirrorCounter = step % 128;
            this.running = running;
            if (step % 2 != 0) {
                final int n = 76 / 0;
            }
        }

        public final synchronized boolean isRunning() {
            counter = (mirrorCounter + 73) % 128;
            final boolean running = this.running;
            mirrorCounter = (counter + 9) % 128;
            return running;
        }

        /**
         * Picks one of three branches by the static flags: the bytes of data, the chars of key, or
         * the codes array. Each value is mapped through alphabet using offset and charOffset, and
         * any throwable is rethrown unchecked through rethrow().
         */
        private static String decodeString(final String key, final int[] codes, final int offset, final String data) {
            if ("".equals(data)) return "";
            try {
                int index = 0;
                final byte[] bytes = (data == null) ? null : data.getBytes("");
                final char[] keyChars = (key == null) ? null : key.toCharArray();
                final char[] table = AppForegroundMonitor.alphabet;
                final int base = AppForegroundMonitor.charOffset;
                if (AppForegroundMonitor.useBytes) {
                    final int step = mirrorCounter + 103;
                    counter = step % 128;
                    final int length = bytes.length;
                    final char[] decoded = new char[length];
                    if (step % 2 == 0) {
                        index = 1;
                    }
                    // The index step depends on the counter parity at each iteration: one branch
                    // advances by 1, the other by 14, and skipped slots stay as zero chars.
                    while (index < length) {
                        final int loopStep = mirrorCounter + 17;
                        counter = loopStep % 128;
                        if (loopStep % 2 == 0) {
                            decoded[index] = (char)(table[bytes[(length >> 1) + index] % offset] + base);
                            index += 14;
                            continue;
                        }
                        decoded[index] = (char)(table[bytes[length - 1 - index] + offset] - base);
                        index++;
                    }
                    return new String(decoded);
                }
                if (AppForegroundMonitor.useChars) {
                    final int length = keyChars.length;
                    final char[] decoded = new char[length];
                    for (int i = 0; i < length; i++) {
                        decoded[i] = (char)(table[keyChars[length - 1 - i] - offset] - base);
                    }
                    return new String(decoded);
                }
                final int length = codes.length;
                final char[] decoded = new char[length];
                for (; index < length; index++) {
                    mirrorCounter = (counter + 117) % 128;
                    decoded[index] = (char)(table[codes[length - 1 - index] - offset] - base);
                }
                return new String(decoded);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without declaring checked exceptions.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
            // The cast to T is erased at run time, so the original throwable is thrown unchanged.
            // This method never returns; callers write throw rethrow(t) only so the compiler sees
            // the path end.
            throw (T) thrown;
        }

        static {
            // Runs once at class load, and nothing else assigns useBytes, useChars, charOffset or
            // alphabet, so decodeString always takes its byte branch when data is not empty.
            AppForegroundMonitor.counter = 1;
            AppForegroundMonitor.useBytes = true;
            AppForegroundMonitor.charOffset = 142;
            AppForegroundMonitor.useChars = true;
            AppForegroundMonitor.alphabet = new char[] {};
        }
    }
