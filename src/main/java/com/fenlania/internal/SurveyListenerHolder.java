/*
 * Keeps one survey listener for the whole process; SurveySdk.configure sets it.
 */
package com.fenlania.internal;

import com.fenlania.sdk.TapResearchSurveyListener;

/**
 * Process-wide holder of the app's listener. The listener may be null.
 */
public final class SurveyListenerHolder {
    private static final SurveyListenerHolder INSTANCE = new SurveyListenerHolder();

    /**
     * Null until configure runs, so every reader must check for null.
     */
    private TapResearchSurveyListener surveyListener;

    private SurveyListenerHolder() {
    }

    public static SurveyListenerHolder getInstance() {
        return INSTANCE;
    }

    public TapResearchSurveyListener getSurveyListener() {
        return surveyListener;
    }

    /**
     * Each call replaces the previous listener, and passing null clears it.
     */
    public void setSurveyListener(TapResearchSurveyListener surveyListener) {
        this.surveyListener = surveyListener;
    }
}
