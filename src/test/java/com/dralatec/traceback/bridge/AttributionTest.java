/*
 * Starts the SDK against a local stub server, then changes the user id so that a registration
 * event comes out through the event tracker's listener. The first stored event that holds an
 * attribution object is checked token by token against the id read straight from each library:
 * AppsFlyerLib's UID both at top level and under its class's simple name, and the Tracker,
 * TenjinSDK and YandexMetrica ids under theirs.
 */
package com.dralatec.traceback.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.kochava.base.Tracker;
import com.tenjin.android.TenjinSDK;
import com.yandex.metrica.YandexMetrica;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Job 8: start-up has the attribution tracker start its reporters against the stand-ins; their tokens go with the registration event. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    /**
     * A fresh helper is made for each test, and its constructor clears the SDK and ServiceLocator
     * singletons, so nothing carries over from an earlier test.
     */
    private SdkTestSupport support;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the stub server pick a free port, and withServer points the SDK's
        // base-address property at it.
        support = new SdkTestSupport().withServer(SdkServer.DEFAULT_CONFIG);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    // Job 8: the user's registration event carries the attribution sources' tokens and the AppsFlyer id, each read from its SDK.
    @Test
    public void theRegistrationEventCarriesTheTokensOfTheSdksThere() throws Exception {
        support.start("app-key-1");
        List<JSONObject> stored = new CopyOnWriteArrayList<>();
        // The listener is added before the user id changes, so the registration event can't go out
        // unseen.
        DralatecTracebackImpl.getEventTracker(support.sdk()).addListener(stored::add);
        support.sdk().changeUserId("player-2");
        // await runs the main looper for up to five seconds, so work the SDK posted there gets
        // done.
        assertTrue(SdkTestSupport.await(() -> stored.stream().anyMatch(e -> e.optJSONObject("attribution") != null)));

        JSONObject event = stored.stream().filter(e -> e.optJSONObject("attribution") != null).findFirst().get();
        JSONObject data = event.getJSONObject("attribution");
        String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(support.app);
        assertEquals(appsFlyerId, event.getString(ReportKeys.TOKEN));
        assertEquals(appsFlyerId, data.getJSONObject(AppsFlyerLib.class.getSimpleName()).getString(ReportKeys.TOKEN));
        assertEquals(Tracker.getDeviceId(), data.getJSONObject(Tracker.class.getSimpleName()).getString(ReportKeys.TOKEN));
        assertEquals(TenjinSDK.getInstance(support.app).getAnalyticsInstallationId(),
                data.getJSONObject(TenjinSDK.class.getSimpleName()).getString(ReportKeys.TOKEN));
        String[] appMetricaId = new String[1];
        // The array takes the id from the callback, and the check reads it right after the
        // request, so it relies on the callback having run by then.
        YandexMetrica.requestAppMetricaDeviceID(id -> appMetricaId[0] = id);
        assertEquals(appMetricaId[0], data.getJSONObject(YandexMetrica.class.getSimpleName()).getString(ReportKeys.TOKEN));
    }
}
