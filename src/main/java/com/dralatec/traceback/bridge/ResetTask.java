/*
 * A task that detaches the reporter by dropping its handler, listener and entries; later updates
 * then find no handler and return early.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class ResetTask extends SafeRunnable {
    private StatusReporter reporter;

    ResetTask(StatusReporter r) {
        reporter = r;
    }

    @Override
    public final void safeRun() {
        reporter.handler = null;
        reporter.entries.clear();
        reporter.entries = null;
        reporter.listener = null;
    }
}
