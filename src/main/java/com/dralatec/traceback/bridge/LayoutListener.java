package com.dralatec.traceback.bridge;

import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Waits for the tracked object's view to lay out again and hands the web views it then holds to the
 * tracker, once.
 */
final class LayoutListener<T> implements View.OnLayoutChangeListener {
    private ViewTraceListener<T> owner;
    private T treeView;

    LayoutListener(ViewTraceListener<T> owner, T treeView) {
        this.owner = owner;
        this.treeView = treeView;
    }

    /**
     * Runs on every layout until web views are found. An empty pass leaves the listener attached
     * for the next layout.
     */
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        List<WebView> views = new ArrayList<>();
        owner.collectWebViews(treeView, views);
        if (views.isEmpty()) {
            return;
        }
        // Detached first, so the views are registered and written once even if registering causes
        // another layout.
        view.removeOnLayoutChangeListener(this);
        owner.registerViews(treeView, views);
        // Written with an empty object and the first web view found.
        owner.writeEntry(new JSONObject(), views.get(0), treeView);
    }
}
