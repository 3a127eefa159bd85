/*
 * Turns WebView events and write calls into named events for the owning connector. Each override
 * steps two shared counters, gets an event name from decodeText, and passes it to dispatchScript.
 * Some overrides choose decodeText's reverse flag by counter parity and others pass a fixed one.
 * dispatchScript prepends a second decoded string and calls AdsConnector.deliverEvent with
 * jsonObject, webView, arg and view in that order. The counters are static, so every instance and
 * decodeText itself advance the same two values modulo 128.
 */
package com.dralatec.traceback.bridge;

import android.view.View;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONObject;

final class JsCallbackHandler extends WebViewEventHandler {
    /**
     * Passed as the first boolean flag of every deliverEvent call that dispatchScript makes.
     */
    private boolean useIntern;
    /**
     * Connector that receives every event this handler dispatches.
     */
    private AdsConnector owner;
    /**
     * Source characters that decodeText slices by offset and length.
     */
    private static char[] keyChars;
    // Counters stepped on every call: callCounter stays even and lastCounter odd,
    // so the trap branches below are never taken.
    private static int lastCounter;
    private static int callCounter;

    static {
        // lastCounter starts at 1 while callCounter keeps its default of 0.
        JsCallbackHandler.lastCounter = 1;

        keyChars = new char[] {};
    }

    /**
     * Both values are read only by dispatchScript.
     */
    JsCallbackHandler(final AdsConnector owner, final boolean useIntern) {
        super();
        this.owner = owner;
        this.useIntern = useIntern;
    }

    /**
     * Example: with callCounter at 0 the counter is 83, lastCounter becomes 83, and because 83 is
     * odd the name is decoded with reverse false.
     */
    @Override
    public final void writeRecord(final JSONObject jsonObject, final Object webViewObject, final Object viewObject) {
        final int counter = JsCallbackHandler.callCounter + 83;
        JsCallbackHandler.lastCounter = counter % 128;
        // These casts throw ClassCastException if the caller passes anything but a WebView and a
        // View; null values pass through and reach the argument list.
        final WebView webView = (WebView) webViewObject;
        final View view = (View) viewObject;
        this.dispatchScript(((counter % 2 != 0) ? decodeText(false, new int[0], "") : decodeText(true, new int[0], "")).intern(), jsonObject, webView, null, view);
    }

    /**
     * The reverse flag is fixed here; with callCounter at 0 the first step sets lastCounter to 67,
     * and the second gives 67 + 79 = 146, so callCounter becomes 18.
     */
    @Override
    public final void writeAttribute(final JSONObject jsonObject, final Object webViewObject, final Object viewObject) {
        int counter = JsCallbackHandler.callCounter + 67;
        JsCallbackHandler.lastCounter = counter % 128;
        final WebView webView = (WebView) webViewObject;
        final View view = (View) viewObject;
        this.dispatchScript(decodeText(true, new int[0], "").intern(), jsonObject, webView, null, view);
        counter = JsCallbackHandler.lastCounter + 79;
        JsCallbackHandler.callCounter = counter % 128;
        if (counter % 2 != 0) {
            ((JsCallbackHandler) null).hashCode();
        }
    }

    /**
     * Same flow as writeRecord but forwards arg as the third list element; an even counter selects
     * reverse true.
     */
    @Override
    public final void writeAttributeWithArg(final JSONObject jsonObject, final Object webViewObject, final Object arg, final Object viewObject) {
        int counter = JsCallbackHandler.callCounter + 49;
        JsCallbackHandler.lastCounter = counter % 128;
        final WebView webView = (WebView) webViewObject;
        final View view = (View) viewObject;
        this.dispatchScript(((counter % 2 == 0) ? decodeText(true, new int[0], "") : decodeText(false, new int[0], "")).intern(), jsonObject, webView, arg, view);
        counter = JsCallbackHandler.callCounter + 77;
        JsCallbackHandler.lastCounter = counter % 128;
        if (counter % 2 == 0) {
            ((JsCallbackHandler) null).hashCode();
        }
    }

