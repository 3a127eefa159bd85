/*
 * Keeps three keyed registries of trackers built from JSON configs: page trackers, JS trackers and
 * view-event trackers. Each put method posts a runnable through ThreadPoster.runOnMainThread. That
 * runnable derives a key with buildKey, reconfigures the tracker already stored under that key or
 * creates and stores a new one, and then attaches the caller's handlers. Each flush method posts a
 * runnable that empties one map and detaches every tracker it held. All reads and writes of the
 * three maps happen inside these posted runnables.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class DataCache {
    static int counter = 1;
    static int index;
    private static int[] constructor = {};
    /**
     * Page trackers by config key; a key maps to at most one tracker, which is reused across puts.
     */
    private Map<String, WebViewPageTracker> profiles = new HashMap<String, WebViewPageTracker>();
    private Map<String, WebViewJsTracker> stats = new HashMap<String, WebViewJsTracker>();
    /**
     * Package-private so RecordUpdateRunnable can look up and store view-event trackers directly.
     */
    Map<String, ViewEventTracker> records = new HashMap<String, ViewEventTracker>();

    /**
     * The config is captured and only read when the runnable runs, so the tracker sees the
     * JSONObject as it stands at that moment.
     */
    public final void putProfile(final JSONObject config, final WebViewBridge bridge, final ViewHandler listener) {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                String key = buildKey(config);
                WebViewPageTracker tracker = profiles.get(key);
                if (tracker == null) {
                    tracker = new WebViewPageTracker(config);
                    profiles.put(key, tracker);
                } else {
                    // Reusing the stored tracker keeps one instance per key; the bridge and
                    // listener below are set on both paths, so each call replaces those from the
                    // previous call.
                    tracker.configure(config);
                }
                tracker.setBridge(bridge);
                tracker.setListener(listener);
            }
        });
        int step = counter + 109;
        index = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            ((DataCache) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void flushProfiles() {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                // values() is a live view, so it is copied before clear(); iterating the view
                // afterwards would visit nothing and leave every tracker registered.
                List<WebViewPageTracker> list = new ArrayList<WebViewPageTracker>(profiles.values());
                profiles.clear();
                for (WebViewPageTracker item : list) {
                    item.unregister();
                }
            }
        });
        int step = counter + 45;
        index = step % 128;
        int parity = step % 2;
    }

    public final void putStat(final JSONObject config, final WebViewEventHandler handler) {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                String key = buildKey(config);
                WebViewJsTracker tracker = stats.get(key);
                if (tracker == null) {
                    tracker = new WebViewJsTracker(config);
                    stats.put(key, tracker);
                } else {
                    tracker.configure(config);
                }
                tracker.setHandler(handler);
            }
        });
        int step = index + 1;
        counter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            try {
                int trap = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final void flushStats() {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                List<WebViewJsTracker> list = new ArrayList<WebViewJsTracker>(stats.values());
                stats.clear();
                for (WebViewJsTracker item : list) {
                    // Each JS tracker loses its handler and is removed from the ViewTracker
                    // singleton's listeners.
                    item.setHandler(null);
                    ViewTracker.getInstance().removeListener(item);
                }
            }
        });
        int step = index + 105;
        counter = step % 128;
        int parity = step % 2;
    }

    public final void putRecord(JSONObject config, ViewEventHandler handler, ViewFilter response) {
        // The get-or-create step lives in RecordUpdateRunnable, which reaches the records map
        // through this instance.
        ThreadPoster.runOnMainThread(new RecordUpdateRunnable(this, config, response, handler));
        int step = counter + 79;
        index = step % 128;
        int parity = step % 2;
    }

    public final void flushRecords() {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                List<ViewEventTracker> list = new ArrayList<ViewEventTracker>(records.values());
                records.clear();
                for (ViewEventTracker item : list) {
                    item.detach();
                }
            }
        });
        int step = index + 45;
        counter = step % 128;
        int parity = step % 2;
    }

    public final void putRecordUnfiltered(JSONObject config, ViewEventHandler handler) {
        // Same as putRecord but with a null ViewFilter, which RecordUpdateRunnable passes to the
        // tracker unchanged.
        ThreadPoster.runOnMainThread(new RecordUpdateRunnable(this, config, null, handler));
        int step = counter + 31;
        index = step % 128;
        if ((step % 2 != 0 ? 25 : 24) != 24) {
            try {
                int trap = 9 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Builds the map key by concatenating org.json optString values of several config fields with
     * a separator between them; optString yields an empty string for an absent field, so configs
     * lacking the same fields produce the same key and share one tracker.
     */
    static String buildKey(JSONObject config) {
        String s = config.optString(decodeString(new int[]{}, 14).intern()) + decodeString(new int[]{}, 1).intern() + config.optString(decodeString(new int[]{}, 14).intern()) + config.optString(decodeString(new int[]{}, 13).intern()) + config.optString(decodeString(new int[]{}, 15).intern());
        int step = index + 27;
        counter = step % 128;
        if ((step % 2 == 0 ? 77 : 17) != 77) {
            return s;
        }
        try {
            ((DataCache) null).superHashCode();
            return s;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes a string constant stored as pairs of ints, one cipher block per pair.
    static String decodeString(int[] what, int length) {
        // Empty input yields an empty string without touching the key or the cipher.
        if (what.length == 0) return "";
        int step = index + 45;
        counter = step % 128;
        int parity = step % 2;
        char[] words = new char[4];
        char[] tmp = new char[(what.length << 1)];
        // cipherBlock receives a copy of the static key array, so any change it makes stays within
        // this call.
        int[] painHurt = constructor.clone();
        int limit = what.length;
        // The index steps by two and each pair of ints becomes four chars, the high then the low
        // 16 bits of each int. The input length must therefore be even, or the read of what[i + 1]
        // runs past the end. Output goes to tmp at 2 * i, so the pair at i = 2 fills tmp[4] to
        // tmp[7].
        for (int i = 0; (i < limit ? 80 : 5) != 5; i = i + 1 + 1) {
            int loopStep = counter + 47;
            index = loopStep % 128;
            int loopParity = loopStep % 2;
            int a = what[i];
            int b = what[i + 1];
            words[0] = (char) (a >> 16);
            words[1] = (char) a;
            words[2] = (char) (b >> 16);
            words[3] = (char) b;
            ShuffleMixer.cipherBlock(words, painHurt, false);
            tmp[(i << 1)] = words[0];
            tmp[(i << 1) + 1] = words[1];
            tmp[(i << 1) + 2] = words[2];
            tmp[(i << 1) + 3] = words[3];
            int endStep = index + 103;
            counter = endStep % 128;
            int endParity = endStep % 2;
        }
        // Only the first length chars are kept, so length must not exceed twice the input length;
        // a 4-int input gives 8 chars.
        return new String(tmp, 0, length);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
