/*
 * Puts an extra client between a WebView and its callbacks while the WebView keeps behaving as its
 * own client dictates. Each override first calls client inside a try/catch that logs any Throwable
 * through ErrorReporter and discards the extra client's return value. It then forwards to original
 * and returns original's result. When original is null it falls back to WebViewClient's own
 * method, except in the three callbacks noted below. Exceptions thrown by original are not caught
 * and reach the WebView.
 */
package com.dralatec.traceback.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient that {@link WebViewWrapper} puts on a WebView: every callback reaches the SDK's
 * client first, then the client the WebView had before (or the default behaviour), whose answer
 * stands. The counterpart of {@link ChromeClientWrapper}.
 */
final class ClientWrapper extends WebViewClient implements SessionState {
    /**
     * Tag under which every failure of the extra client is logged; the second logged argument
     * names the callback that failed.
     */
    private static final String TAG = "ClientWrapper";

    /**
     * The WebView's previous client; it may be null, and every callback checks that before
     * forwarding.
     */
    private WebViewClient original;
    /**
     * The extra client that is notified first; it is never checked for null, so a null here turns
     * each callback's call into a NullPointerException that the catch logs.
     */
    private WebViewClient client;

    /**
     * Takes both clients as given, with no checks; nothing shown changes either one afterwards.
     */
    ClientWrapper(WebViewClient original, WebViewClient client) {
        this.original = original;
        this.client = client;
    }

    /** The client the WebView had before it was wrapped. */
    @Override
    public final WebViewClient getWebViewClient() {
        // May return null when the WebView had no client before wrapping, so a caller that unwraps
        // must handle that case.
        return original;
    }

    /**
     * The extra client's answer is ignored, so a true from it does not stop the load; with no
     * original client this returns false directly instead of calling WebViewClient's default.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Runs before original so the extra client sees the request even if original later throws.
        try {
            client.shouldOverrideUrlLoading(view, request);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "shouldOverrideUrlLoading", exception);
        }

        if (original != null) {
            return original.shouldOverrideUrlLoading(view, request);
        } else {
            return false;
        }
    }

    /**
     * The deprecated String form keeps the same order as the request form, but with no original it
     * defers to WebViewClient's default.
     */
    @Override
    @Deprecated
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            client.shouldOverrideUrlLoading(view, url);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "shouldOverrideUrlLoading", exception);
        }

        if (original != null) {
            return original.shouldOverrideUrlLoading(view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Page-start notifications reach both clients in order, with url and favicon passed unchanged.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            client.onPageStarted(view, url, favicon);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onPageStarted", exception);
        }

        if (original != null) {
            original.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * The extra client sees each finished page first, so any state it records is in place before
     * original reacts.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        try {
            client.onPageFinished(view, url);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onPageFinished", exception);
        }

        if (original != null) {
            original.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Runs once per resource load, so the extra client's work here is repeated for every resource
     * a page fetches, always before original's handler.
     */
    @Override
    public final void onLoadResource(WebView view, String url) {
        try {
            client.onLoadResource(view, url);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onLoadResource", exception);
        }

        if (original != null) {
            original.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        try {
            client.onPageCommitVisible(view, url);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onPageCommitVisible", exception);
        }

        if (original != null) {
            original.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    /**
     * Any response the extra client builds is discarded, so it can observe a request but never
     * replace it; with no original this returns null, which lets the WebView load the resource
     * itself.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            client.shouldInterceptRequest(view, request);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "shouldInterceptRequest", exception);
        }

        if (original != null) {
            return original.shouldInterceptRequest(view, request);
        } else {
            return null;
        }
    }

    /**
     * The String form returns original's response, or WebViewClient's default response when there
     * is no original.
     */
    @Override
    @Deprecated
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            client.shouldInterceptRequest(view, url);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "shouldInterceptRequest", exception);
        }

        if (original != null) {
            return original.shouldInterceptRequest(view, url);
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * With no original client nothing runs after the extra client, unlike most callbacks here,
     * which fall back to the default.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            client.onReceivedError(view, request, error);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onReceivedError", exception);
        }

        if (original != null) {
            original.onReceivedError(view, request, error);
        }
    }

    @Override
    @Deprecated
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            client.onReceivedError(view, errorCode, description, failingUrl);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onReceivedError", exception);
        }

        if (original != null) {
            original.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            client.onReceivedHttpError(view, request, errorResponse);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onReceivedHttpError", exception);
        }

        if (original != null) {
            original.onReceivedHttpError(view, request, errorResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * Both clients receive the same dontResend and resend messages, the extra client first.
     */
    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        try {
            client.onFormResubmission(view, dontResend, resend);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onFormResubmission", exception);
        }

        if (original != null) {
            original.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    /**
     * isReload passes through unchanged, so both clients can tell a reload from a new history
     * entry.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        try {
            client.doUpdateVisitedHistory(view, url, isReload);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "doUpdateVisitedHistory", exception);
        }

        if (original != null) {
            original.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * Both clients receive the same SslErrorHandler object, so anything the extra client does with
     * it happens before original sees it.
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            client.onReceivedSslError(view, handler, error);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onReceivedSslError", exception);
        }

        if (original != null) {
            original.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        try {
            client.onReceivedClientCertRequest(view, request);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onReceivedClientCertRequest", exception);
        }

        if (original != null) {
            original.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    /**
     * Same shared-handler order as the SSL case: the HttpAuthHandler goes to the extra client and
     * then to original or the default.
     */
    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        try {
            client.onReceivedHttpAuthRequest(view, handler, host, realm);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onReceivedHttpAuthRequest", exception);
        }

        if (original != null) {
            original.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    /**
     * Only original's answer, or the default's, decides whether the WebView handles the key; the
     * extra client's answer is ignored.
     */
    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        try {
            client.shouldOverrideKeyEvent(view, event);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "shouldOverrideKeyEvent", exception);
        }

        if (original != null) {
            return original.shouldOverrideKeyEvent(view, event);
        } else {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }

    /**
     * Keys the WebView did not consume reach the extra client first, then original or the default.
     */
    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        try {
            client.onUnhandledKeyEvent(view, event);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onUnhandledKeyEvent", exception);
        }

        if (original != null) {
            original.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        try {
            client.onScaleChanged(view, oldScale, newScale);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onScaleChanged", exception);
        }

        if (original != null) {
            original.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    /**
     * Realm, account and args reach both clients unchanged.
     */
    @Override
    public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        try {
            client.onReceivedLoginRequest(view, realm, account, args);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onReceivedLoginRequest", exception);
        }

        if (original != null) {
            original.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    /**
     * The extra client's return value is discarded here too, so only original or the default
     * decides whether the app keeps running after the renderer is gone.
     */
    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            client.onRenderProcessGone(view, detail);
        } catch (Throwable exception) {
            ErrorReporter.logException(TAG, "onRenderProcessGone", exception);
        }

        if (original != null) {
            return original.onRenderProcessGone(view, detail);
        } else {
            return super.onRenderProcessGone(view, detail);
        }
    }
}
