/*
 * A task that, when run, looks up one of the reporter's entries by id and hands it the connector
 * and flag; an id that is not in the map is skipped.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

final class ConnectorUpdateTask extends SafeRunnable {
    private StatusReporter reporter;
    private String id;
    private TracebackConnector connector;
    private boolean flag;

    ConnectorUpdateTask(StatusReporter r, String i, TracebackConnector c,
                        boolean fb) {
        this.reporter = r;
        this.id = i;
        this.connector = c;
        this.flag = fb;
    }

    @Override
    public final void safeRun() {
        // The map is shared with StatusReporter and set to null by ResetTask, so this lookup
        // depends on running before any reset.
        AdStatus status = reporter.entries.get(this.id);
        if (status != null)
            status.setConnector(this.connector, this.flag);
    }
}
