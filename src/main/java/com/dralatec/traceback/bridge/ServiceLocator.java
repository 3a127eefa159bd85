package com.dralatec.traceback.bridge;

import android.content.Context;

import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the app's configuration from the SDK's server (a GET of the base address joined with
 * the app key) and holds what it says: the event policy ({@link Profile}), the object settings,
 * sampling and debug flags. Stoppables registered before the load are stopped (run) once it has
 * loaded, the deferred ones after them; {@link InitCallbacks} hears when it can't load.
 */
public final class ServiceLocator {

    /** How start-up hears that the configuration could not be loaded. */
    public interface InitCallbacks {
        void onTimeout();

        void onNoNetwork();
    }

    /** Milliseconds the configuration may take to load before start-up fails with a timeout. */
    static final String LOAD_TIMEOUT_PROPERTY = "dralatec.configTimeout";

    /**
     * Created lazily by the synchronized getInstance, so there is one instance per class loader.
     */
    private static ServiceLocator instance;

    private final List<Stoppable> onLoaded = new ArrayList<>();
    private final List<Stoppable> deferred = new ArrayList<>();
    /**
     * Stays empty until load, so the getters below return their defaults before then.
     */
    private JSONObject config = new JSONObject();
    private Profile profile = new Profile(null);
    private final ObjectSettings objectSettings = new ObjectSettings(new RemoteConfig());
    private boolean loaded;
    private boolean finished;

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    /** What the scripts read about the device and the user. */
    public final JSONObject collectDeviceInfo() {
        DralatecTracebackImpl impl = DralatecTracebackImpl.getInstance();
        try {
            return new DeviceInfoBuilder(DralatecTracebackImpl.getContext(impl), DralatecTracebackImpl.getTrackerConfig(impl))
                    .appendDeviceInfo(null, false, true, false);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so callers need not catch it.
            throw new IllegalStateException(e);
        }
    }

    public static Profile getConfig() {
        return getInstance().getProfile();
    }

    public final void initialize(Context context, String appKey, final DelimitedName address,
                                 final InitCallbacks callbacks, JSONObject options) {
        // The loader and the timeout watcher race each other. finish() lets only the first of
        // load, no-network and timeout act.
        final String url = address.joinWith(appKey);
        final Thread loader = new Thread(new SafeRunnable() {
            @Override
            public void safeRun() throws Exception {
                HttpResult response = HttpSender.get(url);
                // A missing response or an HTTP status of 400 or more counts as no network.
                if (response == null || response.getInfo().getCode() >= 400) {
                    if (finish()) {
                        callbacks.onNoNetwork();
                    }
                    return;
                }
                if (finish()) {
                    load(response.toJsonObject());
                }
            }
        });
        loader.start();
        new Thread(new SafeRunnable() {
            @Override
            public void safeRun() throws Exception {
                // Waits up to the system property's milliseconds, 30000 by default. If the loader
                // finished first, finish() already returned true to it, so no timeout is reported.
                loader.join(Long.getLong(LOAD_TIMEOUT_PROPERTY, 30000L));
                if (finish()) {
                    callbacks.onTimeout();
                }
            }
        }).start();
    }

    /**
     * Returns true only for the first caller. shutdown also sets the flag, so a response arriving
     * after it is dropped.
     */
    private synchronized boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }

    final void load(JSONObject json) {
        List<Stoppable> ready;
        synchronized (this) {
            config = json;
            profile = new Profile(json);
            objectSettings.load(json.optJSONObject("object"));
            loaded = true;
            // The lists are copied and cleared under the lock and run outside it, on the thread
            // calling load. The register ones run before the deferred ones.
            ready = new ArrayList<>(onLoaded);
            ready.addAll(deferred);
            onLoaded.clear();
            deferred.clear();
        }
        for (Stoppable stoppable : ready) {
            stoppable.stop();
        }
    }

    /** Runs the stoppable once the configuration has loaded (at once if it has). */
    public final void register(Stoppable stoppable) {
        synchronized (this) {
            // This check uses the same lock under which load sets loaded and copies the lists. So
            // a stoppable is either queued before the copy or run here; it is never missed.
            if (!loaded) {
                onLoaded.add(stoppable);
                return;
            }
        }
        stoppable.stop();
    }

    /** Runs the stoppable after those registered with {@link #register}. */
    public final void registerDeferred(Stoppable stoppable) {
        synchronized (this) {
            if (!loaded) {
                deferred.add(stoppable);
                return;
            }
        }
        stoppable.stop();
    }

    /** Runs the listener on the main thread once the configuration has loaded. */
    public final void addListener(final Stoppable listener) {
        registerDeferred(new Stoppable() {
            @Override
            public void stop() {
                // Stoppables run on the loading thread, so this posts the listener to the main
                // thread.
                ThreadPoster.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        listener.stop();
                    }
                });
            }
        });
    }

    public final synchronized void shutdown() {
        onLoaded.clear();
        deferred.clear();
        finished = true;
    }

    /** Keeps the user's id and consent in the app's preferences. */
    public final void saveUser(Context context, Settings user, boolean consent) {
        // Consent is stored as true only when both the flag and user.isEnabled() are true.
        ClassNames.getSharedPrefs(context).edit()
                .putString("user", user.getToken())
                .putBoolean("consent", consent && user.isEnabled())
                .apply();
    }

    public final synchronized Profile getProfile() {
        return profile;
    }

    public final ObjectSettings getObjectSettings() {
        return objectSettings;
    }

    public final synchronized long getReportDelay() {
        // Defaults to 5000 when the configuration has no reportDelay.
        return config.optLong("reportDelay", 5000);
    }

    public final synchronized double getSampleRate() {
        // Defaults to 100.0 when the configuration has no sampleRate.
        return config.optDouble("sampleRate", 100.0d);
    }

    public final synchronized boolean isFullSampling() {
        return config.optBoolean("fullSampling", true);
    }

    public final synchronized boolean allowsDuplicates() {
        return config.optBoolean("allowDuplicates", false);
    }

    public final synchronized boolean isDebugMode() {
        return config.optBoolean("debug", false);
    }

    /** Whether a stored event of this name may still be sent. */
    public final boolean isAllowed(String name, String sessionId) {
        return !getProfile().getBlockedEvents().contains(name);
    }

    /** Whether the configuration holds this value under the key. */
    public final synchronized boolean matchesValue(String key, String value) {
        JSONObject values = config.optJSONObject("values");
        // Returns false when there is no "values" object, the key is missing, or value is null.
        return values != null && value != null && value.equals(values.optString(key, null));
    }
}
