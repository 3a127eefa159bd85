package com.dralatec.traceback.bridge;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A web view tracker that {@link DataCache#putStat} creates: each WebView in a window that appears is
 * reported to the session's {@link WebViewEventHandler} with its window's root view (attached, and
 * detached when the window goes), and its chrome client is wrapped so that the page's JavaScript
 * dialogs and console messages reach the handler too; the WebView's own chrome client still answers
 * them.
 */
final class WebViewJsTracker implements ViewListenerSource {
    private JSONObject config;
    private WebViewEventHandler handler;
    private final List<WebView> webViews = new ArrayList<WebView>();

    WebViewJsTracker(JSONObject config) {
        this.config = config;
        // Registers with ViewTracker at once, and this class never removes it.
        ViewTracker.getInstance().addListener(this);
    }

    final void configure(JSONObject config) {
        this.config = config;
    }

    final void setHandler(WebViewEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onViewAppeared(View root) {
        for (WebView view : ViewEventTracker.collect(root, WebView.class)) {
            // The list stops the chrome client from being wrapped twice.
            if (!webViews.contains(view)) {
                webViews.add(view);
                new WebViewWrapper(view).setWebChromeClient(new JsClient(view));
                if (handler != null) {
                    // The window's root view is passed where the other trackers pass an activity.
                    handler.writeRecord(config, view, root);
                }
            }
        }
    }

    @Override
    public final void onViewDisappeared(View root) {
        for (WebView view : ViewEventTracker.collect(root, WebView.class)) {
            if (webViews.remove(view) && handler != null) {
                handler.writeEntry(config, view, root);
            }
        }
    }

    /** The SDK's chrome client of one WebView: its JavaScript callbacks go to the handler. */
    private final class JsClient extends WebChromeClient {
        private final WebView view;

        JsClient(WebView view) {
            this.view = view;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The parameter hides the field here. onJsCallback uses the field, the WebView this
            // client was made for.
            return onJsCallback(message);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return onJsCallback(message);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return onJsCallback(message);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (handler != null) {
                handler.writeFieldWithArg(config, view, consoleMessage.message(), view.getRootView());
            }
            // Returning false leaves the message to WebView's default console handling.
            return false;
        }

        private boolean onJsCallback(String message) {
            if (handler != null) {
                handler.writeAttributeWithArg(config, view, message, view.getRootView());
            }
            // Returning false lets the dialog be handled as if this client had not seen it.
            return false;
        }
    }
}
