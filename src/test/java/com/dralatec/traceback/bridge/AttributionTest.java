package com.dralatec.traceback.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.kochava.base.Tracker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Job 8: start-up has the attribution tracker start its reporters against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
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
    public void startUpStartsTheReportersOfTheSdksThere() throws Exception {
        support.start("app-key-1");
        AttributionTracker tracker = support.sdk().attributionTracker;
        assertTrue(SdkTestSupport.await(() -> tracker.getProviderData().length() >= 2));

        JSONObject data = tracker.getProviderData();
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(support.app),
                data.getJSONObject(AppsFlyerLib.class.getSimpleName()).getString(ReportKeys.TOKEN));
        assertEquals(Tracker.getDeviceId(), data.getJSONObject(Tracker.class.getSimpleName()).getString(ReportKeys.TOKEN));
    }
}
