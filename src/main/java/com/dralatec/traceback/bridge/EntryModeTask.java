/*
 * A task that sets the display mode of one reporter entry, found by id when run; the mode decides
 * which fields that entry adds to the report.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class EntryModeTask extends SafeRunnable {
    private StatusReporter reporter;
    private String id;
    private AdStatus.EntryMode mode;

    EntryModeTask(StatusReporter r, String i, AdStatus.EntryMode m) {
        this.reporter = r;
        this.id = i;
        this.mode = m;
    }

    @Override
    public final void safeRun() {
        AdStatus status = reporter.entries.get(this.id);
        if (status != null)
            status.setMode(this.mode);
    }
}
