/*
 * Applies the same adapter shape to web views. Each write method casts the first object to WebView
 * and the root to a plain View, not an Activity, then calls one empty onWebView hook for a
 * subclass to override. The mapping differs from the view listener's: here writeRecord goes to
 * onWebViewLongPressed and writeField goes to onWebViewClicked.
 */
package com.dralatec.traceback.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public class WebViewEventHandler implements JsonWriter {
    @Override
    public void writeRecord(JSONObject json, Object webView, Object rootView) {
        // A first argument that is not a WebView throws ClassCastException, while any View is
        // accepted as the root, unlike the Activity the view listener requires.
        onWebViewLongPressed(json, (WebView) webView, (View) rootView);
    }

    @Override
    public void writeAttribute(JSONObject json, Object webView, Object rootView) {
        onWebViewScrolled(json, (WebView) webView, (View) rootView);
    }

    @Override
    public void writeAttributeWithArg(JSONObject json, Object webView, Object extra, Object rootView) {
        // extra is forwarded uncast, and the hooks pair crosswise: writeAttributeWithArg reaches
        // the clicked hook while writeAttribute reaches the scrolled one.
        onWebViewClickedWithArg(json, (WebView) webView, extra, (View) rootView);
    }

    @Override
    public void writeField(JSONObject json, Object webView, Object rootView) {
        onWebViewClicked(json, (WebView) webView, (View) rootView);
    }

    @Override
    public void writeFieldWithArg(JSONObject json, Object webView, Object extra, Object rootView) {
        onWebViewScrolledWithArg(json, (WebView) webView, extra, (View) rootView);
    }

    @Override
    public void writeItem(JSONObject json, Object webView, Object rootView) {
        onWebViewAttached(json, (WebView) webView, (View) rootView);
    }

    @Override
    public void writeEntry(JSONObject json, Object webView, Object rootView) {
        onWebViewDetached(json, (WebView) webView, (View) rootView);
    }

    @Override
    public void writeEntryWithArg(JSONObject json, Object webView, Object extra, Object rootView) {
        onWebViewLongPressedWithArg(json, (WebView) webView, extra, (View) rootView);
    }

    /**
     * Empty default, so an override decides what, if anything, goes into json.
     */
    public void onWebViewAttached(JSONObject json, WebView webView, View rootView) {
    }

    public void onWebViewClicked(JSONObject json, WebView webView, View rootView) {
    }

    public void onWebViewClickedWithArg(JSONObject json, WebView webView, Object extra, View rootView) {
    }

    public void onWebViewScrolled(JSONObject json, WebView webView, View rootView) {
    }

    public void onWebViewScrolledWithArg(JSONObject json, WebView webView, Object extra, View rootView) {
    }

    public void onWebViewLongPressed(JSONObject json, WebView webView, View rootView) {
    }

    public void onWebViewLongPressedWithArg(JSONObject json, WebView webView, Object extra, View rootView) {
    }

    public void onWebViewDetached(JSONObject json, WebView webView, View rootView) {
    }
}
