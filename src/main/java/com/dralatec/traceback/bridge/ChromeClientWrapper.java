/*
 * Sits between a WebView and two WebChromeClient instances, sending each WebChromeClient callback
 * it overrides to both. Each callback first hands its arguments to the fallback client inside a
 * catch-all block, logs any Throwable through ErrorReporter and drops whatever that client
 * returns. It then passes the same arguments to the primary client, or, when the primary is null,
 * to the inherited WebChromeClient behaviour (a plain false for onConsoleMessage(ConsoleMessage));
 * that second call supplies the result. The log messages are rebuilt on demand by decodeString
 * from a static char table and key, which the static initializer sets once. The dispatch method
 * lets a caller fetch either client by name.
 */
package com.dralatec.traceback.bridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.List;

/**
 * Besides the WebChromeClient overrides, the class answers dispatch and onReady for the bridge
 * interfaces it implements; every override is final, so a subclass cannot change the
 * fallback-then-primary order.
 */
public final class ChromeClientWrapper extends WebChromeClient implements ScriptCallTarget,
        ScriptEngine.Listener {

    /**
     * The source table for decodeString; every log message and dispatch name is a slice of it,
     * picked by an offset and a length.
     */
    private static char[] encodedChars;
    /**
     * Multiplied by each char's index inside decodeString; it is set in the static initializer,
     * before any instance method can run.
     */
    private static long decodeKey;

    /**
     * May be null; every callback checks it and then falls back to the superclass, so the wrapper
     * works with only a fallback client.
     */
    private WebChromeClient primaryClient;
    /**
     * Never null-checked: if it is null, each callback's call on it throws a NullPointerException,
     * which the catch block logs before the primary or default path still runs.
     */
    private WebChromeClient fallbackClient;

    static {
        // getBytes with a charset name declares a checked UnsupportedEncodingException, which is
        // why this block catches and rethrows.
        try {
            // asCharBuffer reads the bytes in pairs in the buffer's default big-endian order, so
            // the table holds half as many chars as there are bytes, with any odd last byte
            // dropped.
            CharBuffer buffer = ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer();
            // The buffer is copied into a plain array so decodeString can index it directly.
            char[] chars = new char[buffer.remaining()];
            buffer.get(chars);
            encodedChars = chars;
            decodeKey = -4035890024103129321L;
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // check. A failure here surfaces as an ExceptionInInitializerError when the class
            // first loads.
            throw sneakyThrow(e);
        }
    }

    public ChromeClientWrapper(WebChromeClient primaryClient, WebChromeClient fallbackClient) {
        this.primaryClient = primaryClient;
        this.fallbackClient = fallbackClient;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // The fallback runs first and its failures are contained here, so an exception in it can
        // never stop the primary client or the default behaviour from seeing the event.
        try {
            fallbackClient.onProgressChanged(view, newProgress);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(38, 24, '\0').intern(), exception);
        }

        // Only this branch does the real work: the primary client when one is set, otherwise the
        // inherited WebChromeClient handling.
        if (primaryClient != null) {
            primaryClient.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        try {
            fallbackClient.onReceivedTitle(view, title);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(36, 62, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        try {
            fallbackClient.onReceivedIcon(view, icon);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(35, 98, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onReceivedIcon(view, icon);
        } else {
            super.onReceivedIcon(view, icon);
        }
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        try {
            fallbackClient.onReceivedTouchIconUrl(view, url, precomposed);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(43, 133, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onReceivedTouchIconUrl(view, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        try {
            // Both onShowCustomView overloads log with the same slice (37 chars from 176), so
            // their log entries cannot be told apart by message.
            fallbackClient.onShowCustomView(view, callback);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(37, 176, '\u777b').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    @Deprecated
    public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        try {
            fallbackClient.onShowCustomView(view, requestedOrientation, callback);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(37, 176, '\u777b').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onShowCustomView(view, requestedOrientation, callback);
        } else {
            super.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    @Override
    public final void onHideCustomView() {
        try {
            fallbackClient.onHideCustomView();
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(37, 213, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        try {
            // The fallback's boolean is thrown away; whether a new window is created depends only
            // on the primary client or the default.
            fallbackClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(35, 250, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            return primaryClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        } else {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    @Override
    public final void onRequestFocus(WebView view) {
        try {
            fallbackClient.onRequestFocus(view);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(35, 285, '\u03ac').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onRequestFocus(view);
        } else {
            super.onRequestFocus(view);
        }
    }

    @Override
    public final void onCloseWindow(WebView window) {
        try {
            fallbackClient.onCloseWindow(window);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(34, 320, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onCloseWindow(window);
        } else {
            super.onCloseWindow(window);
        }
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            // As with every boolean callback here, the fallback's answer is discarded, and the
            // caller sees only the primary's or the default's return value.
            fallbackClient.onJsAlert(view, url, message, result);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(30, 354, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            return primaryClient.onJsAlert(view, url, message, result);
        } else {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        try {
            fallbackClient.onJsConfirm(view, url, message, result);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(32, 384, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            return primaryClient.onJsConfirm(view, url, message, result);
        } else {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            fallbackClient.onJsPrompt(view, url, message, defaultValue, result);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(31, 416, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            return primaryClient.onJsPrompt(view, url, message, defaultValue, result);
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        try {
            fallbackClient.onJsBeforeUnload(view, url, message, result);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(37, 447, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            return primaryClient.onJsBeforeUnload(view, url, message, result);
        } else {
            return super.onJsBeforeUnload(view, url, message, result);
        }
    }

    @Override
    @Deprecated
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            // The quota values and the updater are passed to both clients unchanged, so each
            // receives the same QuotaUpdater.
            fallbackClient.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(44, 484, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }
    }

    @Override
    @Deprecated
    public final void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            fallbackClient.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(45, 528, '\u4d08').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        try {
            fallbackClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } catch (Throwable exception) {
            // The geolocation show and hide callbacks both take 55 chars for their messages,
            // starting at 573 and 628 respectively.
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(55, 573, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        try {
            fallbackClient.onGeolocationPermissionsHidePrompt();
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(55, 628, '\u84db').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        try {
            // The same PermissionRequest object goes to the fallback and then to the primary or
            // default handler.
            fallbackClient.onPermissionRequest(request);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(40, 683, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest request) {
        try {
            fallbackClient.onPermissionRequestCanceled(request);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(48, 723, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onPermissionRequestCanceled(request);
        } else {
            super.onPermissionRequestCanceled(request);
        }
    }

    @Override
    @Deprecated
    public final boolean onJsTimeout() {
        try {
            // The fallback's result is ignored here too; only the second call decides the value
            // returned to the WebView.
            fallbackClient.onJsTimeout();
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(32, 771, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            return primaryClient.onJsTimeout();
        } else {
            return super.onJsTimeout();
        }
    }

    @Override
    @Deprecated
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        try {
            fallbackClient.onConsoleMessage(message, lineNumber, sourceID);
        } catch (Throwable exception) {
            // Shares its message slice (37 chars from 803) with the ConsoleMessage overload below.
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(37, 803, '\u6abe').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.onConsoleMessage(message, lineNumber, sourceID);
        } else {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        try {
            fallbackClient.onConsoleMessage(consoleMessage);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(37, 803, '\u6abe').intern(), exception);
        }

        // Unlike the other callbacks, this one does not call super when the primary is null but
        // returns false directly.
        if (primaryClient != null) {
            return primaryClient.onConsoleMessage(consoleMessage);
        } else {
            return false;
        }
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        try {
            // The fallback's Bitmap is discarded; it is called only so that the event reaches it
            // and any failure is logged.
            fallbackClient.getDefaultVideoPoster();
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(42, 840, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            return primaryClient.getDefaultVideoPoster();
        } else {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public final View getVideoLoadingProgressView() {
        try {
            // The same pattern holds as for the video poster: only the primary's or the default's
            // View reaches the WebView.
            fallbackClient.getVideoLoadingProgressView();
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(48, 882, '\u4537').intern(), exception);
        }

        if (primaryClient != null) {
            return primaryClient.getVideoLoadingProgressView();
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public final void getVisitedHistory(ValueCallback<String[]> callback) {
        try {
            // Both clients receive the same ValueCallback; which of them answers it is left to the
            // clients.
            fallbackClient.getVisitedHistory(callback);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(38, 930, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            primaryClient.getVisitedHistory(callback);
        } else {
            super.getVisitedHistory(callback);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        try {
            // The fallback's boolean is dropped, so only the primary client or the default decides
            // whether the file chooser request is handled.
            fallbackClient.onShowFileChooser(view, filePathCallback, fileChooserParams);
        } catch (Throwable exception) {
            ErrorReporter.logException(decodeString(24, 0, '\u1268').intern(), decodeString(38, 968, '\0').intern(), exception);
        }

        if (primaryClient != null) {
            return primaryClient.onShowFileChooser(view, filePathCallback, fileChooserParams);
        } else {
            return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
        }
    }

    /** The store's ready signal: nothing in the wrapper waits for it. */
    @Override
    public final void onReady() {
    }

    /**
     * The result depends on methodName alone, compared with two decoded names; a null methodName
     * throws at equals. Since primaryClient may be null, a match on the first name can also return
     * null, just as no match does.
     */
    @Override
    public final Object dispatch(String methodName, List<Object> argumentList, ResultListener internalAdsListener, BridgeContext bridgeContext) {
        // Each comparison decodes its name afresh on every call; intern then returns the pooled
        // instance for that text.
        if (methodName.equals(decodeString(25, 1006, '\ue851').intern())) {
            return primaryClient;
        }
        if (methodName.equals(decodeString(20, 1031, '\0').intern())) {
            return fallbackClient;
        }
        return null;
    }

    // Rebuilds a string from the encoded char table: each char is XOR-ed with its index times the key and with the mask.
    private static String decodeString(int length, int offset, char mask) {
        // With an empty table every call yields an empty string, whatever length and offset are
        // given; otherwise offset + length must not exceed the table length, or the loop throws
        // ArrayIndexOutOfBoundsException.
        if (encodedChars.length == 0) return "";
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // The int index is widened to long before the multiply, so any overflow wraps
            // silently, and the casts keep only the low 16 bits. At index 0 the product is 0, so
            // the first char is just the table char XOR the mask, and a '\0' mask leaves only the
            // index term.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * The type parameter is inferred as RuntimeException at the call site, so a checked Throwable
     * is rethrown unchanged without being declared or wrapped. The RuntimeException return type
     * exists only so callers can write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
