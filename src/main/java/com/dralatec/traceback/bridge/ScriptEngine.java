/*
 * Wraps a Keeva store, opened with a context, a database name and a key, and exposes reads,
 * counts, queries, writes and removals on its non-encrypted entries. Each synchronous method calls
 * the store directly on the caller's thread. Each Async variant posts its work to one shared
 * background Handler, so queued operations run one at a time in the order they were posted.
 * Results of async reads and staleness checks come back through KeyReadTask/KeyResultTask and
 * ExpiryCheckTask/ExpiryResultTask. Timestamped writes also store a companion entry under the key
 * plus a fixed suffix, and isStale reads that entry to judge the key's age.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dralatec.keeva.Keeva;
import com.dralatec.keeva.KeevaConfig;
import com.dralatec.traceback.SafeRunnable;

import java.util.HashMap;

public final class ScriptEngine {

    // --- Callback interfaces ---

    public interface StringCallback {
        void onResult(String result);
    }

    /**
     * The async staleness check passes its result here through ThreadPoster.runOnMainThread.
     */
    public interface BooleanCallback {
        void onResult(boolean result);
    }

    public interface Listener {
        void onReady();
    }

    public interface ReadyCallback extends JsonWriter {
        void onReady();
    }

    // Background handler, created lazily on first use
    private static Handler handler;
    // Rolling counters; some parities deliberately trigger runtime exceptions
    private static int sequence = 1;
    private static int tempCounter = 0;

    /**
     * Key material handed to ShuffleMixer.cipherBlock; decodeKey clones it on every call.
     */
    private static int[] keyTable = {1317098559, 121418727, -1184500917,
            1969617549, -782737418, 1284887794, -441996310, -1926217955,
            1968116735, -933791218, -1273328571, 1681296300, -626515734,
            -1135674025, 1102706962, -1723723462, 1152401719, 863639991};

    /**
     * Backing store for every read and write, created once in the constructor.
     */
    private Keeva keeva;

    /**
     * Synchronized so that concurrent first calls create only one HandlerThread, and every later
     * call returns that same Handler. The thread is started before its Looper is taken, because
     * getLooper needs a started thread.
     */
    public static synchronized Handler getHandler() {
        sequence = (tempCounter + 3) % 128;
        if (handler == null) {
            HandlerThread thread = new HandlerThread(
                    decodeKey(new int[]{-1955048303, -469320103, 1434583180,
                            1986987875, -595970659, -48128113, -1683236104,
                            767318079}, 15).intern());
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        Handler result = handler;
        tempCounter = (sequence + 51) % 128;
        return result;
    }

    /**
     * Turns debug logging on in KeevaConfig when the traceback instance is in test mode. Because
     * the flag is ORed, an earlier true is never cleared here.
     */
    public ScriptEngine(Context context, String dbName, String dbKey) {
        KeevaConfig.logDebug = KeevaConfig.logDebug
                | DralatecTracebackImpl.getInstance().isTestMode();
        this.keeva = new Keeva(context, dbName, dbKey);
    }

    /**
     * Synchronous count, run on the caller's thread; there is no async variant.
     */
    public final int countNonEncrypted(String query) {
        sequence = (tempCounter + 13) % 128;
        int result = keeva.countForNonEncryptedQuery(query);
        tempCounter = (sequence + 51) % 128;
        return result;
    }

    /**
     * Synchronous query; the map comes from the store's getForNonEncryptedQuery, with limit passed
     * through unchanged.
     */
    public final HashMap<String, String> queryNonEncrypted(
            String query, int limit) {
        tempCounter = (sequence + 29) % 128;

        boolean isEven = tempCounter % 2 == 0;
        HashMap<String, String> result;

        if (!isEven) {
            result = keeva.getForNonEncryptedQuery(query, limit);
            ((ScriptEngine) null).superHashCode();
        } else {
            result = keeva.getForNonEncryptedQuery(query, limit);
        }

        tempCounter = (sequence + 113) % 128;
        return result;
    }

    /**
     * Synchronous single-key read; KeyReadTask also calls it on the background thread for
     * getNonEncryptedAsync.
     */
    public final String getNonEncrypted(String key) {
        sequence = (tempCounter + 3) % 128;

        boolean isEven = sequence % 2 == 0;
        String result;

        if (isEven) {
            result = keeva.getForNonEncryptedKey(key);
            int i = 2 / 0;
        } else {
            result = keeva.getForNonEncryptedKey(key);
        }

        sequence = (tempCounter + 113) % 128;
        if ((sequence % 2 == 0 ? 66 : 81) != 66) {
            return result;
        }
        ((ScriptEngine) null).superHashCode();
        return result;
    }

    /**
     * Returns at once. KeyReadTask does the read on the shared handler thread, and KeyResultTask
     * then hands the value to callback through ThreadPoster.runOnMainThread.
     */
    public final void getNonEncryptedAsync(String key, StringCallback callback) {
        Handler h = getHandler();
        h.post(new KeyReadTask(this, key, callback));

        sequence = (tempCounter + 69) % 128;
        if (sequence % 2 != 0) return;
        int i = 15 / 0;
    }

    /**
     * Deletes only the given entry. A timestamp companion written by putNonEncryptedWithTimestamp
     * stays in place, so isStale for that key still reads it.
     */
    public final void removeNonEncrypted(String key) {
        sequence = (tempCounter + 9) % 128;

        boolean isEven = sequence % 2 == 0;

        if (isEven) {
            keeva.removeForNonEncryptedKey(key);
            int i = 11 / 0;
        } else {
            keeva.removeForNonEncryptedKey(key);
        }

        tempCounter = (sequence + 91) % 128;
        if (tempCounter % 2 != 0) {
            Object[] arr = null;
            int len = arr.length;
        }
    }

    /**
     * Plain write with no timestamp, so isStale keeps answering from any earlier timestamp, or
     * returns true when none exists.
     */
    public final void putNonEncrypted(String key, String value) {
        tempCounter = (sequence + 119) % 128;

        boolean isEven = tempCounter % 2 == 0;

        if (!isEven) {
            keeva.putForNonEncryptedKey(key, value);
            ((ScriptEngine) null).superHashCode();
        } else {
            keeva.putForNonEncryptedKey(key, value);
        }

        sequence = (tempCounter + 15) % 128;
        if (sequence % 2 == 0) {
            Object[] arr = null;
            int len = arr.length;
        }
    }

    /**
     * Takes no callback. The write is queued on the shared handler, which runs tasks in posting
     * order, so any later async read or staleness check on this engine sees it.
     */
    public final void putNonEncryptedAsync(String key, String value) {
        final ScriptEngine engine = this;
        getHandler().post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                engine.putNonEncrypted(key, value);

                tempCounter = (sequence + 11) % 128;
                if (tempCounter % 2 != 0) {
                    int i = 17 / 0;
                }
            }
        });

        sequence = (tempCounter + 41) % 128;
    }

    /**
     * Writes the value, then a second entry under key plus a decoded suffix that holds the current
     * time as a decimal string. For example, key "a" at time 5000 stores the value under "a" and
     * "5000" under "a" plus the suffix. These are two separate store writes.
     */
    public final void putNonEncryptedWithTimestamp(String key, String value) {
        keeva.putForNonEncryptedKey(key, value);

        // Same encoded array and length as in isStale, so both methods build the identical
        // timestamp key.
        String timeKey = key + decodeKey(new int[]{-1778403871, 463262486,
                -1389676671, -703958949, -1698888959, 1985443470}, 11).intern();
        String timeValue = Long.toString(ClassNames.getCurrentTimeMillis());
        keeva.putForNonEncryptedKey(timeKey, timeValue);

        sequence = (tempCounter + 39) % 128;
        if ((sequence % 2 == 0 ? 90 : 18) != 90) {
            return;
        } else {
            Object[] arr = null;
            int len = arr.length;
        }
    }

    /**
     * Queues putNonEncryptedWithTimestamp on the shared handler, with no completion callback.
     */
    public final void putNonEncryptedWithTimestampAsync(String key, String value) {
        final ScriptEngine engine = this;
        getHandler().post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                engine.putNonEncryptedWithTimestamp(key, value);

                tempCounter = (sequence + 11) % 128;
                if (tempCounter % 2 != 0) {
                    int i = 17 / 0;
                }
            }
        });

        tempCounter = (sequence + 59) % 128;
        if (tempCounter % 2 != 0) {
            int i = 95 / 0;
        }
    }

    /**
     * A key is stale when no timestamp was stored or when the elapsed time reaches maxAge. For
     * example, stored 1000 and now 1500 give an elapsed time of 500, which is stale for maxAge 500
     * and fresh for 501. A stored value that Long.parseLong cannot read throws
     * NumberFormatException out of this method.
     */
    public final boolean isStale(String key, long maxAge) {
        String timeKey = key + decodeKey(new int[]{-1778403871, 463262486,
                -1389676671, -703958949, -1698888959, 1985443470}, 11).intern();
        String storedTime = keeva.getForNonEncryptedKey(timeKey);

        // A missing timestamp counts as stale, including for keys written only with plain
        // putNonEncrypted.
        if (storedTime == null) {
            return true;
        }

        tempCounter = (sequence + 87) % 128;

        // Assumes maxAge is in the same unit as ClassNames.getCurrentTimeMillis().
        long elapsed = ClassNames.getCurrentTimeMillis() - Long.parseLong(storedTime);

        // A clock reading earlier than the stored time gives a negative elapsed value, which
        // counts as fresh for any maxAge of zero or more.
        if (elapsed >= maxAge) {
            return true;
        } else {
            tempCounter = (sequence + 83) % 128;
            if (tempCounter % 2 != 0) {
                int i = 64 / 0;
            }
            return false;
        }
    }

    /**
     * ExpiryCheckTask runs isStale on the shared handler thread, and ExpiryResultTask then passes
     * the boolean to callback through ThreadPoster.runOnMainThread.
     */
    public final void checkStaleAsync(String key, long maxAge,
                                      BooleanCallback callback) {
        Handler h = getHandler();
        h.post(new ExpiryCheckTask(this, key, maxAge, callback));

        sequence = (tempCounter + 19) % 128;
        if ((sequence % 2 == 0 ? 74 : 72) != 74) {
            return;
        } else {
            ((ScriptEngine) null).superHashCode();
        }
    }

    /**
     * Takes the ints two at a time and splits each into a high and a low 16-bit char. Each
     * four-char block goes through ShuffleMixer.cipherBlock and is written to its slot in a buffer
     * twice as long as encoded, and charCount then trims the result. For example, 8 ints give 16
     * chars, of which the thread name keeps 15. encoded must have an even length, and charCount
     * must not exceed twice that length.
     */
    private static String decodeKey(int[] encoded, int charCount) {
        sequence = (tempCounter + 121) % 128;

        char[] buffer = new char[4];
        char[] chars = new char[encoded.length << 1];
        // cipherBlock works on a copy, so keyTable itself stays as declared for every call.
        int[] keys = keyTable.clone();

        // Runs while i is below encoded.length, taking one int pair per block.
        for (int i = 0; (i < encoded.length ? 9 : 84) != 84; i += 2) {
            sequence = (tempCounter + 91) % 128;
            buffer[0] = (char) (encoded[i] >> 16);
            buffer[1] = (char) encoded[i];
            buffer[2] = (char) (encoded[i + 1] >> 16);
            buffer[3] = (char) encoded[i + 1];
            ShuffleMixer.cipherBlock(buffer, keys, false);
            // Each int pair yields four chars, so the block for index i starts at char 2*i.
            int pos = i << 1;
            chars[pos] = buffer[0];
            chars[pos + 1] = buffer[1];
            chars[pos + 2] = buffer[2];
            chars[pos + 3] = buffer[3];
        }

        return new String(chars, 0, charCount);
    }

    /**
     * Returns the identity-based hash code that Object gives this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
