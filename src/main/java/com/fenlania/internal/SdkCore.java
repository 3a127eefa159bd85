package com.fenlania.internal;

import android.content.Context;

import com.fenlania.internal.api.model.SurveyAvailability;
import com.fenlania.internal.util.Logger;

import org.json.JSONObject;

/**
 * Process-wide state: the app's context, its API token (sent as the app id) and the latest
 * survey availability, which starts as "no surveys" and is never null.
 */
public final class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();

    private Context context;
    private String appId;
    /**
     * An empty answer, so hasSurveys is false until the first reply and the getter never gives
     * null.
     */
    private SurveyAvailability surveyAvailability = new SurveyAvailability(new JSONObject());

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public void configure(Context context, String appId) {
        // Only the application context is kept, so an activity passed in is not held by this
        // process-wide object.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public SurveyAvailability getSurveyAvailability() {
        return surveyAvailability;
    }

    public void setSurveyAvailability(SurveyAvailability surveyAvailability) {
        this.surveyAvailability = surveyAvailability;
    }

    public void notifyAvailabilityUpdated() {
        Logger.debug("Survey availability updated, has surveys: " + surveyAvailability.hasSurveys());
    }
}
