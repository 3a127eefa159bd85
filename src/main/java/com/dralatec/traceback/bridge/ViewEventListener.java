/*
 * Adapts the generic JsonWriter callbacks to typed view hooks. Each write method casts its Object
 * arguments to View and Activity, then forwards them, with the JSON object, to one onView method.
 * Those methods are empty here, so a subclass overrides only the hooks it needs. The pairing
 * follows the code rather than the names: for example, writeRecord reaches onViewClicked and
 * writeEntry reaches onViewAttached.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public class ViewEventListener implements JsonWriter {
    @Override
    public void writeRecord(JSONObject json, Object view, Object rootView) {
        // A view that is not a View, or a root that is not an Activity, throws ClassCastException
        // here before any hook runs; a null passes the casts unchanged.
        onViewClicked(json, (View) view, (Activity) rootView);
    }

    @Override
    public void writeAttribute(JSONObject json, Object view, Object rootView) {
        onViewLongPressed(json, (View) view, (Activity) rootView);
    }

    @Override
    public void writeAttributeWithArg(JSONObject json, Object view, Object extra, Object rootView) {
        // The extra argument is passed on uncast, so checking its type is left to the overriding
        // hook.
        onViewLongPressedWithArg(json, (View) view, extra, (Activity) rootView);
    }

    @Override
    public void writeField(JSONObject json, Object view, Object rootView) {
        onViewDetached(json, (View) view, (Activity) rootView);
    }

    @Override
    public void writeFieldWithArg(JSONObject json, Object view, Object extra, Object rootView) {
        onViewDetachedWithArg(json, (View) view, extra, (Activity) rootView);
    }

    @Override
    public void writeItem(JSONObject json, Object view, Object rootView) {
        onViewScrolled(json, (View) view, (Activity) rootView);
    }

    @Override
    public void writeEntry(JSONObject json, Object view, Object rootView) {
        onViewAttached(json, (View) view, (Activity) rootView);
    }

    @Override
    public void writeEntryWithArg(JSONObject json, Object view, Object extra, Object rootView) {
        onViewScrolledWithArg(json, (View) view, extra, (Activity) rootView);
    }

    /**
     * Default no-op, so nothing is written into json unless a subclass fills it in.
     */
    public void onViewAttached(JSONObject json, View view, Activity rootView) {
    }

    public void onViewClicked(JSONObject json, View view, Activity rootView) {
    }

    public void onViewScrolled(JSONObject json, View view, Activity rootView) {
    }

    public void onViewScrolledWithArg(JSONObject json, View view, Object extra, Activity rootView) {
    }

    public void onViewLongPressed(JSONObject json, View view, Activity rootView) {
    }

    public void onViewLongPressedWithArg(JSONObject json, View view, Object extra, Activity rootView) {
    }

    public void onViewDetached(JSONObject json, View view, Activity rootView) {
    }

    public void onViewDetachedWithArg(JSONObject json, View view, Object extra, Activity rootView) {
    }
}
