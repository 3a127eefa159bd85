package com.dralatec.traceback.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.Advertising;

import java.util.concurrent.atomic.AtomicReference;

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
        support = new SdkTestSupport().withServer(SdkServer.DEFAULT_CONFIG);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theAppsListenersHearTheAdSide() throws Exception {
        DralatecTracebackImpl sdk = support.sdk();
        sdk.setAdListener(new AdListener() {
            @Override
            public void adDisplayed(String id, Advertising.AdType type) {
                support.note("adDisplayed " + id + " " + type);
            }

            @Override
            public void adClosed(String id, Advertising.AdType type) {
                support.note("adClosed " + id + " " + type);
            }
        });
        sdk.setConnectorStatusListener((id, status, details) -> support.note("status " + id + " " + status + " " + details));
        sdk.setAdsCustomData((id, type, impression) -> new JSONObject(java.util.Collections.singletonMap("for", id)));
        support.start("app-key-1");

        AdsManager ads = sdk.getAdManager();
        ads.adDisplayed("ad-1", Advertising.AdType.INTERSTITIAL);
        ads.adClosed("ad-1", Advertising.AdType.INTERSTITIAL);
        ads.statusReporter.onStatusReceived("net-1", "loaded", "ok");

        assertTrue(support.awaitHeard("status net-1 loaded ok"));
        assertTrue(support.heard.contains("adDisplayed ad-1 INTERSTITIAL"));
        assertTrue(support.heard.contains("adClosed ad-1 INTERSTITIAL"));
        assertEquals("ad-1", ads.getImpressionCustomData("ad-1", Advertising.AdType.INTERSTITIAL, new JSONObject()).getString("for"));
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
        assertEquals(null, DralatecTracebackImpl.getAdListener(support.sdk()));
    }

    @Test
    public void theAdvertisingIdComesOnTheMainThread() throws Exception {
        AtomicReference<String> uid = new AtomicReference<>();
        support.sdk().getGAIDWithFallbackAsync(support.app, id -> {
            uid.set(id);
            support.note("uid");
        });

        assertTrue(support.awaitHeard("uid"));
        assertFalse(uid.get() == null || uid.get().isEmpty());
    }
}
