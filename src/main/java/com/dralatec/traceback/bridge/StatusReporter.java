package com.dralatec.traceback.bridge;

import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.ConnectorStatusListener;
import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *---------------------------------------------------
 * Provides a register/update/report mechanism
 * of tracked entities in TraceBack.
 * Here's how it works:
 *   Entities are registered using the "addEntry(String)" method,
 *   upon which the reporter will begin tracking their status updates
 *   and form a report once no entity is still running
 *   - or when a given time-frame passes.
 *
 *   All updates about entities arrive in the "onStatusReceived()"
 *   callback.
 *---------------------------------------------------
 */
public final class StatusReporter implements ConnectorStatusListener {
    Handler handler;
    boolean reported;

    Map<String, AdStatus> entries;

    private ReportCallback reportCallback;
    ConnectorStatusListener listener;

    // Constructor.
    public StatusReporter(ReportCallback callback) {
        // Reference the report callback.
        this.reportCallback = callback;

        // Create the entries map.
        this.entries = new HashMap<String, AdStatus>();

        // Setup all required stuff for the reporter.
        this.handler = new Handler(Looper.getMainLooper());
        this.reported = false;

    }

    // Sets the status listener.
    public final void setListener(ConnectorStatusListener listener) {
        this.listener = listener;
    }

    // The connector callback receiving status updates.
    @Override
    public final void onStatusReceived(final String id, final String status,
                                       final String details) {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                // Stop or start the automatic reporting timer.
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                if (allStopped())
                    report(false);
                else if (handler != null)
                    handler.postDelayed(new SafeRunnable() {
                        @Override
                        public final void safeRun() {
                            if (!reported)
                                report(false);
                        }
                    }, ServiceLocator.getInstance().getReportDelay());

                // Send the status update to the listener.
                if (listener != null)
                    listener.onStatusReceived(id, status, details);
            }
        });
    }

    // Adds a new entry to to the reporter map.
    final void addEntry(String id) {
        entries.put(id, new AdStatus(id, this));
    }

    // Runs one of the reporter's own updates (an entry's task, or the reset) on its handler's
    // thread, in order; a change of the entry's state is sent on as a status update. (Posted
    // apart from the report timer, whose reset clears the handler's messages.)
    final void update(final String id, final SafeRunnable task) {
        final Handler target = handler;
        if (target == null)
            return;
        new Handler(target.getLooper()).post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                AdStatus entry = entries != null ? entries.get(id) : null;
                AdStatus.EntryState before = entry != null ? entry.getState() : null;
                task.run();
                if (entry != null && entry.getState() != before)
                    onStatusReceived(id, entry.getStatus(), entry.getExtra());
            }
        });
    }
    // Returns whether no entry is still running.
    public final boolean allStopped() {
        synchronized (this) {
            List<AdStatus> statuses = new ArrayList<AdStatus>(
                    entries.values());
            for (AdStatus adStatus : statuses)
                if (adStatus.isRunning())
                    return false;
        }
        return true;
    }

    // Returns the status value of a given entry.
    final String getValue(String id) {
        return entries.get(id).getValue();
    }

    // Report stuff.
    final void report(boolean flush) {
        // Disallow re-report.
        if (reported)
            return;

        // If there's a report-listener invoke it.
        if (reportCallback != null)
            reportCallback.onReport(buildReport(flush));

        // Set notification flag.
        reported = true;
    }

    private JSONObject buildReport(boolean flush) {
        // Final report JSON.
        JSONObject report = new JSONObject();
        try {
            JSONObject entriesJson = new JSONObject();
            List<AdStatus> statuses = new ArrayList<AdStatus>(
                    entries.values());
            for (AdStatus s : statuses) {
                entriesJson.put(s.getName(), buildEntryJson(s));
            }
            report.put(decodeString(4, 0, '\u1c86').intern(), entriesJson);

            if (flush) {
                report.put(decodeString(5, 4, '\0').intern(), true);
            }

        } catch (Exception ignored) {
        }

        return report;
    }

    private static JSONObject buildEntryJson(AdStatus status) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringTable.ENTRY_ID, status.getEntryId());

            // State
            boolean flagged = status.isFlagged();
            if (flagged) {
                json.put(decodeString(6, 9, '\0').intern(), true);
            }

            // Status
            if (status.getState() != AdStatus.EntryState.IDLE)
                json.put(decodeString(6, 15, '\0').intern(),
                        status.getStatus());

            // Display value, source and extra.
            if (status.getMode() != AdStatus.EntryMode.HIDDEN) {
                json.put(decodeString(5, 21, '\u854d').intern(),
                        status.getDisplayValue());
                if (status.getMode() == AdStatus.EntryMode.SHORT
                        || status.getMode() == AdStatus.EntryMode.FULL) {
                    json.put(StringTable.SOURCE, status.getSource());
                    if (status.getMode() == AdStatus.EntryMode.FULL)
                        json.put(decodeString(8, 26, '\ub54d').intern(),
                                status.getExtra());
                }
            }

            // Start and end time.
            if (status.getEndTime() > 0 && !status.isFlagged())
                json.put(decodeString(2, 34, '\u3617').intern(),
                        status.getEndTime() - status.getStartTime());

            // Last time.
            if (status.getLastTime() > 0)
                json.put(decodeString(2, 36, '\0').intern(),
                        status.getLastTime() - status.getEndTime());

        } catch (JSONException ignored) {
        }

        return json;
    }

    /**
     *---------------------------------------------------
     * The reported callback interface.
     * Must be implemented if you want to receive
     * JSON report notifications from the reporter.
     * <p/>
     * Notification is provided when a report is send out.
     *---------------------------------------------------
     */
    public interface ReportCallback {
        /**
         * Notification method for sending out reports.
         *
         * @param report The report JSON object.
         */
        void onReport(JSONObject report);
    }

    static int opCounter = 1;
    static int opSeed;
    private static long keyMask = 3352252892701588110L;
    private static char[] keyChars = {};

    private static String decodeString(int length, int offset, char initValue) {
        if (keyChars.length == 0) return "";
        char[] resultChars = new char[length];

        for (int i = 0; i < length; i++) {
            int dKey = i * (int) keyMask;
            char kChar = keyChars[offset + i];

            resultChars[i] = (char) (kChar ^ dKey ^ initValue);
        }
        return new String(resultChars);
    }
}
