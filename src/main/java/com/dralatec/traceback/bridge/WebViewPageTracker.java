package com.dralatec.traceback.bridge;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A page tracker that {@link DataCache#putProfile} creates: each WebView in a window that appears
 * gets a wrapped WebViewClient, so that its pages' events (started, finished, failed, and closed
 * when the window goes) reach the session's {@link WebViewBridge} with the WebView's activity,
 * while the WebView's own client still gets them. Its lifecycle listener stays registered with the
 * {@link ActivityTracker} until {@link #unregister()}.
 */
final class WebViewPageTracker implements ViewListenerSource {
    private JSONObject config;
    private WebViewBridge bridge;
    private ViewHandler listener;
    private final List<WebView> webViews = new ArrayList<WebView>();

    /**
     * One client is shared by every tracked WebView; the view parameter says which one fired.
     */
    private final WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (bridge != null) {
                bridge.writeEntry(config, view, ViewEventTracker.activityOf(view));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (bridge != null) {
                bridge.writeRecord(config, view, ViewEventTracker.activityOf(view));
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only the request-based overload is handled, which Android calls from API level 23.
            if (bridge != null) {
                bridge.writeAttributeWithArg(config, view, error, ViewEventTracker.activityOf(view));
            }
        }
    };

    WebViewPageTracker(JSONObject config) {
        this.config = config;
        ViewTracker.getInstance().addListener(this);
    }

    final void configure(JSONObject config) {
        this.config = config;
    }

    final void setBridge(WebViewBridge bridge) {
        this.bridge = bridge;
    }

    final void setListener(ViewHandler listener) {
        // The old listener is removed before the new one is added, so at most one is registered.
        // Passing null only removes.
        if (this.listener != null) {
            ActivityTracker.getInstance().removeListener(this.listener);
        }
        this.listener = listener;
        if (listener != null) {
            ActivityTracker.getInstance().addListener(listener);
        }
    }

    /**
     * Tracked WebViews keep the wrapped client, but with bridge null their page events are
     * dropped.
     */
    final void unregister() {
        ViewTracker.getInstance().removeListener(this);
        setListener(null);
        bridge = null;
    }

    @Override
    public final void onViewAppeared(View root) {
        for (WebView view : ViewEventTracker.collect(root, WebView.class)) {
            // The list stops the client from being wrapped twice.
            if (!webViews.contains(view)) {
                webViews.add(view);
                new WebViewWrapper(view).setWebViewClient(pageClient);
            }
        }
    }

    @Override
    public final void onViewDisappeared(View root) {
        for (WebView view : ViewEventTracker.collect(root, WebView.class)) {
            if (webViews.remove(view) && bridge != null) {
                // Reported as the closed event through writeItem. WebViews that were never tracked
                // are skipped.
                bridge.writeItem(config, view, ViewEventTracker.activityOf(view));
            }
        }
    }
}
