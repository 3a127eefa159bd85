/*
 * Callbacks for WebView page start and finish, JavaScript messages and WebView readiness.
 */
package com.dralatec.traceback.bridge;

import android.webkit.WebView;

public interface BridgeListener {

    void onPageStarted(WebView view, String url);

    void onPageFinished(WebView view, String url, boolean isTopLevel);

    void onJavaScriptMessage(WebView view, String url, String message);

    void onWebViewReady(WebView view);
}
