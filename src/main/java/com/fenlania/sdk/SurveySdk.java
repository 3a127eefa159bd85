/*
 * configure sets up the process-wide state in order: the core gets the app context and token, the
 * cache gets its directory, the listener is stored, and the event manager starts before any
 * request exists. It then queues the versions, device-players and survey-availability requests in
 * that order and resumes the client, so the versions call goes first. Events skip that queue,
 * because each flush builds a new EventsRequest and sends it at once.
 */
package com.fenlania.sdk;

import android.content.Context;

import com.fenlania.internal.SdkCore;
import com.fenlania.internal.SurveyListenerHolder;
import com.fenlania.internal.analytics.AnalyticsEvent;
import com.fenlania.internal.analytics.EventBuilder;
import com.fenlania.internal.analytics.EventManager;
import com.fenlania.internal.api.ResponseHandler;
import com.fenlania.internal.api.RestClient;
import com.fenlania.internal.api.request.ApiRequest;
import com.fenlania.internal.api.request.DevicePlayersRequest;
import com.fenlania.internal.api.request.EventsRequest;
import com.fenlania.internal.api.request.SurveyAvailabilityRequest;
import com.fenlania.internal.api.request.VersionsRequest;
import com.fenlania.internal.util.CacheStore;

import java.util.List;

import org.json.JSONObject;

/**
 * The app's entry: call configure once, on the main thread, with the app's API token. The
 * listener then hears whether surveys are available.
 */
public final class SurveySdk {
    /**
     * Replaced on every configure call.
     */
    static EventManager eventManager;

    private SurveySdk() {
    }

    public static void configure(Context context, String apiToken, TapResearchSurveyListener listener) {
        SdkCore.getInstance().configure(context, apiToken);
        // Until init runs, CacheStore.save drops the value and load returns null, so init comes
        // before anything that caches.
        CacheStore.init(context);
        SurveyListenerHolder.getInstance().setSurveyListener(listener);
        eventManager = startEvents();

        RestClient client = RestClient.getInstance();
        client.addRequest(new VersionsRequest());
        client.addRequest(new DevicePlayersRequest());
        client.addRequest(new SurveyAvailabilityRequest(true));
        client.resume();
    }

    /**
     * Events are sent through the events request; a crash kept by the last run joins the pending
     * events, and an uncaught exception in this run is kept for the next start.
     */
    private static EventManager startEvents() {
        final EventManager events = new EventManager();
        events.setFlushListener(new EventManager.FlushListener() {
            @Override
            public void onFlush(List<AnalyticsEvent> pending) {
                RestClient.getInstance().executeAsync(new EventsRequest(pending, new ResponseHandler() {
                    @Override
                    public void onSuccess(ApiRequest request, JSONObject jsonObject) {
                        // Pending events are cleared only after the server accepts them; on a
                        // failure onSendFailure is called instead.
                        events.clear();
                    }

                    @Override
                    public void onFailure(ApiRequest request, Throwable throwable) {
                        events.onSendFailure();
                    }
                }));
            }
        });

        AnalyticsEvent crash = events.getCrashEvent();
        // A crash kept from the last run is added to the pending events, and cacheCrash(null) then
        // replaces the kept copy, so that crash is added only on this start.
        if (crash != null) {
            events.addEvent(crash);
            events.mergeCache();
            events.cacheCrash(null);
        }

        // The handler set before is kept and called after the crash is cached, so the app's or the
        // platform's own crash handling still runs; when there was none, the crash is only cached.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                events.cacheCrash(new EventBuilder(AnalyticsEvent.CRASH_EVENT_NAME, SdkCore.getInstance(),
                        SdkCore.getInstance().getContext()).setThrowable(throwable).build());
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        return events;
    }
}
