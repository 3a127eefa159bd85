package com.fenlania.internal.api.request;

import com.fenlania.internal.api.SurveyResponseHandler;

/**
 * Asks whether surveys are available; SurveyResponseHandler stores the answer and tells the
 * listener.
 */
public class SurveyAvailabilityRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    public SurveyAvailabilityRequest(boolean notifyAlways) {
        // notifyAlways goes to the handler; configure passes true.
        super("surveys", HttpType.TRRequestHTTPTypeGET, new SurveyResponseHandler(notifyAlways));
    }
}
