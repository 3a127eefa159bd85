package com.fenlania.sdk;

/**
 * Implemented by the app and handed to SurveySdk.configure. Called on the main thread when a
 * survey availability answer arrives.
 */
public interface TapResearchSurveyListener {

    /**
     * Exactly one of these two is called for each answer.
     */
    void onSurveyAvailable();

    void onSurveyNotAvailable();
}