    /**
     * Steps callCounter from lastCounter: with lastCounter at 1 the counter is 36. Both branches
     * pass the same arguments to decodeText, so parity does not change the name.
     */
    @Override
    public final void writeField(final JSONObject jsonObject, final Object webViewObject, final Object viewObject) {
        int counter = JsCallbackHandler.lastCounter + 35;
        JsCallbackHandler.callCounter = counter % 128;
        final WebView webView = (WebView) webViewObject;
        final View view = (View) viewObject;
        this.dispatchScript(((counter % 2 == 0) ? decodeText(true, new int[0], "") : decodeText(true, new int[0], "")).intern(), jsonObject, webView, null, view);
        counter = JsCallbackHandler.lastCounter + 93;
        JsCallbackHandler.callCounter = counter % 128;
    }

    /**
     * With lastCounter at 1 the counter is 16, stored in callCounter, and the second step gives 16
     * + 67 = 83 for lastCounter.
     */
    @Override
    public final void writeFieldWithArg(final JSONObject jsonObject, final Object webViewObject, final Object arg, final Object viewObject) {
        int counter = JsCallbackHandler.lastCounter + 15;
        JsCallbackHandler.callCounter = counter % 128;
        final WebView webView = (WebView) webViewObject;
        final View view = (View) viewObject;
        this.dispatchScript(decodeText(true, new int[0], "").intern(), jsonObject, webView, arg, view);
        counter = JsCallbackHandler.callCounter + 67;
        JsCallbackHandler.lastCounter = counter % 128;
    }

    /**
     * An odd counter selects reverse true; with lastCounter at 1 the counter is 58, which is even,
     * so reverse is false.
     */
    @Override
    public final void writeItem(final JSONObject jsonObject, final Object webViewObject, final Object viewObject) {
        final int counter = JsCallbackHandler.lastCounter + 57;
        JsCallbackHandler.callCounter = counter % 128;
        final WebView webView = (WebView) webViewObject;
        final View view = (View) viewObject;
        this.dispatchScript(((counter % 2 != 0) ? decodeText(true, new int[0], "") : decodeText(false, new int[0], "")).intern(), jsonObject, webView, null, view);
    }

    /**
     * Passes null flags, so decodeText skips encoding and the unpacking step whenever params are
     * present.
     */
    @Override
    public final void writeEntry(final JSONObject jsonObject, final Object webViewObject, final Object viewObject) {
        final int counter = JsCallbackHandler.callCounter + 7;
        JsCallbackHandler.lastCounter = counter % 128;
        final WebView webView = (WebView) webViewObject;
        final View view = (View) viewObject;
        this.dispatchScript(((counter % 2 != 0) ? decodeText(true, new int[0], null) : decodeText(false, new int[0], null)).intern(), jsonObject, webView, null, view);
    }

    /**
     * With lastCounter at 1 the counter is 110, stored in callCounter, and adding 17 gives 127 for
     * lastCounter.
     */
    @Override
    public final void writeEntryWithArg(final JSONObject jsonObject, final Object webViewObject, final Object arg, final Object viewObject) {
        int counter = JsCallbackHandler.lastCounter + 109;
        JsCallbackHandler.callCounter = counter % 128;
        final WebView webView = (WebView) webViewObject;
        final View view = (View) viewObject;
        this.dispatchScript(decodeText(false, new int[0], "").intern(), jsonObject, webView, arg, view);
        counter = JsCallbackHandler.callCounter + 17;
        JsCallbackHandler.lastCounter = counter % 128;
    }

    /**
     * The WebView and View arrive typed, so no casts are needed; the name is decoded with reverse
     * true and null flags.
     */
    @Override
    public final void onWebViewDetached(final JSONObject jsonObject, final WebView webView, final View view) {
        int counter = JsCallbackHandler.callCounter + 43;
        JsCallbackHandler.lastCounter = counter % 128;
        this.dispatchScript(decodeText(true, new int[0], null).intern(), jsonObject, webView, null, view);
        counter = JsCallbackHandler.callCounter + 113;
        JsCallbackHandler.lastCounter = counter % 128;
        if (counter % 2 == 0) {
            final int length = ((Object[]) null).length;
        }
    }

