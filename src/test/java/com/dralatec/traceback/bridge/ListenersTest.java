/*
 * Runs the SDK against a stub server and checks what the app's listeners hear. Ad calls made on
 * the SDK reach the app's AdListener, and the custom-data supplier's fields go into displayed-ad
 * events. A connector named in the configuration reports RUNNING and later STOPPED to the status
 * listener, its report reaches the event tracker once the report delay passes, and shutdown clears
 * the reporter's entries. After shutdown the ad listener can't be set, and the advertising id
 * callback runs on the main thread.
 */
package com.dralatec.traceback.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.Advertising;

import com.five_corp.ad.FiveAd;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Jobs 6 and 7: the app's listeners hear the ad side's events; the advertising id comes on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ListenersTest {
    private SdkTestSupport support;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh SDK and its own stub server with the default configuration.
        support = new SdkTestSupport().withServer(SdkServer.DEFAULT_CONFIG);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    // Job 6: the app's ad calls reach its AdListener through the ads manager; a displayed ad's event carries the app's custom data.
    @Test
    public void theAppsAdListenerHearsTheAdsShownAndClosedAndItsCustomDataGoesWithTheShownOnes() throws Exception {
        DralatecTracebackImpl sdk = support.sdk();
        sdk.setAdListener(new AdListener() {
            @Override
            public void adDisplayed(String id, Advertising.AdType type) {
                // note appends " (off the main thread)" when it is called off the main looper, so
                // the exact strings matched below also show main-thread delivery.
                support.note("adDisplayed");
            }

            @Override
            public void adClosed(String id, Advertising.AdType type) {
                support.note("adClosed");
            }
        });
        // The supplier returns campaign=spring for every ad; the count checked at the end shows
        // how many stored events actually carry it.
        sdk.setAdsCustomData((id, type, impression) -> new JSONObject(Collections.singletonMap("campaign", "spring")));
        support.start("app-key-1");
        List<JSONObject> stored = new CopyOnWriteArrayList<>();
        DralatecTracebackImpl.getEventTracker(sdk).addListener(stored::add);

        // Seven calls go in: four for a regular ad and three cross-promotion ones. Only the
        // displayed and closed calls of each kind reach the listener, which gives four entries.
        sdk.onAdDisplayed("ad-1", Advertising.AdType.INTERSTITIAL, new JSONObject());
        sdk.onAdClicked("ad-1", Advertising.AdType.INTERSTITIAL, new JSONObject());
        sdk.onVideoCompleted("ad-1", Advertising.AdType.INTERSTITIAL, new JSONObject());
        sdk.onAdClosed("ad-1", Advertising.AdType.INTERSTITIAL, new JSONObject());
        sdk.onCrossPromotionAdDisplayed("promo", Advertising.AdType.REWARDED_VIDEO, "com.example.other");
        sdk.onCrossPromotionAdClicked("promo", Advertising.AdType.REWARDED_VIDEO, "com.example.other");
        sdk.onCrossPromotionAdClosed("promo", Advertising.AdType.REWARDED_VIDEO, "com.example.other");

        assertTrue(SdkTestSupport.await(() -> adCalls().size() == 4));
        // The regular ad's display and close come before the cross-promotion pair, in call order.
        assertEquals(Arrays.asList("adDisplayed", "adClosed", "adDisplayed", "adClosed"), adCalls());
        // Exactly two stored events carry the campaign field, not all seven calls.
        assertTrue(SdkTestSupport.await(() -> stored.stream().filter(e -> "spring".equals(e.optString("campaign"))).count() == 2));
    }

    // Job 6: the connectors the ads manager makes are the status reporter's entries: the app hears each start, the report goes to the tracker, shutdown resets it.
    @Test
    public void theConnectorStatusListenerHearsTheConnectorsAndTheirReportIsTracked() throws Exception {
        // The connector is keyed by FiveAd's class name with id c-1, so the status lines carry
        // that class name as their id.
        support.server.setConfig(new JSONObject(SdkServer.DEFAULT_CONFIG)
                .put("connectors", new JSONObject().put("com.five_corp.ad.FiveAd", new JSONObject().put("id", "c-1"))).toString());
        DralatecTracebackImpl sdk = support.sdk();
        sdk.setConnectorStatusListener((id, status, details) -> support.note("status " + id + " " + status + " " + details));
        support.start("app-key-1");
        List<JSONObject> stored = new CopyOnWriteArrayList<>();
        DralatecTracebackImpl.getEventTracker(sdk).addListener(stored::add);

        // The details part of the status line is the SDK version, following the "status id status
        // details" format of the listener above.
        assertTrue(support.awaitHeard("status com.five_corp.ad.FiveAd RUNNING " + FiveAd.getSdkVersion()));
        // the connector keeps running: the report goes once the report delay has passed (its fields' names are hidden)
        SdkTestSupport.idleFor(200);
        // Start-up events are dropped, so an event that turns up now can only be the delayed
        // report.
        stored.clear();
        // Moves the main looper's clock on by the report delay, so the report held back until then
        // gets posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ServiceLocator.getInstance().getReportDelay()));
        assertTrue(SdkTestSupport.await(() -> !stored.isEmpty()));

        // The reporter is kept before shutdown so that its entries can be checked afterwards.
        StatusReporter reporter = sdk.getAdManager().statusReporter;
        sdk.shutdown();
        assertTrue(support.awaitHeard("status com.five_corp.ad.FiveAd STOPPED " + FiveAd.getSdkVersion()));
        assertTrue(SdkTestSupport.await(() -> reporter.entries == null));
    }

    private List<String> adCalls() {
        // Keeps only entries starting with "ad"; status notes and init notes start with "status"
        // or "on" and are left out.
        return support.heard.stream().filter(h -> h.startsWith("ad")).collect(Collectors.toList());
    }

    @Test
    public void afterShutdownTheAdListenerCannotBeSet() throws Exception {
        support.start("app-key-1");
        support.sdk().shutdown();
        support.sdk().setAdListener(new AdListener() {
            @Override
            public void adDisplayed(String id, Advertising.AdType type) {
            }

            @Override
            public void adClosed(String id, Advertising.AdType type) {
            }
        });
        // The listener given after shutdown isn't stored, so the getter reads null.
        assertEquals(null, DralatecTracebackImpl.getAdListener(support.sdk()));
    }

    @Test
    public void theAdvertisingIdComesOnTheMainThread() throws Exception {
        AtomicReference<String> uid = new AtomicReference<>();
        // The SDK is never started here: the advertising id lookup works without start-up.
        support.sdk().getGAIDWithFallbackAsync(support.app, id -> {
            uid.set(id);
            support.note("uid");
        });

        assertTrue(support.awaitHeard("uid"));
        assertFalse(uid.get() == null || uid.get().isEmpty());
    }
}
