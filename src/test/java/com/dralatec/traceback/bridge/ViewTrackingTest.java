/*
 * Checks the wrappers the SDK places around app listeners and WebView clients. Each test registers
 * app listeners that append to a shared list, wraps them with SDK callbacks that also append,
 * fires the platform event through the view, the media player or a Robolectric shadow, and then
 * compares the whole list in order. One list therefore shows both that the SDK callback ran before
 * the app's listener and that a throwing SDK callback does not stop the app's listener. Further
 * tests cover the view map built by FacebookAdBridge and the FrameDispatcher frame loop across
 * background and foreground, with the Choreographer paused so that frames run only when the test
 * idles the main looper.
 */
package com.dralatec.traceback.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@RunWith(RobolectricTestRunner.class)
public class ViewTrackingTest {

    // Job 3: a wrapped click, touch or media-player listener reaches the SDK's callback and the app's listener.
    @Test
    public void wrappedListenersReachTheAppAndTheSdk() {
        final List<String> calls = new ArrayList<>();
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        // Each wrapper takes the app's listener first and the SDK's callback second; the callback
        // also receives the wrapper itself.
        view.setOnClickListener(new ClickInterceptor(v -> calls.add("app click"), (wrapper, v) -> calls.add("sdk click")));
        view.setOnTouchListener(new TouchEvent((v, e) -> calls.add("app touch"), (wrapper, v, e) -> calls.add("sdk touch")));
        MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(new CompletionListenerProxy(mp -> calls.add("app completion"),
                new CompletionWrapper(mp -> calls.add("sdk completion"))));

        view.performClick();
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
        // The app's touch lambda returns the result of List.add, which is true, so true here means
        // the wrapper passed the app's answer through to the view.
        assertTrue("the app's answer stands", view.dispatchTouchEvent(down));
        shadowOf(player).invokeCompletionListener();

        // In each pair the SDK entry comes before the app entry, so every wrapper calls the SDK
        // callback first.
        assertEquals(List.of("sdk click", "app click", "sdk touch", "app touch", "sdk completion", "app completion"), calls);
    }

    // A failing SDK callback is reported and the app's listener still runs, for each kind of wrapper.
    @Test
    public void appListenerRunsWhenTheSdkCallbackThrows() {
        final List<String> calls = new ArrayList<>();
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        view.setOnClickListener(new ClickInterceptor(v -> calls.add("click"), (wrapper, v) -> {
            throw new IllegalStateException("sdk");
        }));
        view.setOnTouchListener(new TouchEvent((v, e) -> calls.add("touch"), (wrapper, v, e) -> {
            throw new IllegalStateException("sdk");
        }));
        MediaPlayer player = new MediaPlayer();

        view.performClick();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The player proxies are called directly rather than set on the player, because only
        // whether the app listener still runs is being tested.
        new CompletionListenerProxy(mp -> calls.add("completion"), (wrapper, mp) -> {
            throw new IllegalStateException("sdk");
        }).onCompletion(player);
        new PreparedListenerProxy(mp -> calls.add("prepared"), (wrapper, mp) -> {
            throw new IllegalStateException("sdk");
        }).onPrepared(player);
        new SeekListenerProxy(mp -> calls.add("seek"), (wrapper, mp) -> {
            throw new IllegalStateException("sdk");
        }).onSeekComplete(player);
        new InfoListenerProxy((mp, what, extra) -> calls.add("info"), (wrapper, mp, what, extra) -> {
            throw new IllegalStateException("sdk");
        }).onInfo(player, 1, 0);

        // Each app listener ran exactly once and no exception reached the test, so every kind of
        // wrapper catches its SDK callback's failure.
        assertEquals(List.of("click", "touch", "completion", "prepared", "seek", "info"), calls);
    }

