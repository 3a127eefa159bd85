/*
 * A task that sets the state of one reporter entry by id when run, skipping an unknown id. Run
 * through StatusReporter.update, a changed state triggers a status update.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class StatusStateTask extends SafeRunnable {
    private StatusReporter reporter;
    private String id;
    private AdStatus.EntryState state;

    StatusStateTask(StatusReporter r, String i, AdStatus.EntryState s) {
        this.reporter = r;
        this.id = i;
        this.state = s;
    }

    @Override
    public final void safeRun() {
        AdStatus status = reporter.entries.get(this.id);
        if (status != null)
            status.setState(state);
    }
}
