package com.dralatec.traceback.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * Installs wrapping WebViewClient and WebChromeClient objects on a WebView while holding the view
 * only weakly. setWebViewClient() and setWebChromeClient() each read the view's current client
 * through WebViewClientProvider, combine it with the new client in ClientWrapper or
 * ChromeClientWrapper, and set that wrapper on the view. Failures are logged through ErrorReporter
 * instead of thrown. isClientSet() reports whether the last setWebViewClient() call installed its
 * wrapper, and getClientProvider() returns that wrapper while it is still reachable.
 */
public final class WebViewWrapper {

        // Running counters; their parity selects the branches below.
        private static int counter = 1;
        private static int mirrorCounter;
        private static int charOffset;

        /**
         * Weak, so this object does not keep a discarded WebView alive; every method has to handle
         * get() returning null.
         */
        private WeakReference<WebView> webViewRef;
        /**
         * Null until the first successful setWebViewClient(); a later failure leaves the earlier
         * reference in place.
         */
        private WeakReference<SessionState> clientProviderRef;

        /**
         * True only when the last setWebViewClient() call installed its wrapper; a collected view
         * or an exception sets it to false.
         */
        private boolean clientSet;

        public WebViewWrapper(final WebView webView) {
            this.webViewRef = new WeakReference<WebView>(webView);
        }

        public final WebView getWebView() {
            mirrorCounter = (counter + 59) % 128;
            mirrorCounter = (counter + 69) % 128;
            // Returns null once the WebView has been garbage collected.
            return this.webViewRef.get();
        }

        public final SessionState getClientProvider() {
            if (this.clientProviderRef == null) {
                return null;
            }
            counter = (mirrorCounter + 35) % 128;
            counter = (mirrorCounter + 89) % 128;
            return this.clientProviderRef.get();
        }

        public final void setWebViewClient(final WebViewClient client) {
            int step = mirrorCounter + 47;
            counter = step % 128;
            WebView view = this.webViewRef.get();
            if (step % 2 == 0) {
                ((WebViewWrapper) null).hashCode();
            }
            if (view != null) {
                try {
                    // The view's existing client is read and passed in with the caller's client;
                    // it must be read before setWebViewClient() replaces it.
                    final ClientWrapper wrapper = new ClientWrapper(WebViewClientProvider.getWebViewClient(view), client);
                    this.clientProviderRef = new WeakReference<SessionState>(wrapper);
                    view.setWebViewClient(wrapper);
                    this.clientSet = true;
                    return;
                }
                catch (Exception ex) {
                    ErrorReporter.logException(decodeString(12, 297, false, 16, "").intern(), decodeString(18, 291, true, 27, "").intern(), ex);
                }
            }
            this.clientSet = false;
            counter = (mirrorCounter + 71) % 128;
        }

        public final void setWebChromeClient(final WebChromeClient client) {
            int step = counter + 91;
            mirrorCounter = step % 128;
            WebView view = this.webViewRef.get();
            if (step % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            if (view == null) {
                counter = (mirrorCounter + 69) % 128;
                return;
            }
            try {
                // Same order as in setWebViewClient(): the current chrome client is read before
                // the wrapper replaces it on the view.
                final ChromeClientWrapper wrapper = new ChromeClientWrapper(WebViewClientProvider.getWebChromeClient(view), client);
                final WeakReference<ChromeClientWrapper> wrapperRef = new WeakReference<ChromeClientWrapper>(wrapper);
                view.setWebChromeClient(wrapper);
                return;
            }
            catch (Exception ex) {
                ErrorReporter.logException(decodeString(12, 297, false, 16, "").intern(), decodeString(13, 291, false, 29, "").intern(), ex);
            }
            counter = (mirrorCounter + 69) % 128;
        }

        public final boolean isClientSet() {
            int step = mirrorCounter + 23;
            counter = step % 128;
            boolean result = this.clientSet;
            if (step % 2 == 0) {
                ((WebViewWrapper) null).hashCode();
            }
            return result;
        }

        // Shifts each char, then optionally rotates and reverses the result.
        private static String decodeString(final int shift, final int offset, final boolean reverse, final int length, final String encoded) {
            final char[] source = (encoded == null) ? null : encoded.toCharArray();
            if (source.length < length) return "";
            final char[] decoded = new char[length];
            for (int i = 0; i < length; ++i) {
                mirrorCounter = (counter + 89) % 128;
                decoded[i] = (char)(source[i] + offset);
                decoded[i] -= charOffset;
            }
            if (0 < shift) {
                // A copy is needed because both arraycopy calls write into decoded while reading
                // the order from before the rotation.
                final char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - shift, shift);
                System.arraycopy(copy, shift, decoded, 0, length - shift);
            }
            // Equivalent to testing reverse, since only 'S' differs from 's'.
            if ((reverse ? 'S' : 's') != 's') {
                final char[] reversed = new char[length];
                for (int j = 0; (j < length) ? true : false; ++j) {
                    counter = (mirrorCounter + 7) % 128;
                    reversed[j] = decoded[length - j - 1];
                }
                return new String(reversed);
            }
            return new String(decoded);
        }

        static {
            WebViewWrapper.mirrorCounter = 0;
            // Fixed amount subtracted from every decoded char; it is set once at class load and
            // not changed elsewhere.
            WebViewWrapper.charOffset = 194;
        }
    }
