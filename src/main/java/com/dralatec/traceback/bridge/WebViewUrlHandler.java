/*
 * Script handler: casts its first argument to WebViewMediaMetaData and returns its URL through
 * AdKitBridge.readUrl, ignoring the ResultListener.
 */
package com.dralatec.traceback.bridge;

import com.snap.adkit.external.WebViewMediaMetaData;

import java.util.List;

final class WebViewUrlHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> list, ResultListener resultListener) {
        return AdKitBridge.readUrl((WebViewMediaMetaData) list.get(0));
    }
}
