/*
 * Forwards WebView page callbacks and bridge write calls to an AdsConnector as named events. Each
 * public override computes an event name with decode, then hands it to dispatch together with the
 * JSON payload, the WebView, an optional extra object and the Activity. dispatch prefixes the
 * name, adds the secure flag and packs the arguments into a list for the owner. Every call also
 * advances the static seed and cursor counters, which all instances share, and the parity of those
 * sums picks the reverse flag given to decode.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Turns each callback into one owner.dispatch call; the Object-typed write methods cast their
 * WebView and Activity arguments before forwarding, so a wrong type fails with ClassCastException.
 */
final class WebViewBridgeHandler extends WebViewBridge {
    /**
     * Receives every event; it is set once in the constructor and used only by dispatch.
     */
    private AdsConnector owner;
    /**
     * Passed unchanged as the second argument of each owner.dispatch call.
     */
    private boolean secure;
    // Counters advanced on every call; their parity selects the branches below.
    private static int seed = 1;
    private static int cursor = 0;
    /**
     * Source table that decode slices with System.arraycopy; being static, it is shared by every
     * instance.
     */
    private static char[] keyChars = new char[]{};

    /**
     * Stores the connector and flag; nothing is dispatched until a callback arrives.
     */
    WebViewBridgeHandler(AdsConnector owner, boolean secure) {
        super();
        this.owner = owner;
        this.secure = secure;
    }

    @Override
    public final void writeEntry(JSONObject event, Object webView, Object activity) {
        int next = seed + 51;
        cursor = next % 128;
        if (next % 2 == 0) {
            WebView view = (WebView)webView;
            Activity host = (Activity)activity;
            this.dispatch(decode(false, new int[0], "").intern(), event, view, null, host);
        } else {
            WebView view = (WebView)webView;
            Activity host = (Activity)activity;
            this.dispatch(decode(true, new int[0], "").intern(), event, view, null, host);
        }

        next = seed + 115;
        cursor = next % 128;
        boolean odd = next % 2 != 0;
        if (odd) {
            int trap = ((Object[]) null).length;
        }
    }

    @Override
    public final void writeRecord(JSONObject event, Object webView, Object activity) {
        int next = cursor + 19;
        seed = next % 128;
        boolean odd = next % 2 != 0;
        WebView view = (WebView)webView;
        Activity host = (Activity)activity;
        this.dispatch(decode(false, new int[0], "").intern(), event, view, null, host);
        next = seed + 5;
        cursor = next % 128;
        odd = next % 2 != 0;
    }

    @Override
    public final void writeAttributeWithArg(JSONObject event, Object webView, Object error, Object activity) {
        int next = cursor + 113;
        seed = next % 128;
        boolean odd = next % 2 != 0;
        WebView view = (WebView)webView;
        Activity host = (Activity)activity;
        this.dispatch(decode(false, new int[0], "").intern(), event, view, error, host);
        next = seed + 67;
        cursor = next % 128;
        odd = next % 2 != 0;
        if (odd) {
            int trap = ((Object[]) null).length;
        }
    }

    @Override
    public final void writeField(JSONObject event, Object webView, Object activity) {
        int next = seed + 107;
        cursor = next % 128;
        boolean odd = next % 2 != 0;
        WebView view = (WebView)webView;
        Activity host = (Activity)activity;
        this.dispatch(decode(false, new int[0], "").intern(), event, view, null, host);
        next = cursor + 87;
        seed = next % 128;
        odd = next % 2 != 0;
    }

    @Override
    public final void writeEntryWithArg(JSONObject event, Object webView, Object url, Object activity) {
        int next = seed + 67;
        cursor = next % 128;
        boolean odd = next % 2 != 0;
        if (odd) {
            WebView view = (WebView)webView;
            Activity host = (Activity)activity;
            this.dispatch(decode(false, new int[0], "").intern(), event, view, url, host);
        } else {
            WebView view = (WebView)webView;
            Activity host = (Activity)activity;
            this.dispatch(decode(true, new int[0], "").intern(), event, view, url, host);
        }

    }

