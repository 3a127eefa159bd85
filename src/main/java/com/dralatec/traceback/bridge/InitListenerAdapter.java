package com.dralatec.traceback.bridge;

import com.dralatec.traceback.DralatecSdkInitError;
import com.dralatec.traceback.DralatecSdkInitListener;

final class InitListenerAdapter implements DralatecSdkInitListener {
    
    private InitRunnable owner;
    
    InitListenerAdapter(InitRunnable paramInitRunnable)
    {
        this.owner = paramInitRunnable;
    }
    
    @Override
    public final void onSuccess()
    {
        DralatecTracebackImpl.onInitSuccess(this.owner.impl);
    }
    
    @Override
    public final void onFailed(DralatecSdkInitError paramDralatecSdkInitError, String paramString)
    {
        DralatecTracebackImpl.onInitFailed(this.owner.impl, paramDralatecSdkInitError, paramString);
    }
}
