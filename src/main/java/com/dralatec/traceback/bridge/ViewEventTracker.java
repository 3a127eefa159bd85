package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A view tracker that {@link DataCache#putRecord} creates: the views its filter accepts (all views
 * when it has none) are reported to the session's {@link ViewEventHandler} with their activity as
 * their window appears (attached) and disappears (detached), and their click listener is wrapped so
 * that clicks reach the handler as well as the app.
 */
final class ViewEventTracker implements ViewListenerSource, ClickInterceptor.ClickCallback {
    private JSONObject config;
    private ViewFilter filter;
    private ViewEventHandler handler;
    private final List<View> views = new ArrayList<View>();

    ViewEventTracker(JSONObject config, ViewFilter filter) {
        this.config = config;
        this.filter = filter;
        // Stays registered with ViewTracker until detach.
        ViewTracker.getInstance().addListener(this);
    }

    /**
     * Applies only to later events; views already tracked stay tracked.
     */
    final void updateConfig(JSONObject config, ViewFilter filter) {
        this.config = config;
        this.filter = filter;
    }

    final void setEventHandler(ViewEventHandler handler) {
        this.handler = handler;
    }

    final void detach() {
        ViewTracker.getInstance().removeListener(this);
        // Clearing the handler also silences clicks from interceptors that were already installed.
        handler = null;
        views.clear();
    }

    @Override
    public final void onViewAppeared(View root) {
        for (View view : collect(root, View.class)) {
            // The views list stops a view from being reported or wrapped twice when its window
            // reappears.
            if ((filter == null || filter.accept(view)) && !views.contains(view)) {
                views.add(view);
                // Only a listener that can be read is wrapped: wrapping one that can't would drop it.
                if (view.hasOnClickListeners() && ListenerAccess.getOnClickListener(view) != null) {
                    FieldSearch.addClickInterceptor(view, this);
                }
                if (handler != null) {
                    handler.writeRecord(config, view, activityOf(view));
                }
            }
        }
    }

    @Override
    public final void onViewDisappeared(View root) {
        for (View view : collect(root, View.class)) {
            // remove returns false for views that were never tracked, so only tracked views are
            // reported as gone.
            if (views.remove(view) && handler != null) {
                handler.writeEntry(config, view, activityOf(view));
            }
        }
    }

    @Override
    public final void onWrappedClick(ClickInterceptor interceptor, View view) {
        if (handler != null) {
            handler.writeAttribute(config, view, activityOf(view));
        }
    }

    /** The views of the given type in the hierarchy under root, root included. */
    static <V extends View> List<V> collect(View root, Class<V> type) {
        List<V> found = new ArrayList<V>();
        // Walks depth-first, with each parent before its children.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(collect(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /** The activity a view shows in, or null. */
    static Activity activityOf(View view) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers until it reaches an Activity. A context that is neither
        // yields null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
