package com.fenlania.internal.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The survey availability answer: {"surveys": [...]}. A missing or empty list means none.
 */
public class SurveyAvailability {
    private final JSONArray surveys;

    public SurveyAvailability(JSONObject jsonObject) {
        // Null when "surveys" is missing or not an array; hasSurveys treats that as none.
        surveys = jsonObject.optJSONArray("surveys");
    }

    public boolean hasSurveys() {
        return surveys != null && surveys.length() > 0;
    }
}
