package com.dralatec.traceback.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralatec.traceback.Advertising;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Jobs 4 and 5: the user's calls and the events the public calls make, as the tracker stores them. */
@RunWith(RobolectricTestRunner.class)
public class UserAndEventsTest {
    private SdkTestSupport support;
    /**
     * Copy-on-write, since the tracker's listener may run off the main thread.
     */
    private final List<JSONObject> stored = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        support = new SdkTestSupport().withServer(SdkServer.DEFAULT_CONFIG);
        support.start("app-key-1");
        // Events stored during start-up may already be in the list, so the tests count from a
        // "before" size.
        DralatecTracebackImpl.getEventTracker(support.sdk()).addListener(stored::add);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private long storedWith(String text) {
        return stored.stream().filter(e -> e.toString().contains(text)).count();
    }

    @Test
    public void theUsersIdConsentAndCountryGoWithItsEvents() throws Exception {
        DralatecTracebackImpl sdk = support.sdk();
        sdk.changeUserId("player-1");
        sdk.setUserConsent(false);
        sdk.overrideCountryCode("DE");
        // Waits for the user id to be saved under "user" before the event below is sent.
        assertTrue(SdkTestSupport.await(() -> "player-1".equals(ClassNames.getSharedPrefs(support.app).getString("user", null))));
        settle();

        int before = stored.size();
        sdk.addExtraUserId("player-1-alt");
        // The first extra id stores one event. Repeating the same id stores none.
        assertTrue(SdkTestSupport.await(() -> stored.size() == before + 1));
        settle();
        sdk.addExtraUserId("player-1-alt");
        settle();
        assertEquals(before + 1, stored.size());

        // The extra-id event carries the user id, the country and the consent set above.
        JSONObject sent = stored.get(before);
        assertEquals("player-1", sent.getString("userId"));
        assertEquals("DE", sent.getString("country"));
        assertEquals(false, sent.getBoolean("consent"));
    }

    @Test
    public void thePublicCallsEachStoreAnEvent() throws Exception {
        DralatecTracebackImpl sdk = support.sdk();
        settle();
        int before = stored.size();
        sdk.addTags(Arrays.asList("vip", "early"));
        sdk.removeTags(Arrays.asList("early"));
        sdk.onInAppPurchaseCompleted("gems", 1.99, "EUR");
        sdk.onCrossPromotionAdDisplayed(this, Advertising.AdType.INTERSTITIAL, "promo");
        sdk.onCrossPromotionAdClicked(this, Advertising.AdType.INTERSTITIAL, "promo");
        sdk.onCrossPromotionAdClosed(this, Advertising.AdType.INTERSTITIAL, "promo");
        sdk.onAdDisplayed("ad-1", Advertising.AdType.REWARDED_VIDEO, new JSONObject());
        sdk.onAdClicked("ad-1", Advertising.AdType.REWARDED_VIDEO, new JSONObject());
        sdk.onVideoCompleted("ad-1", Advertising.AdType.REWARDED_VIDEO, new JSONObject());
        sdk.onAdClosed("ad-1", Advertising.AdType.REWARDED_VIDEO, new JSONObject());

        // Ten calls store at least ten events. Other events may be stored meanwhile, hence >=.
        assertTrue(SdkTestSupport.await(() -> stored.size() - before >= 10));
        assertTrue(stored.stream().skip(before).allMatch(e -> "app-key-1".equals(e.optString("appKey"))));
    }

    @Test
    public void callsWithNothingToReportAreDropped() throws Exception {
        DralatecTracebackImpl sdk = support.sdk();
        settle();
        int before = stored.size();
        // Of these five calls only the purchase is stored. Null tags, an empty ad id, the UNKNOWN
        // ad type and an empty extra id are dropped.
        sdk.addTags(null);
        sdk.onAdDisplayed("", Advertising.AdType.INTERSTITIAL, new JSONObject());
        sdk.onAdDisplayed("ad-1", Advertising.AdType.UNKNOWN, new JSONObject());
        sdk.addExtraUserId("");
        sdk.onInAppPurchaseCompleted("gems", 1.99, "USD");

        assertTrue(SdkTestSupport.await(() -> stored.size() == before + 1));
        // Settling after the wait shows that no late events follow.
        settle();
        assertEquals(before + 1, stored.size());
    }

    /** Lets the events already under way be stored. */
    private static void settle() throws InterruptedException {
        SdkTestSupport.idleFor(500);
    }

    @Test
    public void eventsTheConfigurationBlocksAreNotStored() throws Exception {
        SdkServer server = support.server;
        server.setConfig("{\"endpoint\":\"events\",\"blockedEvents\":[\"blocked\"]}");
        // A new support resets the singletons. The base address set in setUp is still in place, so
        // the new SDK loads the changed configuration from the same server.
        support = new SdkTestSupport();
        support.server = server;
        support.start("app-key-2");
        EventTracker tracker = DralatecTracebackImpl.getEventTracker(support.sdk());
        tracker.addListener(stored::add);

        tracker.sendEvent("blocked", new JSONObject().put("mark", "b"));
        tracker.sendEvent("allowed", new JSONObject().put("mark", "a"));
        // Matches on the quoted value to tell the two events apart.
        assertTrue(SdkTestSupport.await(() -> storedWith("\"a\"") == 1));
        assertEquals(0, storedWith("\"b\""));
    }
}
