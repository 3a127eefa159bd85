/*
 * Script handler: casts its first argument to WebViewMediaMetaData and returns its brand name
 * through AdKitBridge.readBrandName; the ResultListener is ignored.
 */
package com.dralatec.traceback.bridge;

import com.snap.adkit.external.WebViewMediaMetaData;

import java.util.List;

final class WebViewBrandNameHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> list, ResultListener resultListener) {
        return AdKitBridge.readBrandName((WebViewMediaMetaData) list.get(0));
    }
}
