/*
 * Relays ad display and close callbacks to the ad listener the owning InitRunnable's
 * implementation holds at the moment of the call. InitRunnable registers an instance on the ad
 * manager during setup.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.Advertising;

final class AdEventForwarder implements AdListener {
    
    private InitRunnable owner;
    
    AdEventForwarder(InitRunnable paramInitRunnable)
    {
        this.owner = paramInitRunnable;
    }
    
    @Override
    public final void adDisplayed(String paramString, Advertising.AdType paramAdType)
    {
        // The listener is looked up again on each callback, so one set after initialization is
        // still reached, and an unset listener makes the callback a no-op.
        if (DralatecTracebackImpl.getAdListener(this.owner.impl) != null) {
            DralatecTracebackImpl.getAdListener(this.owner.impl).adDisplayed(paramString, paramAdType);
        } 
    }
    
    @Override
    public final void adClosed(String paramString, Advertising.AdType paramAdType)
    {
        if (DralatecTracebackImpl.getAdListener(this.owner.impl) != null) {
            DralatecTracebackImpl.getAdListener(this.owner.impl).adClosed(paramString, paramAdType);
        }
    }
}
