/*
 * Sends a list of analytics events in one POST to the events path, each event's map becoming one
 * JSON object in an array.
 */
package com.fenlania.internal.api.request;

import com.fenlania.internal.analytics.AnalyticsEvent;
import com.fenlania.internal.api.ResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends analytics events as a JSON array in the "events" param. Run through executeAsync, not
 * the queue.
 */
public class EventsRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    private final ArrayList<AnalyticsEvent> events;

    public EventsRequest(List<AnalyticsEvent> events, ResponseHandler responseHandler) {
        super("events", HttpType.TRRequestHTTPTypePOST, responseHandler);
        // The list is copied, so events the manager adds or clears after this point do not change
        // this request.
        this.events = new ArrayList<>(events);
    }

    @Override
    public Map<String, String> getParams() {
        // Built again on each getParams call; for example two events give a two-object array in
        // the events param, next to the api_token from the base class.
        JSONArray array = new JSONArray();
        for (AnalyticsEvent event : events) {
            array.put(new JSONObject(event.toMap()));
        }
        Map<String, String> params = super.getParams();
        params.put("events", array.toString());
        return params;
    }

    @Override
    public boolean isQueued() {
        return false;
    }
}
