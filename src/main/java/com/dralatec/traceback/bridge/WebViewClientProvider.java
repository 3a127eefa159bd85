package com.dralatec.traceback.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Reads the clients a WebView has now, so that a wrapper can keep them. */
final class WebViewClientProvider {

    static WebViewClient getWebViewClient(WebView view) {
        // WebView.getWebViewClient and getWebChromeClient exist only from API level 26.
        return view.getWebViewClient();
    }

    static WebChromeClient getWebChromeClient(WebView view) {
        return view.getWebChromeClient();
    }
}
