package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventTracker {
    private static char[] decodeTable = {};
    private static long decodeKey = -3495916435488020510L;

    RecordStore eventStore;
    Handler handler;
    DelimitedName config;
    UsageTimeTracker eventFilter;
    EventUploader uploader;
    Thread.UncaughtExceptionHandler defaultHandler;
    List<ScriptEngine.Listener> pendingEvents;
    private EventSender eventGenerator;
    private boolean enabled;
    private boolean syncing;
    private boolean firstRun;
    private String sessionId;
    private Context appContext;
    private Completable foregroundListener;
    private AdHandler activityCallbacks;
    List<EventReceiver> listeners = new ArrayList<>();

    public EventTracker(Context context, Settings settings, DelimitedName config, boolean firstRun, String sessionId) {
        pendingEvents = new ArrayList<>();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        this.config = config;
        this.appContext = context;
        new PackageTimes(context);
        ScriptEngine keeva = new ScriptEngine(context,
                decodeString('\u0000', 25, 0).intern(),
                decodeString('\ua71a', 24, 25).intern());
        eventStore = new RecordStore(
                decodeString('\u0000', 8, 49).intern(),
                decodeString('\u0000', 6, 57).intern(), keeva);
        String lastVersionStr = keeva.getNonEncrypted(
                decodeString('\u785a', 10, 322).intern());
        int version = !TextUtils.isEmpty(lastVersionStr)
                ? Integer.parseInt(lastVersionStr) + 1 : 1;
        keeva.putNonEncrypted(
                decodeString('\u785a', 10, 322).intern(), String.valueOf(version));
        this.eventGenerator = new EventSender(context, settings, version, loadOrCreateId(keeva));
        this.uploader = new EventUploader(context);
        enabled = false;
        HandlerThread thread = new HandlerThread(
                decodeString('\u0000', 14, 63).intern());
        thread.start();
        handler = new Handler(thread.getLooper());
        eventFilter = new UsageTimeTracker(version);
        this.firstRun = !firstRun;
        this.sessionId = sessionId;
        scheduleSync(true);
        foregroundListener = () -> scheduleSync(false);
        uploader.getNetworkReceiver().addListener(foregroundListener);
        activityCallbacks = new AdHandler(new ActivityStateListener() {
            private char[] decodeKeyA = {};
            private long decodeKeyB = 8120372140213999003L;

            @Override
            public final void onActivityForeground(Activity activity) {
                String activityName = decodeString('\u0000', 14, 10);
                sendEvent(activityName.intern(), activityJson(activity));
            }

            @Override
            public final void onActivityBackground(Activity activity) {
                String activityName = decodeString('\u0000', 10, 0);
                sendEvent(activityName.intern(), activityJson(activity));
            }

            private JSONObject activityJson(Activity activity) {
                JSONObject obj = new JSONObject();
                try {
                    String key = decodeString('\u0000', 7, 24).intern();
                    obj.put(key, activity.getClass().getName());
                } catch (JSONException e) {
                    String tag = decodeString('\u925c', 9, 31);
                    String msg = decodeString('\u0000', 26, 40);
                    Logger.logDebugSilent(tag.intern(), msg.intern());
                }
                return obj;
            }

            private String decodeString(char key, int length, int offset) {
                char[] tempArray = new char[length];
                int index = 0;
                while (index < length) {
                    tempArray[index] = (char) (decodeKeyA[offset + index]
                            ^ index * decodeKeyB ^ key);
                    index++;
                }
                return new String(tempArray);
            }
        });
        ActivityTracker.getInstance().addListener(new ViewHandler() {
            @Override
            public final void onAppReturnedToForeground(Activity activity) {
                if (EventTracker.this.firstRun) {
                    EventTracker.this.dispatchEvent(
                            decodeString('\ud2ef', 13, 88).intern(), new JSONObject(), null);
                }
                EventTracker.this.firstRun = false;
            }

            @Override
            public final void onAppSentToBackground(Activity activity) {
                EventTracker.this.restart();
            }
        });

        ServiceLocator.getInstance().register(new Stoppable() {
            @Override
            public final void stop() {
                EventTracker.this.enable();
            }
        });
        ActivityTracker.getInstance().setCallback(new LifecycleListener(this));
    }

    public final synchronized void stop() {
        enabled = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        uploader.stop();
        if (foregroundListener != null) {
            uploader.getNetworkReceiver().removeListener(foregroundListener);
        }
        activityCallbacks.release();
        activityCallbacks = null;
    }

    private synchronized void enable() {
        enabled = true;
        scheduleSync(true);
    }

    public final synchronized void addListener(EventReceiver listener) {
        listeners.add(listener);
    }

    public final synchronized void addPendingEvent(ScriptEngine.Listener listener) {
        pendingEvents.add(listener);
    }

    public final void sendSessionStart() {
        String event = decodeString('\u2413', 11, 77).intern();
        dispatchEvent(event, new JSONObject(), null);
    }

    public final void sendSessionEnd() {
        String event = decodeString('\ud2ef', 13, 88).intern();
        dispatchEvent(event, new JSONObject(), null);
    }

    public final void restart() {
        try {
            firstRun = true;
            String event = decodeString('\u2413', 11, 77).intern();
            dispatchEvent(event, new JSONObject(), null);
            synchronized (EventTracker.this) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                scheduleSync(true);
            }
        } catch (Exception e) {
            String func = decodeString('\u761c', 9, 101).intern();
            String tag = decodeString('\u0000', 26, 110).intern();
            ErrorReporter.logException(func, tag, e);
        }
    }

    public static JSONObject buildEvent(String type, String screen,
                                        String extra, String category,
                                        JSONObject payload) {
        JSONObject jsonObj = new JSONObject();
        try {
            String k0 = decodeString('\u9ba9', 5, 136).intern();
            jsonObj.put(k0, type);
            String k1 = decodeString('\u3a7c', 5, 141).intern();
            jsonObj.put(k1, screen);
            String k2 = decodeString('\u6876', 6, 146).intern();
            jsonObj.put(k2, extra);
            boolean hasCategory = !TextUtils.isEmpty(category);
            if (hasCategory) {
                String k3 = decodeString('\u0000', 5, 152).intern();
                jsonObj.put(k3, category);
            }
            if (payload != null) {
                JsonHelper.mergeJsonObjects(jsonObj, payload);
            }
        } catch (JSONException e) {
            String tag = decodeString('\u761c', 9, 101).intern();
            String msg = decodeString('\ua035', 26, 157).intern();
            Logger.logErrorQuietly(tag, msg, e);
        }
        return jsonObj;
    }

    public final void sendEvent(String type, JSONObject data) {
        dispatchEvent(type, data, null);
    }

    public final void dispatchEvent(String type, JSONObject data, JSONObject extra) {
        String tag = decodeString('\u761c', 9, 101).intern();
        String msg = decodeString('\u9cb0', 22, 183).intern();
        Logger.logDebugValue(tag, msg + type + decodeString('\u2f9d',
                17, 205).intern(), data);
        try {
            Profile r = getProfile();
            if (r.getBlockedEvents().contains(type)) {
                String func = decodeString('\u761c', 9, 101).intern();
                String info = decodeString('\u0000', 29, 222).intern();
                Logger.logDebugTagged(func, info + type + decodeString(
                        '\u0000', 21, 251).intern());
                return;
            }
            String func = decodeString('\u761c', 9, 101).intern();
            String info = decodeString('\u2ab5', 32, 272).intern();
            Logger.logDebugTagged(func, info + type);
            eventGenerator.postEvent(type, data, extra,
                    uploader.getNetworkReceiver().isConnected(), new GeneratedEventListener(EventTracker.this));
        } catch (Exception e) {
            String func = decodeString('\u761c', 9, 101).intern();
            String msg2 = decodeString('\u0000', 18, 304).intern();
            ErrorReporter.logWithCallerLine(func, msg2, e, false, false, true);
        }
    }

    public final String getSessionId() {
        ScriptEngine keevaStore = new ScriptEngine(appContext,
                decodeString('\u0000', 25, 0).intern(),
                decodeString('\ua71a', 24, 25).intern());
        String id = loadOrCreateId(keevaStore);
        return id;
    }

    private static String loadOrCreateId(ScriptEngine keevaStore) {
        String name = decodeString('\u0000', 16, 332).intern();
        String id = keevaStore.getNonEncrypted(name);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            name = decodeString('\u0000', 16, 332).intern();
            keevaStore.putNonEncrypted(name, id);
        }
        return id;
    }

    private synchronized boolean isSyncing() {
        return syncing;
    }

    final synchronized void setSyncing(boolean state) {
        syncing = state;
    }

    final synchronized Profile getProfile() {
        Profile profile = ServiceLocator.getInstance().getProfile();
        return profile;
    }

    private synchronized boolean isEnabled() {
        return enabled;
    }

    synchronized void scheduleSync(boolean immediate) {
        eventStore.countRecords(new BackoffCallback(EventTracker.this,
                immediate));
    }

    boolean isBatchFull(int activeCount) {
        if (activeCount < this.getProfile().getBatchSize()) {
            return false;
        }
        return true;
    }

    final synchronized void syncEvents() {
        if (isEnabled()) {
            if (!TextUtils.isEmpty(eventGenerator.getSettings().getName())) {
                if (isSyncing()) {
                    return;
                }
                setSyncing(true);

                Logger.logDebugTagged(decodeString('\u761c', 9, 101).intern(),
                        decodeString('\u1d89', 25, 348).intern());

                class ListResponseHandler implements ResponseCallback, RecordStore.RecordsCallback {
                    private EventTracker tracker;

                    ListResponseHandler(EventTracker tracker) {
                        this.tracker = tracker;
                    }

                    @Override
                    public final void onRecords(List<StoredRecord> records) {
                        try {
                            if ((records != null && !records.isEmpty()) == false) {
                                tracker.setSyncing(false);
                                return;
                            }
                            Queue<JsonRecord> eventHeap = new PriorityQueue<>();
                            for (StoredRecord record : records) {
                                JsonRecord jsonRecord = new JsonRecord(record);
                                eventHeap.add(jsonRecord);
                            }

                            List<JsonRecord> eventBatch = new ArrayList<>();
                            for (JsonRecord event = eventHeap.poll(); event != null;
                                 event = eventHeap.poll()) {
                                if (tracker.shouldSend(event)) {
                                    if (TextUtils.isEmpty(event.getLabel())) {
                                        String source = tracker.eventGenerator.getSettings().getName();
                                        event.setName(source);
                                    }
                                    eventBatch.add(event);
                                } else {
                                    tracker.eventStore
                                            .deleteRecord(event.getHolder());
                                }
                            }
                            if (!eventBatch.isEmpty()) {
                                tracker.sendBatch(eventBatch, this);
                            } else {
                                tracker.setSyncing(false);
                            }
                        } catch (Exception e) {
                            tracker.setSyncing(false);
                        }
                    }

                    @Override
                    public final void onSuccess(HttpResult record) {
                        tracker.setSyncing(false);
                        tracker.scheduleSync(false);
                    }

                    @Override
                    public final void onFailure(HttpResult record, String reason) {
                        tracker.setSyncing(false);
                    }
                }

                eventStore.loadRecords(getProfile().getBatchSize(),
                        new ListResponseHandler(this));
            }
        }
    }

    private boolean shouldSend(JsonRecord event) {
        boolean allowed = ServiceLocator.getInstance()
                .isAllowed(event.getName(), sessionId);
        return allowed;
    }

    void storeEvent(JSONObject event, SafeRunnable onStored) {
        for (String key : getProfile().getExcludedKeys()) {
            event.remove(key);
        }
        JsonRecord record = new JsonRecord(RecordStore.fromJson(event));
        record.setPriority(getProfile().getAttributes());
        eventStore.saveRecord(record.getHolder(), onStored);
        JSONObject json = record.getJson();
        ArrayList<EventReceiver> receivers;
        synchronized (this) {
            receivers = new ArrayList<>(listeners);
        }
        ListenerTask.run(new ListenerNotifier(receivers, json));
        ListenerTask.run(onStored);
    }

    int getSyncDelay() {
        // Debug mode and a missing profile fall back to a short fixed delay.
        if (getProfile() != null && !ServiceLocator.getInstance().isDebugMode()) {
            return getProfile().getTimeout();
        }
        return 100;
    }

    private void sendBatch(List records, ResponseCallback callback) {
        JSONArray array = new JSONArray();
        for (Object record : records) {
            JsonRecord source = ((JsonRecord) record);
            JSONObject info = source.getJson();
            if (!info.has(decodeString('\0', 3, 373).intern())) {
                String name = decodeString('\0', 3, 373).intern();
                long times = info.optLong(StringTable.TIMESTAMP_KEY);
                try {
                    info.put(name, times);
                } catch (JSONException e) {
                    // the record is sent without this field
                }
            }
            if (eventFilter.update(info)) {
                eventStore.saveRecord(source.getHolder(), null);
            }
            array.put(info);
        }
        eventGenerator.postEvents(array,
                uploader.getNetworkReceiver().isConnected(),
                new EventSendCallback(this, array, records, callback));
    }

    String getEndpointPath() {
        if (ServiceLocator.getInstance().isDebugMode()) {
            return getProfile().getDebugEndpoint();
        }
        return getProfile().getEndpoint();
    }

    private static String decodeString(char key, int length, int offset) {
        if (decodeTable.length == 0) return "";
        char[] tempArray = new char[length];
        int i = 0;
        while (i < length) {
            tempArray[i] =
                    (char) (decodeTable[offset + i] ^
                            i * decodeKey ^ key);
            i++;
        }
        return new String(tempArray);
    }
}
