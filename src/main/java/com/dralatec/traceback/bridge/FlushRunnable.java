package com.dralatec.traceback.bridge;

import android.webkit.WebView;

import com.dralatec.traceback.SafeRunnable;

import java.util.List;

import org.json.JSONObject;

/** Hands the web views found in a tracked object to its tracker on the main thread (sequential mode). */
final class FlushRunnable<T> extends SafeRunnable {
    private ViewTraceListener<T> owner;
    private T treeView;
    private List<WebView> views;
    private JSONObject json;

    FlushRunnable(ViewTraceListener<T> owner, T treeView, List<WebView> views, JSONObject json) {
        this.owner = owner;
        this.treeView = treeView;
        this.views = views;
        this.json = json;
    }

    @Override
    public final void safeRun() {
        owner.registerViews(treeView, views);
        // Runs only after the views are registered. views must hold at least one web view: get(0)
        // throws on an empty list.
        owner.writeEntry(json, views.get(0), treeView);
    }
}
