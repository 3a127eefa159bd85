/*
 * Script engine listener that calls onEventTrackerReady on the implementation when onReady fires;
 * InitRunnable adds it to the event tracker as a pending event.
 */
package com.dralatec.traceback.bridge;

final class StatusHandler implements ScriptEngine.Listener {

    private InitRunnable owner;
    
    StatusHandler(InitRunnable paramInitRunnable)
    {
        this.owner = paramInitRunnable;
    }
    
    @Override
    public final void onReady()
    {
        DralatecTracebackImpl.onEventTrackerReady(this.owner.impl);
    }
}
