package com.fenlania.internal.api;

import static com.fenlania.SurveyTestSupport.SERVER;
import static com.fenlania.SurveyTestSupport.await;
import static com.fenlania.SurveyTestSupport.idleFor;
import static com.fenlania.SurveyTestSupport.queue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlania.SurveyTestSupport;
import com.fenlania.internal.SdkCore;
import com.fenlania.internal.api.request.ApiRequest;
import com.fenlania.internal.api.request.DevicePlayersRequest;
import com.fenlania.internal.api.request.SurveyAvailabilityRequest;
import com.fenlania.internal.api.request.VersionsRequest;
import com.fenlania.lib.http.WebRequest;
import com.fenlania.sdk.SurveySdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    private Context context;
    private RestClient client;

    @Before
    public void setUp() {
        context = SurveyTestSupport.reset();
        client = RestClient.getInstance();
    }

    @After
    public void tearDown() {
        client.stopScheduler();
    }

    @Test
    public void queueIsReloadedAfterARestart() throws Exception {
        SurveySdk.configure(context, "app-token", null);
        client.stopScheduler();

        Constructor<RestClient> constructor = RestClient.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field requests = RestClient.class.getDeclaredField("requests");
        requests.setAccessible(true);
        List<ApiRequest> reloaded = (List<ApiRequest>) requests.get(constructor.newInstance());

        assertEquals(Arrays.asList("versions", "device_players", "surveys"), paths(reloaded));
    }

    @Test
    public void shouldSleepPausesTheQueueAndExecuteAsyncRunsAtOnce() throws Exception {
        SERVER.setShouldSleep(true);
        SurveySdk.configure(context, "app-token", null);
        await(() -> SERVER.paths().size() == 1);
        idleFor(2200);
        assertEquals(Arrays.asList("versions"), SERVER.paths());

        SERVER.setShouldSleep(false);
        client.executeAsync(new SurveyAvailabilityRequest(true));

        await(() -> SERVER.paths().size() == 4);
        assertEquals(Arrays.asList("versions", "surveys", "device_players", "surveys"), SERVER.paths());
    }

    @Test
    public void failedVersionsStaysAtTheHeadUntilItSucceeds() throws Exception {
        SERVER.fail("versions", 500);
        SurveySdk.configure(context, "app-token", null);
        await(() -> SERVER.paths().size() == 2);
        assertEquals(Arrays.asList("versions", "versions"), SERVER.paths());

        SERVER.fail("versions", 0);
        await(() -> queue().isEmpty());
        List<String> paths = SERVER.paths();
        assertEquals(Arrays.asList("versions", "device_players", "surveys"), paths.subList(paths.size() - 3, paths.size()));
    }

    @Test
    public void unauthorizedOrFailedDevicePlayersDropTheQueueOtherFailuresDropOne() throws Exception {
        SERVER.fail("surveys", 500);
        assertEquals(Arrays.asList("surveys", "versions"), runQueue(new SurveyAvailabilityRequest(true), new VersionsRequest()));

        SERVER.reset();
        SERVER.fail("device_players", 500);
        assertEquals(Arrays.asList("device_players"), runQueue(new DevicePlayersRequest(), new VersionsRequest()));

        SERVER.reset();
        SdkCore.getInstance().configure(context, "");
        assertEquals(Arrays.asList("surveys"), runQueue(new SurveyAvailabilityRequest(true), new VersionsRequest()));
    }

    /** Queues the requests, runs the queue until it is empty and one tick more; gives the paths asked. */
    private List<String> runQueue(ApiRequest... requests) throws Exception {
        client.stopScheduler();
        for (ApiRequest request : requests) {
            client.addRequest(request);
        }
        client.resume();
        await(() -> queue().isEmpty());
        idleFor(1200);
        return SERVER.paths();
    }

    @Test
    public void encryptedPayloadIsDecryptedIntoTheHandlersJson() throws Exception {
        SERVER.setSurveys(Arrays.asList("s1", "s2"));
        WebRequest connection = WebRequest.get(SERVER.baseUrl() + "surveys",
                Collections.singletonMap("api_token", "app-token"), true);

        ApiResponse response = new ApiResponse(new SurveyAvailabilityRequest(true), connection);

        assertTrue(response.isSuccessful());
        assertTrue(response.getBody().contains("response_payload"));
        assertEquals("{\"surveys\":[\"s1\",\"s2\"]}", response.getJson().toString());
    }

    private static List<String> paths(List<ApiRequest> requests) {
        List<String> paths = new ArrayList<>();
        for (ApiRequest request : requests) {
            paths.add(request.getPath());
        }
        return paths;
    }
}
