/*
 * Drives the SDK end to end under Robolectric. It starts a local SdkServer when no server address
 * is given, registers listeners that print what they receive, initializes, then makes the user,
 * purchase and ad calls. Tasks posted to the main looper run only while idle(...) pumps it, so
 * each batch of calls is followed by three seconds of pumping. At the end it prints how many
 * requests its own server saw and stops it.
 */
package com.dralatec.traceback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

/**
 * The app's part, on Robolectric as the Android host: initialize(application, appKey, config)
 * with listeners that print what they receive, then the public calls. The SDK talks to the
 * server at -Ddralatec.baseAddress; without it, the example starts one of its own.
 * Run: mvn -q test -Dtest=TracebackExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class TracebackExample {

    @Test
    public void run() throws Exception {
        SdkServer own = null;
        // The example runs its own server only when no address is preset; otherwise own stays
        // null, which later skips the request summary and stop().
        if (System.getProperty("dralatec.baseAddress") == null) {
            // the example configuration, with a connector for the FIVE network's bridge
            own = new SdkServer(0, new JSONObject(SdkServer.DEFAULT_CONFIG).put("connectors",
                    new JSONObject().put("com.five_corp.ad.FiveAd", new JSONObject().put("id", "five"))).toString()).start();
            // This is set before initialize below, so the SDK finds this server's address.
            System.setProperty("dralatec.baseAddress", own.baseAddress());
        }
        Application app = RuntimeEnvironment.getApplication();
        DralatecTraceback sdk = DralatecTraceback.getInstance();

        // Only the three listeners are set; every other option keeps its DralatecConfig default,
        // such as INFO logging and advertising-id collection on.
        DralatecConfig config = new DralatecConfig.Builder()
                .setDralatecSdkInitListener(new DralatecSdkInitListener() {
                    @Override
                    public void onSuccess() {
                        System.out.println("onSuccess");
                    }

                    @Override
                    public void onFailed(DralatecSdkInitError error, String message) {
                        System.out.println("onFailed: " + error);
                    }
                })
                .setInitListener(success -> System.out.println("onInitFinished: " + success))
                .setSdkConfigListener(() -> System.out.println("onSdkConfigured"))
                .build();
        sdk.setAdListener(new AdListener() {
            @Override
            public void adDisplayed(String id, Advertising.AdType type) {
                System.out.println("adDisplayed: " + id + " " + type);
            }

            @Override
            public void adClosed(String id, Advertising.AdType type) {
                System.out.println("adClosed: " + id + " " + type);
            }
        });
        sdk.setConnectorStatusListener((id, status, details) -> System.out.println("onStatusReceived: " + id + " " + status + " " + details));
        // Each call returns an empty object, so no custom fields are added for the displayed ad.
        sdk.setAdsCustomData((id, type, impression) -> {
            System.out.println("getImpressionCustomData: " + id + " " + type);
            return new JSONObject();
        });

        sdk.initialize(app, "example-app-key", config);
        // Robolectric's main looper runs posted tasks only when idled, so without this the init
        // listeners would never print.
        idle(3000);

        sdk.changeUserId("player-1");
        sdk.addExtraUserId("player-1-alt");
        sdk.setUserConsent(true);
        sdk.overrideCountryCode("DE");
        sdk.addTags(Arrays.asList("vip", "early"));
        sdk.removeTags(Arrays.asList("early"));
        sdk.onInAppPurchaseCompleted("gems", 1.99, "EUR");
        sdk.onCrossPromotionAdDisplayed(this, Advertising.AdType.INTERSTITIAL, "promo");
        sdk.onCrossPromotionAdClicked(this, Advertising.AdType.INTERSTITIAL, "promo");
        sdk.onCrossPromotionAdClosed(this, Advertising.AdType.INTERSTITIAL, "promo");
        // These four calls follow one rewarded ad through display, click, completion and close;
        // only display and close reach the AdListener above.
        sdk.onAdDisplayed("ad-1", Advertising.AdType.REWARDED_VIDEO, new JSONObject());
        sdk.onAdClicked("ad-1", Advertising.AdType.REWARDED_VIDEO, new JSONObject());
        sdk.onVideoCompleted("ad-1", Advertising.AdType.REWARDED_VIDEO, new JSONObject());
        sdk.onAdClosed("ad-1", Advertising.AdType.REWARDED_VIDEO, new JSONObject());
        // The uid arrives on the main thread, so it prints only during the idle that follows.
        sdk.getGAIDWithFallbackAsync(app, uid -> System.out.println("onUidReady: " + uid));
        idle(3000);

        if (own != null) {
            System.out.println("server received " + own.posts().size() + " posts, " + own.gets().size() + " gets");
            own.stop();
        }
    }

    /**
     * Pumps the main looper every 20 ms until the wall-clock deadline passes; idle(3000) makes
     * about 150 passes, or fewer if a pass itself takes time.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