    @Override
    public final void writeItem(JSONObject event, Object webView, Object activity) {
        int next = seed + 17;
        cursor = next % 128;
        boolean odd = next % 2 != 0;
        WebView view = (WebView)webView;
        Activity host = (Activity)activity;
        this.dispatch(decode(true, new int[0], "").intern(), event, view, null, host);
        next = seed + 125;
        cursor = next % 128;
        odd = next % 2 != 0;
    }

    @Override
    public final void writeAttribute(JSONObject event, Object webView, Object activity) {
        int next = seed + 13;
        cursor = next % 128;
        boolean even = next % 2 == 0;
        if (even) {
            WebView view = (WebView)webView;
            Activity host = (Activity)activity;
            this.dispatch(decode(false, new int[0], "").intern(), event, view, null, host);
        } else {
            WebView view = (WebView)webView;
            Activity host = (Activity)activity;
            this.dispatch(decode(true, new int[0], "").intern(), event, view, null, host);
        }

    }

    @Override
    public final void writeFieldWithArg(JSONObject event, Object webView, Object progress, Object activity) {
        int next = seed + 9;
        cursor = next % 128;
        boolean odd = next % 2 != 0;
        if (odd) {
            WebView view = (WebView)webView;
            Activity host = (Activity)activity;
            this.dispatch(decode(true, new int[0], "").intern(), event, view, progress, host);
        } else {
            WebView view = (WebView)webView;
            Activity host = (Activity)activity;
            this.dispatch(decode(false, new int[0], "").intern(), event, view, progress, host);
        }

    }

    @Override
    public final void handlePageStarted(JSONObject event, WebView webView, Activity activity) {
        int next = seed + 115;
        cursor = next % 128;
        boolean odd = next % 2 != 0;
        this.dispatch((odd ? decode(true, new int[0], "") : decode(false, new int[0], "")).intern(), event, webView, null, activity);
    }

    @Override
    public final void handlePageFinished(JSONObject event, WebView webView, Activity activity) {
        int next = cursor + 11;
        seed = next % 128;
        boolean odd = next % 2 != 0;
        this.dispatch(decode(false, new int[0], "").intern(), event, webView, null, activity);
        next = seed + 91;
        cursor = next % 128;
        odd = next % 2 != 0;
    }

    @Override
    public final void handlePageError(JSONObject event, WebView webView, Object error, Activity activity) {
        int next = cursor + 117;
        seed = next % 128;
        boolean even = next % 2 == 0;
        this.dispatch((even ? decode(false, new int[0], "") : decode(false, new int[0], "")).intern(), event, webView, error, activity);
    }

    @Override
    public final void handlePageEvent(JSONObject event, WebView webView, Object progress, Activity activity) {
        int next = cursor + 97;
        seed = next % 128;
        boolean even = next % 2 == 0;
        this.dispatch((even ? decode(true, new int[0], "") : decode(false, new int[0], "")).intern(), event, webView, progress, activity);
        next = cursor + 91;
        seed = next % 128;
        even = next % 2 != 0;
    }

    @Override
    public final void handlePageResume(JSONObject event, WebView webView, Activity activity) {
        int next = cursor + 63;
        seed = next % 128;
        boolean odd = next % 2 != 0;
        this.dispatch((odd ? decode(false, new int[0], "") : decode(true, new int[0], "")).intern(), event, webView, null, activity);
    }

    @Override
    public final void handlePageClosed(JSONObject event, WebView webView, Activity activity) {
        int next = seed + 33;
        cursor = next % 128;
        boolean odd = next % 2 != 0;
        this.dispatch((odd ? decode(true, new int[0], "") : decode(true, new int[0], "")).intern(), event, webView, null, activity);
        next = cursor + 51;
        seed = next % 128;
        boolean even = next % 2 == 0;
        if (even) {
            int trap = 23 / 0;
        }

    }