    // Job 4: the trackers wrap a WebView's clients; its page events and JavaScript callbacks reach the SDK's
    // handlers with the WebView and its activity or root view, and the WebView's own clients still get them.
    @Test
    public void wrappedWebViewPassesPageEventsAndJsCallbacks() throws Exception {
        final List<String> calls = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        final WebView webView = new WebView(activity);
        root.addView(webView);
        activity.setContentView(root);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                calls.add("app finished");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                calls.add("app alert");
                return true;
            }
        });
        // the trackers' frame loop re-posts itself each frame: frames run only when the test asks
        ShadowChoreographer.setPaused(true);
        final JSONObject config = new JSONObject().put("page", "p");
        final Activity[] host = new Activity[1];

        // Both trackers share one config object, and the page handler checks by identity that the
        // same object comes back with each event.
        WebViewPageTracker pages = new WebViewPageTracker(config);
        pages.setBridge(new WebViewBridge() {
            @Override
            public void handlePageStarted(JSONObject json, WebView view, Activity a) {
                calls.add("sdk started");
            }

            @Override
            public void handlePageFinished(JSONObject json, WebView view, Activity a) {
                assertSame(config, json);
                assertSame(webView, view);
                host[0] = a;
                calls.add("sdk finished");
            }
        });
        WebViewJsTracker scripts = new WebViewJsTracker(config);
        scripts.setHandler(new WebViewEventHandler() {
            @Override
            public void onWebViewClickedWithArg(JSONObject json, WebView view, Object message, View rootView) {
                assertSame(webView, view);
                calls.add("sdk js " + message);
            }
        });
        // When a view appears, the trackers look under the given root and wrap the clients of the
        // WebView they find there.
        pages.onViewAppeared(root);
        scripts.onViewAppeared(root);

        // The shadow calls onPageStarted and then onPageFinished on whichever client is currently
        // set, which at this point is the wrapping client.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl("about:blank");
        shadowOf(Looper.getMainLooper()).idle();
        // The chrome client read back from the shadow is the wrapper, so it must both pass the
        // message to the SDK and return the app client's true.
        boolean handled = shadowOf(webView).getWebChromeClient().onJsAlert(webView, "about:blank", "hello", null);

        assertTrue("the app's chrome client answers", handled);
        // The page handler received the activity that hosts the WebView's root, even though the
        // tracker was only given the root view.
        assertSame(activity, host[0]);
        // There is no app entry for page start, because the app's client does not override
        // onPageStarted.
        assertEquals(List.of("sdk started", "sdk finished", "app finished", "sdk js hello", "app alert"), calls);
    }

    // A WebView wrapped with no clients of its own: the SDK's clients hear a navigation, a resource request,
    // a page error and a console message once each.
    @Test
    public void wrappedWebViewWithoutClientsNotifiesTheSdkOnce() {
        final List<String> calls = new ArrayList<>();
        WebView webView = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
        WebViewWrapper wrapper = new WebViewWrapper(webView);
        // The SDK's clients override the older overloads that take a URL string, while the test
        // calls the newer overloads that take a request object.
        wrapper.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                calls.add("navigate " + url);
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                calls.add("load " + url);
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                calls.add("error " + failingUrl);
            }
        });
        wrapper.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                calls.add("console " + message);
            }
        });
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "no host"; }
        };

        // The shadow returns the client the wrapper installed on the WebView, not the SDK client
        // passed to setWebViewClient.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // With no app client present, the SDK client's false answer and null response pass
        // straight through, so the WebView handles the navigation and the load itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, request));
        assertNull(client.shouldInterceptRequest(webView, request));
        client.onReceivedError(webView, request, error);
        // The console message object must reach the three-argument overload carrying only its
        // text, here hi.
        shadowOf(webView).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("hi", "https://example.com/", 1, ConsoleMessage.MessageLevel.LOG));

        // Each URL appears exactly once, taken from request.getUrl(), so the newer overloads
        // forward to the older ones without also notifying the SDK a second time.
        assertEquals(List.of("navigate https://example.com/", "load https://example.com/",
                "error https://example.com/", "console hi"), calls);
    }

    // The view map the Facebook bridge puts in place of the SDK's reports the views that map held and each one put later.
    @Test
    public void viewReferenceMapReportsTheViewsItHeldAndEachOnePut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View held = new View(activity);
        View added = new View(activity);
        // Both views are held in local variables, so the weak keys cannot be collected during the
        // test.
        WeakHashMap<View, WeakReference<Object>> sdkMap = new WeakHashMap<>();
        sdkMap.put(held, new WeakReference<>(null));
        final List<Object> reported = new ArrayList<>();

        // Each report passes the view as the second argument, which is what the reporter records.
        WeakHashMap map = FacebookAdBridge.createViewReferenceMap(new FacebookAdBridge("facebook", null), sdkMap,
                (name, args) -> reported.add(args.get(1)));
        map.put(added, new WeakReference<>(null));

        // The view already held is reported while the map is built and the added view when it is
        // put, so the order of the report list follows that sequence.
        assertEquals(List.of(held, added), reported);
        assertEquals(2, map.size());
    }

    // Job 3: the frame listeners hear each frame once, also when the app went to the background and came back
    // before the next frame.
    @Test
    public void frameListenersHearEachFrameOnceAfterTheAppCameBack() {
        ShadowChoreographer.setPaused(true);
        FrameDispatcher frames = FrameDispatcher.getInstance();
        frames.start();
        final int[] heard = new int[1];
        frames.addListener(() -> heard[0]++);
        ForegroundListener lifecycle = null;
        // The lifecycle listener belonging to FrameDispatcher is found by its enclosing class; if
        // none is registered, lifecycle stays null and the next call fails.
        for (ForegroundListener listener : ActivityTracker.getInstance().snapshotListeners()) {
            if (listener.getClass().getEnclosingClass() == FrameDispatcher.class) {
                lifecycle = listener;
            }
        }
        // The first background and return is followed by one frame, so a frame loop is running
        // before the case under test begins.
        lifecycle.onAppSentToBackground(null);
        lifecycle.onAppReturnedToForeground(null);
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());

        // This second round trip has no frame in between, which is the case where resuming must
        // not add a second frame callback on top of the one still pending.
        lifecycle.onAppSentToBackground(null);
        lifecycle.onAppReturnedToForeground(null);
        // The counter is reset after the round trip so only the ten frames run next are counted; a
        // second callback would push the count above 11.
        heard[0] = 0;
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }

        assertEquals("once as the loop starts again, then once a frame", 11, heard[0]);
    }
}
