/*
 * Builds analytics event JSON off the main thread and delivers it to a caller's listener on the
 * main thread. postEvent and postEvents each queue work on a private handler thread created in the
 * constructor. That work builds a JSON object and runs it through the appendDeviceInfo override,
 * which adds timing, session and counter fields on top of the parent class's fields. The finished
 * object is then posted back through ThreadPoster. The counters eventCount and batchIndex are
 * changed only inside tasks run on that handler thread, so events are numbered in the order they
 * were posted.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dralatec.traceback.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public final class EventSender extends DeviceInfoBuilder {

    /**
     * Bound to a dedicated HandlerThread's looper, so every posted task runs on that one thread in
     * post order and counter updates happen one at a time.
     */
    private Handler handler;

    /**
     * Source identifier that appendDeviceInfo writes into every event.
     */
    private int source;
    private String sessionName;
    /**
     * Counts events of one particular type; appendDeviceInfo reports 1 while it is still zero.
     */
    int eventCount;

    /**
     * Next sequence number; starts at 1 and rises for each postEvent call, but not for postEvents.
     */
    int batchIndex;

    /**
     * Receives a finished event, always on the main thread.
     */
    public interface EventListener {
        public void onEventGenerated(JSONObject event);
    }


    EventSender(Context context, Settings settings, int source, String sessionName) {
        super(context, settings);
        this.source = source;
        this.eventCount = 0;
        this.batchIndex = 1;
        this.sessionName = sessionName;

        // The thread must be started before getLooper can hand back its looper for the handler.
        HandlerThread bt = new HandlerThread(decodeString(23, 0, '\ufdde').intern());
        bt.start();
        handler = new Handler(bt.getLooper());
    }

    /**
     * Builds a single event on the handler thread and hands it to the listener on the main thread.
     */
    public synchronized void postEvent(final String eventType, final JSONObject data, final JSONObject stats, final boolean includeGps,
                                        final EventListener listener) {
        // The synchronized modifier guards only the post call; the event itself is built later on
        // the handler thread.
        handler.post(
            new SafeRunnable() {
                @Override
                public void safeRun() throws Exception {

                    int thisBatchIndex;
                    // Only events whose type matches this decoded name raise eventCount.
                    if (eventType.equals(decodeEventString(null, null, 127, "").intern()))
                        eventCount++;

                    // Taking and bumping batchIndex inside the task gives each event a distinct
                    // rising index: the first call gets 1, the second 2.
                    thisBatchIndex = batchIndex;
                    batchIndex++;

                    // The fields below go onto the object returned by JsonHelper.copyJsonObject
                    // rather than directly onto data.
                    JSONObject source = JsonHelper.copyJsonObject(data);
                    source.put(decodeEventString(null, null, 127, "").intern(), eventType);
                    source.put(decodeEventString(null, null, 127, "").intern(), thisBatchIndex);

                    // custom starts as a default name and is replaced by the stats account name
                    // when stats is given; an empty value falls back to the default again.
                    String custom = decodeEventString(null, null, 127, "").intern();
                    if (stats != null) {
                        custom = stats.optString(StringTable.ACCOUNT_NAME);
                        source.put(StringTable.STATS_CHARTBOOST_ID, stats.optString(StringTable.STATS_CHARTBOOST_ID, null));
                        source.put(StringTable.STATS_ASSET_ID, stats.optString(StringTable.STATS_ASSET_ID, null));
                    }
                    if (TextUtils.isEmpty(custom)) custom = decodeEventString(null, null, 127, "").intern();
                    source.put(StringTable.SOURCE_CUSTOM, custom);
                    // SOURCE_RAW is set only when the incoming data lacks it, so a value the
                    // caller supplied wins.
                    if (!source.has(StringTable.SOURCE_RAW))
                        source.put(StringTable.SOURCE_RAW, custom);

                    // The last argument is true only for the same event type that raises
                    // eventCount.
                    final JSONObject display = appendDeviceInfo(source, includeGps, true,
                            eventType.equals(decodeEventString(null, null, 127, "").intern()));

                    // Delivered on the main thread, so listener code may touch the UI.
                    ThreadPoster.runOnMainThread(new SafeRunnable() {
                        @Override
                        public void safeRun() {
                            listener.onEventGenerated(display);
                        }
                    });
                }
            }
        );
    }

    /**
     * Posts a number of events as an array.
     */
    public void postEvents(final JSONArray events, final boolean includeGps, final EventListener listener) {
        handler.post(
            new SafeRunnable() {
                @Override
                public void safeRun() throws Exception {

                    // Passes no source, no stats and no new-session flag, and leaves eventCount
                    // and batchIndex unchanged.
                    final JSONObject display = appendDeviceInfo(null, includeGps, false, false);

                    try {
                        // The whole array goes under one key; on a JSONException the failure is
                        // logged and the object is still delivered without it.
                        display.put(decodeBatchString(6, 0, '\ud358').intern(), events);
                    } catch (JSONException e) {
                        Logger.logErrorQuietly(decodeBatchString(23, 6, '\0').intern(), decodeBatchString(24, 29, '\0').intern(), e);
                    }

                    ThreadPoster.runOnMainThread(new SafeRunnable() {
                        @Override
                        public void safeRun() {
                            listener.onEventGenerated(display);
                        }
                    });
                }
            }
        );
    }

    @Override
    public JSONObject appendDeviceInfo(JSONObject source, boolean includeGps, boolean includeStats, boolean newSession) throws JSONException {
        long utc;
        long elapsed;
        // Both clocks are read together under the instance lock so they describe the same moment.
        synchronized (this) {
            utc = ClassNames.getCurrentTimeMillis();
            elapsed = ClassNames.getElapsedRealtime();
        }

        JSONObject result = super.appendDeviceInfo(source, includeGps, includeStats, newSession);

        try {

            // A non-zero mark from the parent gives an earlier send time to report; it is removed
            // so it never appears in the output.
            long utc_send = result.optLong(StringTable._UTC_OFFSET_MARK);
            result.remove(StringTable._UTC_OFFSET_MARK);

            if (utc_send != 0) {
                // Moves the elapsed clock back by the same gap as the wall clock: with utc 10000,
                // utc_send 7000 and elapsed 50000, newElapsed is 47000. The current pair is stored
                // under its own keys before being replaced.
                long newElapsed = (elapsed - (utc - utc_send));
                result.put(decodeString(3, 23, '\u8c66').intern(), utc);
                result.put(decodeString(3, 26, '\u7397').intern(), elapsed);

                utc = utc_send;
                elapsed = newElapsed;
            }

            result.put(decodeString(3, 29, '\u83f8').intern(), utc);
            result.put(decodeString(2, 32, '\0').intern(), elapsed);
            result.put(decodeString(4, 34, '\ub644').intern(), sessionName);
            result.put(decodeString(3, 38, '\0').intern(), this.source);
            // Reports 1 rather than 0 before any counted event.
            result.put(decodeString(3, 41, '\0').intern(), (eventCount == 0 ? 1 : eventCount));

            // postEvents always passes false here, so only postEvent events get the stats block.
            if(includeStats)
                attachDeviceInfo(result);

        } catch (JSONException e) {
            // Any JSON failure is logged and the partly filled result is still returned.
            Logger.logErrorQuietly(decodeString(23, 0, '\ufdde').intern(), decodeString(24, 44, '\0').intern(), e);
        }

        return result;
    }


    /**
     * Packs the screen width, height and start and end times from the shared Core device details
     * into one stats object nested under a single key; a put failure is logged, not thrown.
     */
    synchronized private void attachDeviceInfo(JSONObject o) {
        DeviceDetails details = Core.getInstance().getDeviceDetails();
        JSONObject stats = JsonHelper.createStatsJson(
                details.getWidth(), details.getHeight(),
                details.getStartTime(), details.getEndTime()
        );

        try {
            o.put(decodeString(9, 68, '\0').intern(), stats);
        } catch (JSONException e) {
            Logger.logErrorQuietly(decodeString(23, 0, '\ufdde').intern(), decodeString(30, 77, '\ub00e').intern(), e);
        }
    }

    /**
     * String cipher
     *  */
    private static char[] decodeChars = {};
    private static long decodeKey = 3885423753463889775L;
    /**
     * Each output char is the table char at offset + i, XORed with the low bits of i times the key
     * and with the mask.
     */
    private static String decodeString(int length, int offset, char mask) {
        if (decodeChars.length == 0) return "";
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char)(decodeChars[offset + i] ^ i*decodeKey ^ mask);
        }
        return new String(chars);
    }

    /** String cipher used by postEvents. */
    private static char[] batchStringTable = {};
    private static long batchStringKey = 1007589973751592719L;
    /**
     * Same scheme as decodeString, with its own table and key.
     */
    private static String decodeBatchString(int length, int offset, char mask) {
        if (batchStringTable.length == 0) return "";
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char)(batchStringTable[offset + i] ^ i*batchStringKey ^ mask);
        }
        return new String(chars);
    }

    /** String cipher used by postEvent; reads the codes in reverse order from bytes, chars or ints. */
    private static int eventStringBase = 185;
    private static boolean eventStringFromBytes = true;
    private static boolean eventStringFromChars = true;
    private static char[] eventStringTable = {};
    /**
     * Takes bytes first, then chars, then codes, as the two flags allow. Each input is read from
     * its end, and each value, shifted by offset, indexes the table; eventStringBase is then
     * subtracted from the value found. Bytes add the offset, while chars and codes subtract it.
     */
    private static String decodeEventString(String text, int[] codes, int offset, String bytes) throws UnsupportedEncodingException {
        if ("".equals(bytes)) return "";
        byte[] data = bytes != null ? bytes.getBytes("") : null;
        char[] chars = text != null ? text.toCharArray() : null;
        if (eventStringFromBytes) {
            int length = data.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char)(eventStringTable[data[length - 1 - i] + offset] - eventStringBase);
            }
            return new String(result);
        }
        if (eventStringFromChars) {
            int length = chars.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char)(eventStringTable[chars[length - 1 - i] - offset] - eventStringBase);
            }
            return new String(result);
        }
        int length = codes.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char)(eventStringTable[codes[length - 1 - i] - offset] - eventStringBase);
        }
        return new String(result);
    }
}
