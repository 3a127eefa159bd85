package com.dralatec.traceback.bridge;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The tracker a {@link ViewTraceListener} keeps for a tracked object (or for all of them): the web
 * views found in it, the page name they are reported under, the delegate and the options it was
 * configured with.
 */
final class WebViewTrackingState {
    private final List<WeakReference<WebView>> webViews = new ArrayList<>();
    private JsonWriter<WebView, ?> delegate;
    private String pageName;
    private String url;
    private List<String> headers;
    private boolean autoFlush;
    private boolean verbose;
    private boolean postToMain;

    final void setDelegate(JsonWriter<WebView, ?> delegate) {
        this.delegate = delegate;
    }

    final void configure(String url, List<String> headers, boolean autoFlush, boolean verbose, boolean postToMain) {
        this.url = url;
        this.headers = headers;
        this.autoFlush = autoFlush;
        this.verbose = verbose;
        this.postToMain = postToMain;
    }

    final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    final String getPageName(Object view) {
        return pageName;
    }

    /** Forgets the web views of the previous track call. */
    final void clear() {
        webViews.clear();
    }

    final void attachAll(List<WebView> views) {
        for (WebView view : views) {
            webViews.add(new WeakReference<WebView>(view));
        }
        if (verbose) {
            Logger.logDebugMessage(pageName, views.size() + " web view(s) for " + url);
        }
    }

    /** The first attached web view still alive, or null. */
    final WebView getWebView() {
        for (WeakReference<WebView> ref : webViews) {
            if (ref.get() != null) {
                return ref.get();
            }
        }
        return null;
    }
}
