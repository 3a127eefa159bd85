/*
 * Script handler: casts its first argument to WebViewMediaMetaData and returns the brand headline
 * that AdKitBridge.readWebViewBrandHeadline reads from it.
 */
package com.dralatec.traceback.bridge;

import com.snap.adkit.external.WebViewMediaMetaData;

import java.util.List;

final class WebViewBrandHeadlineHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> list, ResultListener resultListener) {
        return AdKitBridge.readWebViewBrandHeadline((WebViewMediaMetaData) list.get(0));
    }
}
