package com.fenlania.sdk;

import static com.fenlania.SurveyTestSupport.SERVER;
import static com.fenlania.SurveyTestSupport.await;
import static com.fenlania.SurveyTestSupport.queue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fenlania.SurveyTestSupport;
import com.fenlania.internal.SdkCore;
import com.fenlania.internal.SurveyListenerHolder;
import com.fenlania.internal.analytics.AnalyticsEvent;
import com.fenlania.internal.analytics.EventBuilder;
import com.fenlania.internal.api.RestClient;
import com.fenlania.internal.api.SurveyResponseHandler;
import com.fenlania.internal.util.CacheStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveySdkTest {
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
    private final TapResearchSurveyListener listener = new TapResearchSurveyListener() {
        @Override
        public void onSurveyAvailable() {
            heard.add("available");
        }

        @Override
        public void onSurveyNotAvailable() {
            heard.add("not available");
        }
    };
    private Context context;

    @Before
    public void setUp() {
        context = SurveyTestSupport.reset();
    }

    @After
    public void tearDown() {
        RestClient.getInstance().stopScheduler();
    }

    @Test
    public void startRunsTheQueueAndTellsTheListener() throws Exception {
        SERVER.setSurveys(Arrays.asList("s1", "s2"));

        SurveySdk.configure(context, "app-token", listener);

        await(() -> !heard.isEmpty() && queue().isEmpty());
        assertEquals(Arrays.asList("available"), heard);
        assertEquals(Arrays.asList("versions", "device_players", "surveys"), SERVER.paths());
    }

    @Test
    public void listenerHearsEveryAnswerOrOnlyChanges() throws Exception {
        SurveyListenerHolder.getInstance().setSurveyListener(listener);
        JSONObject none = new JSONObject("{\"surveys\":[]}");
        JSONObject some = new JSONObject("{\"surveys\":[\"s1\"]}");

        new SurveyResponseHandler(false).onSuccess(null, none);
        new SurveyResponseHandler(false).onSuccess(null, some);
        new SurveyResponseHandler(false).onSuccess(null, some);
        new SurveyResponseHandler(true).onSuccess(null, some);
        new SurveyResponseHandler(false).onSuccess(null, none);

        assertEquals(Arrays.asList("available", "available", "not available"), heard);
        assertEquals(false, SdkCore.getInstance().getSurveyAvailability().hasSurveys());
    }

    @Test
    public void fiveEventsAreSentThroughTheEventsRequest() throws Exception {
        SurveySdk.configure(context, "app-token", listener);
        for (int i = 0; i < 5; i++) {
            SurveySdk.eventManager.addEvent(event("event_" + i));
        }

        await(() -> SurveySdk.eventManager.getPendingEvents().isEmpty());
        assertEquals(5, SERVER.events().size());
        assertEquals("event_4", SERVER.events().get(4).getString("event_name"));
        assertEquals("app-token", SERVER.events().get(0).getString("app_id"));
    }

    @Test
    public void failedSendIsRetriedThenAFailSendEventIsKept() throws Exception {
        SERVER.fail("events", 500);
        SurveySdk.configure(context, "app-token", listener);
        for (int i = 0; i < 5; i++) {
            SurveySdk.eventManager.addEvent(event("event_" + i));
        }

        await(() -> SurveySdk.eventManager.getPendingEvents().size() == 6);
        assertEquals(3, Collections.frequency(SERVER.paths(), "events"));
        assertEquals(AnalyticsEvent.FAIL_SEND_EVENT_NAME, SurveySdk.eventManager.getPendingEvents().get(0).getEventName());
    }

    @Test
    public void pastTwentyCachedEventsOneCleanCacheEventIsKept() throws Exception {
        SurveySdk.configure(context, "app-token", listener);
        ArrayList<AnalyticsEvent> cached = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            cached.add(event("event_" + i));
        }
        CacheStore.save("events_cache_key", cached);

        SurveySdk.eventManager.mergeCache();

        List<AnalyticsEvent> pending = SurveySdk.eventManager.getPendingEvents();
        assertEquals(1, pending.size());
        assertEquals(AnalyticsEvent.CLEAN_CACHE_EVENT_NAME, pending.get(0).getEventName());
    }

    @Test
    public void crashIsKeptForTheNextStart() throws Exception {
        SurveySdk.configure(context, "app-token", listener);
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();

        SurveySdk.configure(context, "app-token", listener);

        List<AnalyticsEvent> pending = SurveySdk.eventManager.getPendingEvents();
        assertEquals(1, pending.size());
        assertEquals(AnalyticsEvent.TYPE_CRASH, pending.get(0).getEventType());
        assertNull(SurveySdk.eventManager.getCrashEvent());
    }

    private AnalyticsEvent event(String name) {
        return new EventBuilder(name, SdkCore.getInstance(), context).build();
    }
}
