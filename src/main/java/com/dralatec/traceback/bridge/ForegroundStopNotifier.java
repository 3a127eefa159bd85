package com.dralatec.traceback.bridge;

/**
 * Main-thread runnable that tells the monitor's AppStateListener the target component is no longer
 * on top after a reported start.
 */
final class ForegroundStopNotifier implements Runnable {

        private AppForegroundMonitor monitor;

        ForegroundStopNotifier(final AppForegroundMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public final void run() {
            this.monitor.listener.onAppBackgrounded();
        }

    }
