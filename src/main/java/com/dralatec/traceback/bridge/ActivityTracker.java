package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Provides the current {@link Activity} and a way to track whether or not we're
 * in the background.
 */
public abstract class ActivityTracker implements AppStateListener  {

    private static ActivityTracker instance;

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            ActivityTracker tracker;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tracker = new CallbackActivityTracker();
            } else {
                tracker = new ProcessActivityTracker();
                Logger.logDebugUntagged(decode("").intern(), decode("").intern());
            }
            instance = tracker;
        }

        return instance;
    }

    /**
     * Helper started when an activity pauses and stopped when one resumes or
     * stops.
     */
    protected AppForegroundMonitor helper;

    private AppStateListener callback;

    boolean changingConfig = false;

    private Set<ForegroundListener> listeners = new HashSet<ForegroundListener>();

    private ActivityTracker() {
    }

    /**
     * Helps determine the current {@link Activity} and whether we're in the
     * background.
     *
     * @param application  an {@link Application} object.
     * @param firstActivity  The first resumed {@link Activity} object.
     */
    public abstract void initialize(Application application, Activity firstActivity);

    /**
     * Returns a reference to the current {@link Activity} object.  Could be
     * null!
     */
    public abstract Activity getCurrentActivity();

    public abstract boolean isInForeground();

    /**
     * To use with an {@link Application} object.  Tracks the state of the
     * current {@link Activity} object and forwards lifecycle events to the
     * registered listeners.
     */
    static final class CallbackActivityTracker extends ActivityTracker implements
            Application.ActivityLifecycleCallbacks {

        private static char[] encodedChars = {};
        private static long xorSeed = -1036482024762403735L;

        /**
         * A WeakReference to the current {@link Activity} object.  Could be
         * null!
         */
        private WeakReference<Activity> currentActivity;

        /**
         * A WeakReference to the Application object.
         */
        private WeakReference<Application> application;

        /**
         * Holds a map of currently active (non-stopped) {@link Activity} objects.
         * If the size() == 0, then we're in the background.
         */
        private Map<Activity, Boolean> activities = new WeakHashMap<Activity, Boolean>();

        /**
         * Helps determine the current {@link Activity} and whether we're in the
         * background.
         *
         * @param application  an {@link Application} object.
         * @param firstActivity  The first resumed {@link Activity} object.
         */
        @Override
        public void initialize(Application application,
                Activity firstActivity) {
            synchronized (this) {
                if (this.application != null) {
                    return;
                }

                this.application = new WeakReference<Application>(application);

                Context context = application.getApplicationContext();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    helper = new ModernLifecycleHelper(context, this);
                } else {
                    helper = new TaskPollingMonitor(context, this);
                }

                /*
                 * At the end of initialization, see if we have a resumed activity
                 * and if so, record it!
                 */
                if (firstActivity != null) {
                    currentActivity = new WeakReference<Activity>(firstActivity);
                    DeviceUtils.refreshScreenSize(firstActivity);
                    synchronized (this) {
                        activities.put(firstActivity, Boolean.TRUE);
                    }
                }
                application.registerActivityLifecycleCallbacks(this);
            }
        }

        /**
         * Returns a reference to the current {@link Activity} object.  Could be
         * null!  Overridden.
         */
        @Override
        public Activity getCurrentActivity() {
            return (currentActivity != null) ? currentActivity.get() : null;
        }

        @Override
        public synchronized boolean isInForeground() {
            if (activities.size() > 0) {
                return true;
            }

            return false;
        }

        /**
         * Captures onActivityResumed events and forwards them to the
         * registered listeners.
         *
         * @param activity  The newly resumed {@link Activity} object.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(18, 30, '\0').intern() + activity);

            /*
             * Forward events to the listeners.
             */
            try {
                currentActivity = new WeakReference<Activity>(activity);
                DeviceUtils.refreshScreenSize(activity);

                for (ForegroundListener listener : snapshotListeners()) {
                    listener.onActivityResumed(activity);
                }
            } catch (Exception e) {
                ErrorReporter.logException(decodeChars(30, 0, '\0').intern(), decodeChars(26, 48, '\0').intern(), e);
            }

            if (helper != null) {
                helper.stop();
            }
        }

        /**
         * Captures onActivityPaused events and forwards them to the
         * registered listeners.
         *
         * @param activity  The newly paused {@link Activity} object.
         */
        @Override
        public void onActivityPaused(Activity activity) {
            Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(17, 74, '\ubf24').intern() + activity);

            /*
             * Forward events to the listeners.
             */
            try {
                for (ForegroundListener listener : snapshotListeners()) {
                    listener.onActivityPaused(activity);
                }
            } catch (Exception e) {
                ErrorReporter.logException(decodeChars(30, 0, '\0').intern(), decodeChars(25, 91, '\0').intern(), e);
            }

            if (helper == null) {
                Context context = activity.getApplicationContext();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    helper = new ModernLifecycleHelper(context, this);
                } else {
                    helper = new TaskPollingMonitor(context, this);
                }
            }

            helper.start();
        }

        /**
         * Captures onActivityCreated events and forwards them to the
         * registered listeners.
         *
         * @param activity  The newly created {@link Activity} object.
         * @param savedInstanceState  If the {@link Activity} is being
         * re-initialized after previously being shut down then this Bundle
         * contains the data it most recently supplied in onSaveInstanceState.
         * Note: Otherwise it is null.
         */
        @Override
        public void onActivityCreated(Activity activity,
                Bundle savedInstanceState) {
            Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(18, 116, '\0').intern() + activity);

            /*
             * Forward events to the listeners.
             */
            try {
                synchronized (ActivityTracker.class) {
                    // Make sure currentActivity is set if it isn't already.
                    if (currentActivity == null) {
                        currentActivity = new WeakReference<Activity>(activity);
                        DeviceUtils.refreshScreenSize(activity);
                        ActivityTracker.class.notifyAll();
                    }
                }

                for (ForegroundListener listener : snapshotListeners()) {
                    listener.onActivityCreated(activity, savedInstanceState);
                }
            } catch (Exception e) {
                ErrorReporter.logException(decodeChars(30, 0, '\0').intern(), decodeChars(26, 134, '\0').intern(), e);
            }
        }

        /**
         * Captures onActivityStarted events and forwards them to the
         * registered listeners.
         *
         * @param activity  The newly started {@link Activity} object.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(18, 160, '\0').intern() + activity);

            /*
             * Forward events to the listeners.
             */
            try {
                // Make sure currentActivity is set if it isn't already.
                if (currentActivity == null) {
                    currentActivity = new WeakReference<Activity>(activity);
                    DeviceUtils.refreshScreenSize(activity);
                }

                synchronized (this) {
                    activities.put(activity, Boolean.TRUE);
                }

                for (ForegroundListener listener : snapshotListeners()) {
                    listener.onActivityStarted(activity);
                }

                if (!activity.getLocalClassName().equals(decodeChars(43, 178, '\u3d74').intern()))
                {
                    synchronized (this) {
                        if (activities.size() == 1) {

                            if(!changingConfig) {
                                notifyForeground(activity);
                                Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(17, 221, '\u74a1').intern());
                            }
                            else
                            {
                                Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(16, 238, '\u7b18').intern());
                            }
                        } else {
                            Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(16, 238, '\u7b18').intern());
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.logException(decodeChars(30, 0, '\0').intern(), decodeChars(26, 254, '\0').intern(), e);
            }
        }

        /**
         * Captures onActivityStopped events and forwards them to the
         * registered listeners.
         *
         * @param activity  The newly stopped {@link Activity} object.
         */
        @Override
        public void onActivityStopped(Activity activity) {
            int activitiesSize = -1;
            Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(18, 280, '\uca44').intern() + activity);

            /*
             * Forward events to the listeners.
             */
            try {
                for (ForegroundListener listener : snapshotListeners()) {
                    listener.onActivityStopped(activity);
                }
                changingConfig = activity.isChangingConfigurations();

                synchronized (this) {
                    if (activities.containsKey(activity)) {
                        activities.remove(activity);
                        if (!activity.getLocalClassName().equals(decodeChars(43, 178, '\u3d74').intern()))
                        {
                            activitiesSize = activities.size();
                        }
                    }
                }

                if(activitiesSize >= 0)
                {
                    if (activitiesSize == 0) {
                        if(!changingConfig) {
                            notifyBackground(activity);
                            Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(17, 298, '\ud803').intern());
                        }
                        else
                        {
                            Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(16, 238, '\u7b18').intern());
                        }
                    } else {
                        Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(16, 238, '\u7b18').intern());
                    }
                }


            } catch (Exception e) {
                ErrorReporter.logException(decodeChars(30, 0, '\0').intern(), decodeChars(26, 315, '\u420e').intern(), e);
            }

            if (helper != null) {
                helper.stop();
            }
        }

        /**
         * Captures onActivitySaveInstanceState events and forwards them to the
         * registered listeners.
         *
         * @param activity  The selected {@link Activity} object.
         * @param outState  A Bundle instance.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity,
                Bundle outState) {
            Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(28, 341, '\0').intern() + activity);

            /*
             * Forward events to the listeners.
             */
            try {
                for (ForegroundListener listener : snapshotListeners()) {
                    listener.onActivitySaveInstanceState(activity, outState);
                }
            } catch (Exception e) {
                ErrorReporter.logException(decodeChars(30, 0, '\0').intern(), decodeChars(36, 369, '\0').intern(), e);
            }
        }


        /**
         * Captures onActivityDestroyed events and forwards them to the
         * registered listeners.
         *
         * @param activity  The destroyed {@link Activity} object.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger.logDebugUntagged(decodeChars(30, 0, '\0').intern(), decodeChars(20, 405, '\udc05').intern() + activity);

            /*
             * Forward events to the listeners.
             */
            try {
                for (ForegroundListener listener : snapshotListeners()) {
                    listener.onActivityDestroyed(activity);
                }
            } catch (Exception e) {
                ErrorReporter.logException(decodeChars(30, 0, '\0').intern(), decodeChars(28, 425, '\0').intern(), e);
            }
        }

        private void notifyBackground(Activity activity) {
            for (ForegroundListener listener : snapshotListeners()) {
                listener.onAppSentToBackground(activity);
            }
        }

        private void notifyForeground(Activity activity) {
            for (ForegroundListener listener : snapshotListeners()) {
                listener.onAppReturnedToForeground(activity);
            }
        }

        private static String decodeChars(int length, int offset, char mask) {
            if (encodedChars.length == 0) return "";
            char[] chars = new char[length];
            for (int index = 0; index < length; index++) {
                chars[index] = (char) (encodedChars[offset + index] ^ index * xorSeed ^ mask);
            }
            return new String(chars);
        }
    }

    /**
     * Used below API 14.  Uses the ActivityManager to infer whether the app
     * is in the foreground.
     */
    static final class ProcessActivityTracker extends ActivityTracker {

        private static long nameKey = 3605944969517043890L;

        private Context context;

        /**
         * Helps determine the current {@link Activity} and whether we're in the
         * background.
         *
         * @param application  an {@link Application} object.
         * @param firstActivity  The first resumed {@link Activity} object.
         */
        @Override
        public synchronized void initialize(Application application, Activity firstActivity) {
            if (application != null) {
                context = application.getApplicationContext();
            } else if (firstActivity != null) {
                context = firstActivity.getApplicationContext();
            }

            return;
        }

        /**
         * Returns a reference to the current {@link Activity} object.  Could be
         * null!
         */
        @Override
        public Activity getCurrentActivity() {
            return null;
        }

        @Override
        public boolean isInForeground() {
            final List<RunningAppProcessInfo> info = ((ActivityManager) context.getSystemService(decodeName("").intern())).getRunningAppProcesses();

            if (info != null) {
                String appProcess = context.getPackageName();
                for (RunningAppProcessInfo process : info) {
                    if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.processName.equals(appProcess)) {
                        return true;
                    }
                }

                return false;
            }

            return false;
        }

        private static String decodeName(String encoded) {
            if ("".equals(encoded)) return "";
            char[] input = encoded == null ? null : encoded.toCharArray();
            char seed = input[0];
            char[] decoded = new char[input.length - 1];
            for (int index = 1; index < input.length; index++) {
                decoded[index - 1] = (char) (input[index] ^ index * seed ^ nameKey);
            }
            return new String(decoded);
        }
    }

    /**
     * Sets the callback that forwardStart and forwardStop delegate to.
     */
    public final void setCallback(AppStateListener callback) {
        this.callback = callback;
    }

    public final synchronized void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    protected final synchronized List<ForegroundListener> snapshotListeners() {
        return new ArrayList<ForegroundListener>(listeners);
    }

    /**
     * Forwards to the callback, if one is set.
     */
    @Override
    public final void onAppForegrounded() {
        if (callback != null) {
            callback.onAppForegrounded();
        }
    }

    /**
     * Forwards to the callback, if one is set.
     */
    @Override
    public final void onAppBackgrounded() {
        if (callback != null) {
            callback.onAppBackgrounded();
        }
    }

    private static char key0 = '\uf091', key2 = '\u94b7', key1 = '\uae58', key3 = '\u255a';
    private static String decode(String encoded)
    {
        if ("".equals(encoded)) return "";
        char[] input = encoded == null ? null : encoded.toCharArray();

        char[] decoded = new char[input.length];

        char[] pair = new char[2];
        for (int index = 0; index < input.length; index += 2) {
            pair[0] = input[index];
            pair[1] = input[index + 1];
            TeaPairCipher.decipher(pair, key0, key1, key2, key3);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
        }
        String result = new String(decoded, 1, decoded[0]);
        return result;
    }
}
