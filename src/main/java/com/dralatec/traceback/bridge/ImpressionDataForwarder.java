/*
 * Supplies per-impression custom data to the ad manager by asking the implementation's custom data
 * provider on each call, so a provider registered after setup is still consulted.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.DralatecAdsCustomData;

import org.json.JSONObject;

final class ImpressionDataForwarder implements DralatecAdsCustomData
{
    private InitRunnable owner;
    
    ImpressionDataForwarder(InitRunnable paramInitRunnable)
    {
        this.owner = paramInitRunnable;
    }
    
    @Override
    public final JSONObject getImpressionCustomData(String paramString, Advertising.AdType paramAdType, JSONObject paramJSONObject)
    {
        if (DralatecTracebackImpl.getCustomDataProvider(this.owner.impl) != null) {
            return DralatecTracebackImpl.getCustomDataProvider(this.owner.impl).getImpressionCustomData(paramString, paramAdType, paramJSONObject);
        }
        // With no provider the caller gets an empty JSON object in place of null.
        return new JSONObject();
    }
}
