/*
 * Passes each three-string connector status callback from the ad manager to the implementation's
 * connector status listener; InitRunnable installs it during setup, and calls are dropped while no
 * listener is set.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.ConnectorStatusListener;

final class ConnectorStatusForwarder implements ConnectorStatusListener {
    
    private InitRunnable owner;
    
    ConnectorStatusForwarder(InitRunnable paramInitRunnable)
    {
        this.owner = paramInitRunnable;
    }
    
    @Override
    public final void onStatusReceived(String paramString1, String paramString2, String paramString3) {
        if (DralatecTracebackImpl.getConnectorListener(this.owner.impl) != null) {
            DralatecTracebackImpl.getConnectorListener(this.owner.impl).onStatusReceived(paramString1, paramString2, paramString3);
        }    
    }
}
