/*
 * Task that holds an event name, an argument list and an async flag, and when run passes them to
 * the relay's connector through AdsConnector.deliverEvent with false as the first flag.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

import java.util.List;

final class DeferredCallback extends SafeRunnable
{
    private String eventName;
    private boolean async;
    private List args;
    private CallbackRelay outer;

    DeferredCallback(final CallbackRelay outer, final String eventName, final boolean async, final List args) {
        super();
        this.outer = outer;
        this.eventName = eventName;
        this.async = async;
        this.args = args;
    }

    @Override
    public final void safeRun() {
        // The relay's connector is read when the task runs, not when it is built, so the relay
        // must still hold it then.
        AdsConnector.deliverEvent(this.outer.connector, this.eventName, false, this.async, this.args);
    }
}