    /**
     * With callCounter at 0 the counter is 95, which is odd, so the name is decoded with reverse
     * false.
     */
    @Override
    public final void onWebViewLongPressed(final JSONObject jsonObject, final WebView webView, final View view) {
        final int counter = JsCallbackHandler.callCounter + 95;
        JsCallbackHandler.lastCounter = counter % 128;
        this.dispatchScript(((counter % 2 == 0) ? decodeText(true, new int[0], "") : decodeText(false, new int[0], "")).intern(), jsonObject, webView, null, view);
    }

    /**
     * Forwards arg; the second step overwrites lastCounter again from callCounter, so only the
     * later value is kept.
     */
    @Override
    public final void onWebViewLongPressedWithArg(final JSONObject jsonObject, final WebView webView, final Object arg, final View view) {
        int counter = JsCallbackHandler.callCounter + 69;
        JsCallbackHandler.lastCounter = counter % 128;
        this.dispatchScript(((counter % 2 == 0) ? decodeText(true, new int[0], "") : decodeText(false, new int[0], "")).intern(), jsonObject, webView, arg, view);
        counter = JsCallbackHandler.callCounter + 37;
        JsCallbackHandler.lastCounter = counter % 128;
    }

    /**
     * Both branches pass the same arguments to decodeText, so parity does not change the name.
     */
    @Override
    public final void onWebViewClickedWithArg(final JSONObject jsonObject, final WebView webView, final Object arg, final View view) {
        final int counter = JsCallbackHandler.callCounter + 45;
        JsCallbackHandler.lastCounter = counter % 128;
        this.dispatchScript(((counter % 2 == 0) ? decodeText(false, new int[0], "") : decodeText(false, new int[0], "")).intern(), jsonObject, webView, arg, view);
    }

    /**
     * With callCounter at 0 lastCounter becomes 125, then 125 + 43 = 168 sets callCounter to 40.
     */
    @Override
    public final void onWebViewScrolled(final JSONObject jsonObject, final WebView webView, final View view) {
        int counter = JsCallbackHandler.callCounter + 125;
        JsCallbackHandler.lastCounter = counter % 128;
        this.dispatchScript(decodeText(true, new int[0], "").intern(), jsonObject, webView, null, view);
        counter = JsCallbackHandler.lastCounter + 43;
        JsCallbackHandler.callCounter = counter % 128;
        if (counter % 2 != 0) {
            final int length = ((Object[]) null).length;
        }
    }

    /**
     * Both branches decode with reverse false; the second step sets lastCounter from callCounter
     * plus 5.
     */
    @Override
    public final void onWebViewAttached(final JSONObject jsonObject, final WebView webView, final View view) {
        int counter = JsCallbackHandler.callCounter + 31;
        JsCallbackHandler.lastCounter = counter % 128;
        this.dispatchScript(((counter % 2 != 0) ? decodeText(false, new int[0], "") : decodeText(false, new int[0], "")).intern(), jsonObject, webView, null, view);
        counter = JsCallbackHandler.callCounter + 5;
        JsCallbackHandler.lastCounter = counter % 128;
        if (counter % 2 == 0) {
            final int length = ((Object[]) null).length;
        }
    }

    /**
     * Reads lastCounter and writes callCounter; both branches decode with reverse true.
     */
    @Override
    public final void onWebViewScrolledWithArg(final JSONObject jsonObject, final WebView webView, final Object arg, final View view) {
        final int counter = JsCallbackHandler.lastCounter + 81;
        JsCallbackHandler.callCounter = counter % 128;
        this.dispatchScript(((counter % 2 != 0) ? decodeText(true, new int[0], "") : decodeText(true, new int[0], "")).intern(), jsonObject, webView, arg, view);
    }

    /**
     * With callCounter at 0 the counter is 1, which is odd, so the name is decoded with reverse
     * true.
     */
    @Override
    public final void onWebViewClicked(final JSONObject jsonObject, final WebView webView, final View view) {
        final int counter = JsCallbackHandler.callCounter + 1;
        JsCallbackHandler.lastCounter = counter % 128;
        this.dispatchScript(((counter % 2 == 0) ? decodeText(false, new int[0], "") : decodeText(true, new int[0], "")).intern(), jsonObject, webView, null, view);
    }

