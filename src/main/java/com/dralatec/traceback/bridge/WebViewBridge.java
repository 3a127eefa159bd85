/*
 * Adapts the JsonWriter callbacks, which take untyped Object arguments, to typed page handlers.
 * Each write method casts its webView argument to WebView and its activity argument to Activity,
 * then calls exactly one handler. Any extra argument is passed through uncast. A wrong runtime
 * type throws ClassCastException before the handler runs, while null passes the casts. All
 * handlers are empty, so events a subclass does not override are dropped.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Forwards untyped handler calls to typed WebView overloads. The typed methods do nothing;
 * subclasses override the ones they need.
 */

public class WebViewBridge implements JsonWriter {

    @Override
    public void writeRecord(JSONObject eventKeys, Object webView, Object activity) {
        // The pairing is by position, not by name: writeRecord reaches the finished handler,
        // writeAttribute the resume handler, and so on. Changing the pairing changes which
        // subclass override runs.
        handlePageFinished(eventKeys, (WebView) webView, (Activity) activity);
    }

    @Override
    public void writeAttribute(JSONObject eventKeys, Object webView, Object activity) {
        handlePageResume(eventKeys, (WebView) webView, (Activity) activity);
    }

    @Override
    public void writeAttributeWithArg(JSONObject eventKeys, Object webView, Object errorInfo, Object activity) {
        // errorInfo is not cast, so overrides must check its type themselves.
        handlePageError(eventKeys, (WebView) webView, errorInfo, (Activity) activity);
    }

    @Override
    public void writeField(JSONObject eventKeys, Object webView, Object activity) {
        handlePageLoad(eventKeys, (WebView) webView, (Activity) activity);
    }

    @Override
    public void writeFieldWithArg(JSONObject eventKeys, Object webView, Object update, Object activity) {
        handlePageUpdate(eventKeys, (WebView) webView, update, (Activity) activity);
    }

    @Override
    public void writeItem(JSONObject eventKeys, Object webView, Object activity) {
        handlePageClosed(eventKeys, (WebView) webView, (Activity) activity);
    }

    @Override
    public void writeEntry(JSONObject eventKeys, Object webView, Object activity) {
        handlePageStarted(eventKeys, (WebView) webView, (Activity) activity);
    }

    @Override
    public void writeEntryWithArg(JSONObject eventKeys, Object webView, Object event, Object activity) {
        handlePageEvent(eventKeys, (WebView) webView, event, (Activity) activity);
    }

    /**
     * writeEntry is the only caller; overriding it bypasses this handler.
     */
    public void handlePageStarted(JSONObject eventKeys, WebView webView, Activity activity) { }

    public void handlePageFinished(JSONObject eventKeys, WebView webView, Activity activity) { }

    public void handlePageError(JSONObject eventKeys, WebView webView, Object errorInfo, Activity activity) { }

    public void handlePageLoad(JSONObject eventKeys, WebView webView, Activity activity) { }

    public void handlePageEvent(JSONObject eventKeys, WebView webView, Object event, Activity activity) { }

    public void handlePageClosed(JSONObject eventKeys, WebView webView, Activity activity) { }

    public void handlePageResume(JSONObject eventKeys, WebView webView, Activity activity) { }

    /**
     * Called from writeFieldWithArg, with update passed through as an Object.
     */
    public void handlePageUpdate(JSONObject eventKeys, WebView webView, Object update, Activity activity) { }


}