    @Override
    public final void handlePageUpdate(JSONObject event, WebView webView, Object progress, Activity activity) {
        int next = cursor + 67;
        seed = next % 128;
        boolean even = next % 2 == 0;
        this.dispatch((even ? decode(true, new int[0], "") : decode(true, new int[0], "")).intern(), event, webView, progress, activity);
        next = cursor + 69;
        seed = next % 128;
        boolean odd = next % 2 != 0;
        if (!odd) {
            int trap = ((Object[]) null).length;
        }

    }

    @Override
    public final void handlePageLoad(JSONObject event, WebView webView, Activity activity) {
        int next = cursor + 37;
        seed = next % 128;
        boolean even = next % 2 == 0;
        this.dispatch((even ? decode(false, new int[0], "") : decode(false, new int[0], "")).intern(), event, webView, null, activity);
        next = cursor + 17;
        seed = next % 128;
        even = next % 2 != 0;
    }

    /**
     * Common sink for every callback: it builds the full event name and forwards to the owner.
     */
    private void dispatch(String type, JSONObject args, WebView webView, Object data, Activity activity) {
        // The list always has four slots in the order payload, WebView, data, Activity;
        // Arrays.asList accepts the null data that the no-argument callbacks pass. The third
        // argument is always false from this class.
        this.owner.dispatch(decode(false, new int[0], "").intern() + type, this.secure, false, Arrays.asList(args, webView, data, activity));
        int next = seed + 119;
        cursor = next % 128;
        boolean odd = next % 2 != 0;
    }

    // Rebuilds an obfuscated string from the key table using the given offsets.
    private static String decode(boolean reverse, int[] params, String mask) {
        // Every call in this class passes an empty array, so decode returns here before touching
        // the counters.
        if (params.length == 0) return "";
        try {
            int next = seed + 43;
            cursor = next % 128;
            int parity = next % 2;
            byte[] bits = mask != null ? mask.getBytes("") : null;
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = keyChars;
            char[] chars = new char[length];
            // Needs offset plus length within keyChars; otherwise arraycopy throws, and the catch
            // block below rethrows the exception.
            System.arraycopy(source, offset, chars, 0, length);
            if (bits != null) {
                int step = cursor + 7;
                seed = step % 128;
                int stepParity = step % 2;
                char[] decoded = new char[length];
                char previous = '\0';
                for (int index = 0; index < length; index++) {
                    if (bits[index] == 1) {
                        // Each output char is twice the input char minus the previous output char,
                        // plus one where the mask byte is 1. For example, input 65 with a previous
                        // value of 0 and a mask byte of 0 gives 130.
                        decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        int inner = seed + 113;
                        cursor = inner % 128;
                        int innerParity = inner % 2;
                    } else {
                        decoded[index] = (char) ((chars[index] << 1) - previous);
                    }
                    // The running previous value makes each char depend on all the ones before it,
                    // so the loop must run front to back.
                    previous = decoded[index];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Rotates left by rotation: with length 5 and rotation 2, split is 3, and "abcde"
                // becomes "cdeab". It needs rotation no larger than length.
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                int index = 0;
                while (index < length) {
                    int step = seed + 97;
                    cursor = step % 128;
                    if (step % 2 != 0) {
                        reversed[index] = chars[length * index * 0];
                        index += 79;
                        continue;
                    }
                    // Mirror index: with length 4, position 0 takes chars[3] and position 3 takes
                    // chars[0].
                    reversed[index] = chars[length - index - 1];
                    index++;
                }
                chars = reversed;
            }
            if (shift > 0) {
                int index = 0;
                while (index < length) {
                    int step = seed + 51;
                    cursor = step % 128;
                    if (step % 2 != 0) {
                        chars[index] += params[3];
                        index += 2;
                        continue;
                    }
                    // Subtracts shift from the char; char arithmetic wraps within 16 bits if the
                    // value goes below zero.
                    chars[index] -= params[2];
                    index++;
                }
            }
            String result = new String(chars);
            int last = cursor + 117;
            seed = last % 128;
            if (last % 2 == 0) {
                int trap = 17 / 0;
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure in the steps above, checked or not, leaves decode unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is. The RuntimeException return type only lets callers write throw sneakyThrow(...),
        // because the method never returns normally.
        throw (T) thrown;
    }
}