    private void dispatchScript(final String eventName, final JSONObject jsonObject, final WebView webView, final Object arg, final View view) {
        // The full name is the decoded prefix followed by eventName. Arrays.asList gives a
        // fixed-size list that accepts the null entries, and receivers rely on the order
        // jsonObject, webView, arg, view.
        AdsConnector.deliverEvent(this.owner, new StringBuilder().append(decodeText(false, new int[0], "").intern()).append(eventName).toString(), this.useIntern, false, Arrays.asList(jsonObject, webView, arg, view));
        final int counter = JsCallbackHandler.callCounter + 41;
        JsCallbackHandler.lastCounter = counter % 128;
        if (counter % 2 == 0) {
            final int length = ((Object[]) null).length;
        }
    }

    // Decodes a slice of keyChars: optional bit unpacking, rotation, reversal and shift.
    private static String decodeText(final boolean reverse, final int[] params, final String flags) {
        // An empty params array returns at once, before flags or keyChars are read; otherwise
        // params must hold at least four values: offset, length, shift and rotation.
        if (params.length == 0) return "";
        try {
            // With null flags the unpacking step is skipped; otherwise the bytes must number at
            // least length, one per character.
            final byte[] flagBytes = (flags != null) ? flags.getBytes("") : null;
            final int offset = params[0];
            final int length = params[1];
            final int shift = params[2];
            final int rotation = params[3];
            // A negative length throws NegativeArraySizeException here, and an offset or length
            // outside keyChars makes the copy below throw an index exception.
            char[] chars = new char[length];
            System.arraycopy(JsCallbackHandler.keyChars, offset, chars, 0, length);
            if (flagBytes != null) {
                final char[] unpacked = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; ++i) {
                    if (flagBytes[i] == 1) {
                        // Each output is twice the input plus the flag bit minus the previous
                        // output; for inputs 3 and 5 with flags 1 and 0 this gives 6 + 1 - 0 = 7,
                        // then 10 - 7 = 3.
                        unpacked[i] = (char) ((chars[i] << 1) + 1 - previous);
                    }
                    else {
                        unpacked[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = unpacked[i];
                }
                chars = unpacked;
            }
            // Rotates left by rotation places, which must not exceed length: "abcde" with rotation
            // 2 becomes "cdeab".
            if (rotation > 0) {
                final char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                final int tail = length - rotation;
                System.arraycopy(copy, 0, chars, tail, rotation);
                System.arraycopy(copy, rotation, chars, 0, tail);
            }
            if (reverse) {
                int counter = JsCallbackHandler.lastCounter + 85;
                JsCallbackHandler.callCounter = counter % 128;
                final char[] reversed = new char[length];
                int i = 0;
                while (i < length) {
                    counter = JsCallbackHandler.lastCounter + 13;
                    JsCallbackHandler.callCounter = counter % 128;
                    if (counter % 2 != 0) {
                        reversed[i] = chars[length + i];
                        i += 53;
                        continue;
                    }
                    // Mirrors index i to length - i - 1; for length 3 this maps 0 to 2, 1 to 1 and
                    // 2 to 0.
                    reversed[i] = chars[length - i - 1];
                    ++i;
                }
                chars = reversed;
            }
            if (shift > 0) {
                for (int i = 0; i < length; ++i) {
                    JsCallbackHandler.lastCounter = (JsCallbackHandler.callCounter + 111) % 128;
                    // Compound subtraction narrows back to char, so values below zero wrap modulo
                    // 65536.
                    chars[i] -= params[2];
                }
            }
            final String text = new String(chars);
            final int counter = JsCallbackHandler.lastCounter + 69;
            JsCallbackHandler.callCounter = counter % 128;
            if (counter % 2 != 0) {
                final int trap = 87 / 0;
            }
            return text;
        } catch (final UnsupportedEncodingException e) {
            // Rethrows the checked exception as is rather than wrapping it, so callers see the
            // UnsupportedEncodingException itself.
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to the inferred type variable lets a checked exception escape without a throws
     * clause; no value is ever returned, and the RuntimeException return type only lets callers
     * write throw sneakyThrow(e) so flow analysis sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
