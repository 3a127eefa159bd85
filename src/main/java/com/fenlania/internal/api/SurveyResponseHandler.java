/*
 * Turns a survey availability response into listener callbacks and stored state. Each successful
 * response builds a new availability object from the JSON, compares it with the one held by the
 * SDK core, may notify the registered survey listener, and stores the new value. With
 * notifyAlways, the listener is called on every response and the SDK core also announces the
 * update. Otherwise the listener is called only when hasSurveys changes.
 */
package com.fenlania.internal.api;

import com.fenlania.internal.SdkCore;
import com.fenlania.internal.SurveyListenerHolder;
import com.fenlania.internal.api.model.SurveyAvailability;
import com.fenlania.internal.api.request.ApiRequest;
import com.fenlania.internal.util.Logger;
import com.fenlania.sdk.TapResearchSurveyListener;

import org.json.JSONObject;

public class SurveyResponseHandler implements ResponseHandler {
    private static final long serialVersionUID = 2873668375631498354L;
    private final boolean notifyAlways;

    public SurveyResponseHandler(boolean notifyAlways) {
        this.notifyAlways = notifyAlways;
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject jsonObject) {
        if (jsonObject != null) {
            TapResearchSurveyListener listener = SurveyListenerHolder.getInstance().getSurveyListener();
            SurveyAvailability currentAvailability = SdkCore.getInstance().getSurveyAvailability();
            SurveyAvailability newAvailability = new SurveyAvailability(jsonObject);
            // For example, if the current value has surveys, the new one has none and notifyAlways
            // is false, onSurveyNotAvailable is called; if both have surveys, no call is made. The
            // current availability must be non-null.
            if ((notifyAlways || currentAvailability.hasSurveys() != newAvailability.hasSurveys()) && listener != null) {
                if (newAvailability.hasSurveys()) {
                    listener.onSurveyAvailable();
                } else {
                    Logger.info("No avilable survyes - " + jsonObject.toString());
                    listener.onSurveyNotAvailable();
                }
            }

            // The new value is stored even when no listener is registered, so later comparisons
            // use the latest response.
            SdkCore.getInstance().setSurveyAvailability(newAvailability);
            if (notifyAlways) {
                SdkCore.getInstance().notifyAvailabilityUpdated();
            }
        } else {
            // A null object, such as one getJson returns after a failed decode, ends here, and
            // nothing is stored.
            Logger.errorWithTag("TRLogTag", "Empty response");
        }
    }

    /**
     * Failures are ignored, so the stored availability and the listener state stay unchanged.
     */
    @Override
    public void onFailure(ApiRequest request, Throwable throwable) {
    }
}
