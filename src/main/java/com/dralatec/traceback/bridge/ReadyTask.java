/*
 * Calls onAdsReady on the implementation when its stop method runs; InitRunnable registers it
 * through ServiceLocator.registerDeferred.
 */
package com.dralatec.traceback.bridge;

final class ReadyTask implements Stoppable
{
    private InitRunnable owner;
    
    ReadyTask(InitRunnable paramInitRunnable)
    {
        this.owner = paramInitRunnable;
    }
    
    @Override
    public final void stop()
    {
        DralatecTracebackImpl.onAdsReady(this.owner.impl);
    }
}
