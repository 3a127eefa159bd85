package com.fenlania;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fenlania.internal.SdkCore;
import com.fenlania.internal.api.RestClient;
import com.fenlania.internal.api.model.SurveyAvailability;
import com.fenlania.internal.api.request.ApiRequest;
import com.fenlania.internal.util.CacheStore;
import com.fenlania.stub.SurveyServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * The stub survey server shared by the tests (RestClient reads its base URL once per class load)
 * and a clean client before each test.
 */
public final class SurveyTestSupport {
    public static final SurveyServer SERVER = startServer();

    private SurveyTestSupport() {
    }

    private static SurveyServer startServer() {
        try {
            SurveyServer server = new SurveyServer(0, Collections.<String>emptyList());
            System.setProperty("fenlania.survey.url", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops and empties the queue, forgets the server's records, sets up the SDK's state. */
    public static Context reset() {
        SERVER.reset();
        SERVER.setSurveys(Collections.<String>emptyList());
        Context context = RuntimeEnvironment.getApplication();
        SdkCore.getInstance().configure(context, "test-token");
        SdkCore.getInstance().setSurveyAvailability(new SurveyAvailability(new JSONObject()));
        CacheStore.init(context);
        RestClient client = RestClient.getInstance();
        client.stopScheduler();
        client.clearRequests();
        client.reset();
        return context;
    }

    /** The queue as saved under "TR Requests Key". */
    public static List<ApiRequest> queue() {
        List<ApiRequest> queue = CacheStore.load("TR Requests Key", ArrayList.class);
        return queue != null ? queue : Collections.<ApiRequest>emptyList();
    }

    /** Runs the main looper's posted work until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            Thread.sleep(50);
        }
    }

    /** Runs the main looper's posted work for the given time. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
