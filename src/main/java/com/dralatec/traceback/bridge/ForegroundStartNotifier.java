package com.dralatec.traceback.bridge;

/**
 * Main-thread runnable that tells the monitor's AppStateListener the target component has stayed
 * on top for the configured delay.
 */
final class ForegroundStartNotifier implements Runnable {

        private AppForegroundMonitor monitor;

        ForegroundStartNotifier(final AppForegroundMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public final void run() {
            this.monitor.listener.onAppForegrounded();
        }

    }
