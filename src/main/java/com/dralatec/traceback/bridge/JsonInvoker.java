/*
 * Lets an AdProvider act as an EventHandler. Each event is packed with the stored bridge context
 * and connector, and the provider's result value is returned as JSON.
 */
package com.dralatec.traceback.bridge;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Json event invoker
 */
final class JsonInvoker implements EventHandler {

    private AdProvider invoker;
    private BridgeContext callContext;
    private AdsConnector agentContext;

    JsonInvoker(AdProvider provider, BridgeContext bridgeContext, AdsConnector adsConnector) {
        this.invoker = provider;
        this.callContext = bridgeContext;
        this.agentContext = adsConnector;
    }

    @Override
    public final JSONObject handleEvent(String methodName, JSONObject params) {
        // The provider receives a fixed-size list holding the method name first and the params
        // second.
        List<Object> arr = Arrays.asList(new Object[]{methodName, params});
        // A result value that is not a JSONObject fails here with ClassCastException.
        return (JSONObject) this.invoker.call(this.callContext, this.agentContext, arr).getValue();
    }
}
