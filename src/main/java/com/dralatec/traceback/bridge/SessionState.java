/*
 * Gives access to a WebViewClient; WebViewWrapper stores its ClientWrapper under this type.
 */
package com.dralatec.traceback.bridge;

import android.webkit.WebViewClient;

public interface SessionState {

    WebViewClient getWebViewClient();

}
