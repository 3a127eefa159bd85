/*
 * Routes every public SDK call through one process-wide instance that gates each call on lifecycle
 * flags, checks its input and forwards it to collaborators such as the event tracker, the ads
 * manager and key-value storage. The initialize overloads funnel into initWithConfig and then
 * startSdk. startSdk either posts failure and finish callbacks to the main thread, or marks
 * start-up as running and posts an InitRunnable to a background thread. That runnable fills the
 * fields through the static helpers near the end and calls finishInit, which sets started. Three
 * flags shape every call: stopping blocks re-entry while start-up runs, started admits calls, and
 * initialized (set by shutdown) refuses them for good. Log and key texts are rebuilt at run time
 * by decodeString from a char table loaded in the static initializer.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.ConnectorStatusListener;
import com.dralatec.traceback.DralatecAdsCustomData;
import com.dralatec.traceback.DralatecConfig;
import com.dralatec.traceback.DralatecInitListener;
import com.dralatec.traceback.DralatecLogLevel;
import com.dralatec.traceback.DralatecSdkConfigListener;
import com.dralatec.traceback.DralatecSdkInitError;
import com.dralatec.traceback.DralatecSdkInitListener;
import com.dralatec.traceback.DralatecTraceback;
import com.dralatec.traceback.UidReadyCallback;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.List;

import org.json.JSONObject;

/**
 * Singleton implementation of {@link DralatecTraceback}; every public SDK call goes through it.
 */
public class DralatecTracebackImpl extends DralatecTraceback {

    /**
     * Assigned during start-up through setAdsManager and null before that; stopComponents,
     * updateUserId and getAdAnalytics dereference it without a null check.
     */
    AdsManager adManager;
    /**
     * Set through setAppContext during start-up; getCrossPromotion treats a non-null context as
     * the sign that the ads manager can be used.
     */
    Context context;

    /**
     * Unregistered from EventBroadcaster and ActivityTracker, paused and nulled by stopComponents.
     */
    AdLocalEvent localListener;

    ScriptEngine scriptEngine;
    /**
     * Only reached through the synchronized getUserAccount; the constructor makes appState point
     * at the same Settings object.
     */
    private Settings userAccount;
    Settings appState;

    /**
     * registerExtraUserId writes its head and unregisterExtraUserId its tail; start-up code
     * reaches it through getConfig.
     */
    DelimitedName extraUserIdStore;
    DralatecAdsCustomData adsCustomData;
    EventTracker eventTracker;
    /**
     * These three listeners are copied from the config by initWithConfig; clearCallback and
     * clearSdkCallback later null the last two.
     */
    DralatecInitListener finishListener;
    DralatecSdkInitListener initListener;
    DralatecSdkConfigListener sdkConfiguredListener;
    ConnectorStatusListener connectorStatusListener;
    EventUploader eventDispatcher;
    TracebackReporter storage;
    AttributionTracker attributionTracker;
    EventDispatcher errorDispatcher;
    String appKey;
    DralatecConfig appConfig;
    /**
     * One shared mutable object handed to start-up code by getDefaultOptions; nothing here copies
     * it.
     */
    JSONObject options = new JSONObject();
    /**
     * Written by markAdsReady and read by onAdsReady, both static synchronized, so guarded by the
     * class lock rather than the instance lock.
     */
    private boolean adsReady;
    /**
     * Handed out by getStoreConfig; when stopped it posts an SdkConfiguredRunnable so the
     * configured listener fires on the main thread.
     */
    private final Stoppable storeConfig = new Stoppable() {
        @Override
        public void stop() {
            postConfigCallback(DralatecTracebackImpl.this);
        }
    };

    @Override
    public void initialize(Application application, String appKey) {
        // Application overloads pass a null activity; the Activity overloads derive the
        // application from the activity they get.
        initWithConfig(application, null, appKey, null);
    }

    @Override
    public void initialize(Application application, String appKey, DralatecConfig dralatecConfig) {
        initWithConfig(application, null, appKey, dralatecConfig);
    }

    @Override
    public void initialize(Activity activity, String appKey) {
        initWithConfig(activity.getApplication(), activity, appKey, null);
    }

    @Override
    public void initialize(Activity activity, String appKey, DralatecConfig dralatecConfig) {
        initWithConfig(activity.getApplication(), activity, appKey, dralatecConfig);
    }

    private void initWithConfig(Application application, Activity activity, String appKey, DralatecConfig dralatecConfig) {

        // A null config is replaced by a default-built one, so every getter below has a value to
        // read.
        DralatecConfig config = dralatecConfig != null ? dralatecConfig : new DralatecConfig.Builder().build();

        // isStopping is true while a start-up runs and stays true after a failed start, so such a
        // call only logs a debug line and posts no callback at all.
        if (!isStopping()) {
            // Listeners and config are stored before startSdk, so they are in place even when
            // startSdk rejects the call right away.
            this.finishListener = config.getInitListener();
            this.sdkConfiguredListener = config.getSdkConfigListener();
            this.initListener = config.getDralatecSdkInitListener();
            this.appConfig = config;

            String userId = config.getUserId();

            // createAnonymous is the negation of isUserIdSet: a config without a user id allows
            // start-up with an empty id.
            startSdk(
                    application,
                    activity,
                    appKey,
                    userId,
                    !config.isUserIdSet(),
                    config.isTestMode(),
                    config.isCollectAdvertisingId(),
                    config.shouldValidateVersions(),
                    config.shouldSendAttributionData(),
                    config.shouldLoadConnectorsAfterConfig(),
                    config.isLiveEventsLogEnabled(),
                    config.getLogLevel());
        } else {
            Logger.logDebugTagged(decodeString('\u3754', 0, 9).intern(), decodeString('\u11dd', 9, 41).intern());
        }
    }

    private void startSdk(Application application, Activity activity, String appKey, String userId,
                          boolean createAnonymous, boolean testMode, boolean collectDeviceId,
                          boolean validateVersions, boolean sendAttributionData,
                          boolean loadConnectorsAfterConfig,
                          boolean liveEvents, DralatecLogLevel logLevel) {

        // Set before any check, so a call that is rejected below still overwrites the live-events
        // flag.
        liveEventsLogEnabled = liveEvents;

        // Checks run in this order: shut down, already started, missing user id, missing app key.
        // After a shutdown, finished(false) is posted before failed(SDK_WAS_SHUTDOWN); for the two
        // id checks, failed is posted before finished.
        if (isInitialized()) {
            String error = decodeString('\ud344', 50, 48).intern();
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), error);
            ThreadPoster.runOnMainThread(new InitFinishedRunnable(this, false));
            ThreadPoster.runOnMainThread(new InitFailedRunnable(this, DralatecSdkInitError.SDK_WAS_SHUTDOWN, error));

        } else if (isStarted()) {
            Logger.logDebugTagged(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 98, 39).intern());
            ThreadPoster.runOnMainThread(new InitFinishedRunnable(this, false));

        } else if (TextUtils.isEmpty(userId) && !createAnonymous) {
            String error = decodeString('\u7c56', 137, 51).intern();
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), error);
            ThreadPoster.runOnMainThread(new InitFailedRunnable(this, DralatecSdkInitError.ILLEGAL_USER_ID, error));
            ThreadPoster.runOnMainThread(new InitFinishedRunnable(this, false));

        } else if (TextUtils.isEmpty(appKey)) {
            String error = decodeString('\0', 188, 49).intern();
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), error);
            ThreadPoster.runOnMainThread(new InitFailedRunnable(this, DralatecSdkInitError.ILLEGAL_APP_KEY, error));
            ThreadPoster.runOnMainThread(new InitFinishedRunnable(this, false));

        } else {

            // Raised before any work is posted, so a second initialize during start-up is refused
            // by initWithConfig; setInitialized lowers it again only after a successful run.
            setStopping(true);
            this.appKey = appKey;

            // lets make sure we initiate anything that has to do with Activities
            ActivityTracker.getInstance().initialize(application, activity);
            // Activity tracking, frame dispatch and Core set-up run on the calling thread before
            // the background runnable is queued, so they exist when it starts.
            FrameDispatcher.getInstance().start();

            Core.getInstance().setUp();
            // The rest of start-up runs off the calling thread; InitRunnable reports back through
            // the static helpers below and finally finishInit.
            ThreadPoster.postToBackground(new InitRunnable(
                    this, userId, logLevel, appKey, application, testMode, activity,
                    collectDeviceId, validateVersions, sendAttributionData, createAnonymous,
                    loadConnectorsAfterConfig));
        }
    }

    /* ACCESSORS */

    public static DralatecTracebackImpl getInstance() {
        // The first caller creates the single instance under the class lock; later calls return
        // the same object.
        synchronized (DralatecTracebackImpl.class) {
            if (instance == null) {
                instance = new DralatecTracebackImpl();
            }
        }

        return instance;
    }

    private DralatecTracebackImpl() {
        userAccount = new Settings();
        // Both fields name one Settings object, so a change through either is seen through the
        // other.
        appState = userAccount;
        extraUserIdStore = new DelimitedName();

    }

    private static DralatecTracebackImpl instance;

    /**
     * Tells whether the SDK components have been stopped by a shutdown.
     *
     * @return true after the SDK has been shut down
     */
    public final synchronized boolean isInitialized() {
        return this.initialized;
    }

    final synchronized Settings getUserAccount() {
        return userAccount;
    }

    @Override
    public synchronized void shutdown() {
        // Passes reset=false, so a shutdown event is sent before the components stop.
        stopComponents(false);
    }

    @Override
    public void setUserConsent(boolean consent) {
        // Consent is kept as the enabled flag of the user Settings; no lifecycle check is made, so
        // it works before start-up too.
        getUserAccount().setEnabled(consent);
    }

    @Override
    public void getGAIDWithFallbackAsync(Context contextParam, final UidReadyCallback callback) {
        // Each call starts a fresh thread; the callback is invoked from UidReadyRunnable on that
        // thread, not on the main thread.
        Thread thread = new Thread(new UidReadyRunnable(contextParam, callback));
        thread.start();
    }

    static void postInitFailed(DralatecTracebackImpl settings, DralatecSdkInitError error, String message) {
        // All post helpers use runOnMainThread, so listeners are called on the main thread in the
        // order the posts are made.
        ThreadPoster.runOnMainThread(new InitFailedRunnable(settings, error, message));
    }

    static void postInitCallback(DralatecTracebackImpl settings) {
        ThreadPoster.runOnMainThread(new InitSuccessRunnable(settings));
    }

    static void addServiceCallback(DralatecTracebackImpl settings) {
        ServiceLocator.getInstance().addListener(new LocalEventRegistrar(settings));
    }

    // moves a stored value from the script engine into a separate store
    static void migrateStoredValue(DralatecTracebackImpl settings, Context context) {
        // A null or empty value means there is nothing to move and both stores stay as they are.
        String value = settings.scriptEngine.getNonEncrypted(decodeString('\uc62d', 985, 10).intern());
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // The value is written to the second store before it is removed from the first, so it
        // exists in at least one store at every step.
        new ScriptEngine(context, decodeString('\0', 995, 25).intern(), decodeString('\u4437', 1020, 24).intern())
                .putNonEncrypted(decodeString('\uc62d', 985, 10).intern(), value);
        settings.scriptEngine.removeNonEncrypted(decodeString('\uc62d', 985, 10).intern());
    }

    static void postConfigCallback(DralatecTracebackImpl settings) {
        ThreadPoster.runOnMainThread(new SdkConfiguredRunnable(settings));
    }

    static void registerBroadcastReceiver(Context context) {
        // Each call registers a new receiver; calling this twice would deliver each matching
        // broadcast twice.
        context.registerReceiver(new ReceiverBridge(), new IntentFilter(decodeString('\0', 1152, 37).intern()));
    }

    static void postInitFinished(DralatecTracebackImpl settings, boolean success) {
        ThreadPoster.runOnMainThread(new InitFinishedRunnable(settings, success));
    }

    private synchronized void stopComponents(boolean reset) {
        try{
            // Returns early when already shut down or never started, so shutdown before start-up
            // finishes has no effect.
            if (isInitialized()) {
                Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 237, 37).intern());
                return;
            } else if (!isStarted()) {
                Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 274, 60).intern());
                return;
            }

            // With reset=false the event is sent here, before eventTracker is stopped further
            // down.
            if (!reset) {
                eventTracker.sendEvent(decodeString('\0', 334, 11).intern(), new JSONObject());
            }

            Logger.logDebugTagged(decodeString('\u3754', 0, 9).intern(), decodeString('\ue6e1', 345, 38).intern() + reset);
            // Set before any component is stopped, so if a stop call below throws, public calls
            // are still refused afterwards.
            initialized = true;

            // Stop order: service locator, local broadcasts, ads, uploader, tracker, then the
            // local listener.
            ServiceLocator.getInstance().shutdown();
            LocalBroadcaster.getInstance(this.context).clear();

            // Shutdown Ads
            adManager.shutdown();

            // Shutdown Analytics
            eventDispatcher.stop();
            eventTracker.stop();

            // finally clear the local listener
            if (localListener != null) {
                // The listener is detached from both sources, paused with the current activity,
                // then dropped.
                EventBroadcaster.unregisterEvent(context, localListener);
                ActivityTracker.getInstance().removeListener(localListener);
                localListener.pause(ActivityTracker.getInstance().getCurrentActivity());
                localListener = null;
            }

        } catch(Exception e) {
            // Any exception is caught and reported, so shutdown never throws to the caller;
            // components after the failing one stay running.
            ErrorReporter.logWithCallerLine(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 383, 19).intern(), e, true, false, true);
        }
    }

    @Override
    public void changeUserId(final String newToken) {

        try{

            // Rejects the call after shutdown, before start-up, or for an empty id; isUserIdValid
            // logs the reason.
            if (!isUserIdValid(newToken)) {
                return;
            }

            // determine if this is not the same user
            boolean newUser = false;
            // Compared with the stored token: calling with the current id gives newUser=false and
            // no session start, but updateUserId still saves the user and re-initializes ads.
            if (!newToken.equals(getUserAccount().getToken())) {
                newUser = true;
            }

            boolean isInForeground = ActivityTracker.getInstance().isInForeground();
            // a new user while in the foreground starts a session
            if (newUser && isInForeground) {
                // The session start is sent before updateUserId swaps the token in Settings.
                eventTracker.sendSessionStart();
            }

            updateUserId(this.context, newToken, newUser, true, isInForeground);

        } catch(Exception e) {
            // The failed id is appended to the logged message.
            ErrorReporter.logWithCallerLine(decodeString('\u3754', 0, 9).intern(), decodeString('\ue351', 402, 21).intern() + newToken, e, true, false, true);
        }
    }

    @Override
    public void addExtraUserId(String newExtraUserId) {

        if (!isUserIdValid(newExtraUserId)) {
            return;
        }

        // The key joins the current token, a fixed separator and the extra id; for token "u1" and
        // extra id "x" it is "u1", separator, "x", so the same extra id under another user gets
        // its own entry.
        final String key = (
                this.getUserAccount().getToken()
                        + decodeString('\0', 1442, 16).intern()
                        + newExtraUserId
        );

        final String value = newExtraUserId;
        final DralatecTracebackImpl self = this;

        // The lookup is asynchronous; only when nothing is stored under the key is the id sent and
        // then stored, so an id already known for this user is sent once.
        scriptEngine.getNonEncryptedAsync(key, new ScriptEngine.StringCallback() {
            @Override
            public final void onResult(String result) {
                // if we find in storage -> do nothing
                if (result == null) {
                    // otherwise we will send it
                    JsonFieldSender.sendField(value, self.eventTracker);
                    // and store it
                    self.scriptEngine.putNonEncryptedAsync(key, value);
                }
            }
        });
    }

    private boolean isUserIdValid(String userId) {
        // Checks run as shut down, not started, empty id; the first failure logs and returns
        // false.
        if (isInitialized()) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 423, 52).intern());
            return false;
        }

        if (!isStarted()) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\u9932', 475, 65).intern());
            return false;
        }

        if (TextUtils.isEmpty(userId)) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\ub1a2', 540, 34).intern());
            return false;
        }

        return true;
    }

    /**
     * Stores the new user id, saves the user and, when asked, initializes the ad manager
     * with the new user.
     *
     * @param ctx       The context used to save the user.
     * @param newToken  The new user id.
     * @param newUser   True if the id differs from the previous one.
     * @param regUser   True to initialize the ad manager for this user.
     * @param isActive  True if the app is in the foreground.
     */
    final void updateUserId(Context ctx, String newToken, boolean newUser,
                            final boolean regUser, final boolean isActive) {

        // The previous token is captured before the overwrite and passed on to
        // RegisterCallbackRunnable with the newUser flag.
        final String oldToken = getUserAccount().getToken();
        getUserAccount().setToken(newToken);

        // These branches only choose a log message; the token has already been stored above and is
        // saved below in every case, null included.
        if (newToken == null) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\u71aa', 574, 93).intern());
        } else if (newToken.equals(decodeString('\u4bab', 667, 17).intern())) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 684, 40).intern() + newToken
                    + decodeString('\u7909', 724, 77).intern());
        } else if (!newToken.matches(decodeString('\ucdcd', 801, 17).intern())) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 818, 15).intern() + newToken
                    + decodeString('\0', 833, 128).intern());
        } else {
            Logger.logInfo(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 961, 24).intern() + newToken);
        }

        // save user locally
        ServiceLocator.getInstance().saveUser(ctx, getUserAccount(), true);

        // Both callers in this class pass true, so the ad manager is re-initialized on every id
        // change here.
        if (regUser) {
            adManager.initialize(ctx, new RegisterCallbackRunnable(this, newUser, oldToken, isActive));
        }
    }

    public final synchronized void setTestMode(boolean enabled) {
        // Test mode can only change before start-up; after start or after shutdown the call is
        // logged and ignored.
        if (isInitialized()) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 1044, 60).intern());
        } else if (isStarted()) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 1104, 48).intern());
        } else {
            // Written under the instance lock but read without it by isTestMode, which is why the
            // field is volatile.
            testMode = enabled;
        }
    }

    public final boolean isTestMode() {
        return testMode;
    }
    private synchronized void setDebugMode(boolean mode) {
        debugMode = mode;
    }
    public final DralatecLogLevel getLogLevel() {
        return logLevel;
    }

    private synchronized void setLogLevel(DralatecLogLevel logLevel) {
        this.logLevel = logLevel;
    }
    final synchronized boolean isDebugMode() {
        return debugMode;
    }
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean state) {
        enabled = state;
    }
    /**
     * Returns null until start-up has set the ads manager.
     */
    public final synchronized AdsManager getAdManager() {
        return adManager;
    }
    private synchronized boolean isStarted() {
        return started;
    }

    /**
     * Called by finishInit at the end of start-up; nothing here sets it back to false.
     */
    final synchronized void markStarted() {
        started = true;
    }
    private synchronized boolean isStopping() {
        return stopping;
    }

    private synchronized void setStopping(boolean state) {
        stopping = state;
    }

    AdListener adListener;
    @Override
    public void setAdListener(AdListener listener) {
        // Refused only after shutdown; before start-up the listener is stored for later use.
        if (isInitialized()) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\u5bd6', 1189, 53).intern());
            return;
        } else {
            adListener = listener;
        }
    }

    @Override
    public void overrideCountryCode(String countryCode) {
        // The country code is stored as the Settings url; no lifecycle check is made.
        getUserAccount().setUrl(countryCode);
    }

    @Override
    public synchronized void addTags(List<String> tagsList) {

        // Tags are sent only while started and not shut down; a null list is logged and ignored,
        // while an empty list is passed on.
        if (isInitialized() || !isStarted()) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\u78d6', 1242, 46).intern());
        } else if (tagsList == null) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\u6341', 1288, 19).intern());
        } else {
            ListReportSender.sendList(tagsList, eventTracker);
        }
    }

    @Override
    public synchronized void removeTags(List<String> tagsList) {

        if (isInitialized() || !isStarted()) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 1307, 49).intern());
        } else if (tagsList == null) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\u9b2d', 1356, 22).intern());
        } else {
            ListReportSender.sendItems(tagsList, eventTracker);
        }
    }

    @Override
    public void onInAppPurchaseCompleted(String itemId, double cost, String currency) {

        // Purchases outside the running state are logged and dropped; values are not checked here.
        if (isInitialized() || !isStarted()) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\uc269', 1378, 64).intern());
            return;
        }

        EventReporter.sendEvent(itemId, cost, currency, eventTracker);
    }

    /**
     * Cross Promotion and Analytics
     */
    private synchronized AdObjectEventLogger getCrossPromotion() {
        // Created once, and only when context is set; before that null is returned and the three
        // callers below skip the event.
        if (crossPromotion == null && context != null) {
            crossPromotion = new AdObjectEventLogger(adManager.getAdEventTracker());
        }
        return crossPromotion;
    }
    @Override
    public void onCrossPromotionAdDisplayed(Object provider, Advertising.AdType adType, String adName) {
        AdObjectEventLogger logger = getCrossPromotion();
        if (logger != null) {
            logger.logDisplay(provider, adType, adName);
        }
    }
    @Override
    public void onCrossPromotionAdClicked(Object provider, Advertising.AdType adType, String adName) {
        AdObjectEventLogger logger = getCrossPromotion();
        if (logger != null) {
            logger.logClick(provider, adType, adName);
        }
    }
    @Override
    public void onCrossPromotionAdClosed(Object provider, Advertising.AdType adType, String adName) {
        AdObjectEventLogger logger = getCrossPromotion();
        if (logger != null) {
            logger.logClose(provider, adType, adName);
        }
    }
    public final void registerExtraUserId(String extraUserId) {
        extraUserIdStore.setHead(extraUserId);
    }
    public final void unregisterExtraUserId(String extraId) {
        extraUserIdStore.setTail(extraId);
    }
    @Override
    public void setConnectorStatusListener(ConnectorStatusListener listener) {
        connectorStatusListener = listener;
    }

    @Override
    public void setAdsCustomData(DralatecAdsCustomData customData) {
        adsCustomData = customData;
    }


    /**
     * Ads Analytics Tracker
     */

    @Override
    public void onAdDisplayed(String id, Advertising.AdType adType, JSONObject data) {
        if (isValidAdEvent(id, adType)) {
            getAdAnalytics().logImpression(id, adType, data);
        }
    }

    @Override
    public void onAdClicked(String id, Advertising.AdType adType, JSONObject data) {
        if (isValidAdEvent(id, adType)) {
            getAdAnalytics().logClick(id, adType, data);
        }
    }

    @Override
    public void onVideoCompleted(String id, Advertising.AdType adType, JSONObject data) {
        if (isValidAdEvent(id, adType)) {
            getAdAnalytics().logVideoCompleted(id, adType, data);
        }
    }

    @Override
    public void onAdClosed(String id, Advertising.AdType adType, JSONObject data) {
        if (isValidAdEvent(id, adType)) {
            getAdAnalytics().logClose(id, adType, data);
        }
    }

    private synchronized AdEventLogger getAdAnalytics() {
        // No context check: callers reach this only after isValidAdEvent has seen the SDK started,
        // so adManager is expected to be set.
        if (adEventLogger == null) {
            adEventLogger = new AdEventLogger(adManager.getAdEventTracker());
        }

        return adEventLogger;
    }

    /**
     * Order: shut down, not started, empty id, null or UNKNOWN type; for type UNKNOWN the type is
     * appended to the log text and false is returned.
     */
    private boolean isValidAdEvent(String id, Advertising.AdType type) {
        if (isInitialized()) {
            Logger.logDebugMessage(decodeString('\u3754', 0, 9).intern(), decodeString('\u645e', 1458, 48).intern());
            return false;
        } else if (!isStarted()) {
            Logger.logDebugTagged(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 1506, 35).intern());
            return false;
        } else if (TextUtils.isEmpty(id)) {
            Logger.logDebugTagged(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 1541, 34).intern());
            return false;
        } else if (type == null || type == Advertising.AdType.UNKNOWN) {
            Logger.logDebugTagged(decodeString('\u3754', 0, 9).intern(), decodeString('\0', 1575, 16).intern() + type);
            return false;
        } else {
            return true;
        }
    }

    final boolean shouldLogLiveEvents() {


        ObjectSettings object = ServiceLocator.getInstance().getObjectSettings();
        // False only when the config flag is off and the object settings have not loaded yet;
        // either one alone makes it true.
        if (!liveEventsLogEnabled && !object.isLoaded()) {
            return false;
        }

        return true;
    }

    /* START-UP STEPS (InitRunnable and the tasks it registers call these) */

    final synchronized void clearCallback() {
        // Dropping the listener under the lock lets start-up code make sure it is called at most
        // once.
        initListener = null;
    }

    final synchronized void clearSdkCallback() {
        sdkConfiguredListener = null;
    }

    static void setLogLevel(DralatecTracebackImpl impl, DralatecLogLevel level) {
        impl.setLogLevel(level);
    }

    static void applyDebugMode(DralatecTracebackImpl impl, boolean debug) {
        impl.setDebugMode(debug);
    }

    /**
     * Returns the same Settings object as getUserAccount, not a copy.
     */
    static Settings getTrackerConfig(DralatecTracebackImpl impl) {
        return impl.getUserAccount();
    }

    static DelimitedName getConfig(DralatecTracebackImpl impl) {
        return impl.extraUserIdStore;
    }

    static String getAppKey(DralatecTracebackImpl impl) {
        return impl.appKey;
    }

    static JSONObject getDefaultOptions(DralatecTracebackImpl impl) {
        return impl.options;
    }

    static Stoppable getStoreConfig(DralatecTracebackImpl impl) {
        return impl.storeConfig;
    }

    static void setAppContext(DralatecTracebackImpl impl, Context context) {
        impl.context = context;
    }

    static Context getContext(DralatecTracebackImpl impl) {
        return impl.context;
    }

    static void setStore(DralatecTracebackImpl impl, EventUploader store) {
        impl.eventDispatcher = store;
    }

    static void setKeeva(DralatecTracebackImpl impl, ScriptEngine keeva) {
        impl.scriptEngine = keeva;
    }

    static void setTracebackReporter(DralatecTracebackImpl impl, TracebackReporter reporter) {
        impl.storage = reporter;
    }

    static TracebackReporter getReporter(DralatecTracebackImpl impl) {
        return impl.storage;
    }

    static void setEventTracker(DralatecTracebackImpl impl, EventTracker tracker) {
        impl.eventTracker = tracker;
    }

    static EventTracker getEventTracker(DralatecTracebackImpl impl) {
        return impl.eventTracker;
    }

    /**
     * storage must be set through setTracebackReporter first; otherwise the call on storage
     * throws.
     */
    static void setConfigScope(DralatecTracebackImpl impl, AttributionTracker tracker) {
        impl.attributionTracker = tracker;
        impl.storage.setTracker(tracker);
    }

    static void setAdsManager(DralatecTracebackImpl impl, AdsManager manager) {
        impl.adManager = manager;
    }

    static AdsManager getAdManager(DralatecTracebackImpl impl) {
        return impl.adManager;
    }

    static AdListener getAdListener(DralatecTracebackImpl impl) {
        return impl.adListener;
    }

    static ConnectorStatusListener getConnectorListener(DralatecTracebackImpl impl) {
        return impl.connectorStatusListener;
    }

    static DralatecAdsCustomData getCustomDataProvider(DralatecTracebackImpl impl) {
        return impl.adsCustomData;
    }

    static boolean isEventListening(DralatecTracebackImpl impl) {
        return impl.shouldLogLiveEvents();
    }

    /**
     * Start-up step that currently only moves the stored value between the two stores.
     */
    static void startServices(DralatecTracebackImpl impl, Context context) {
        migrateStoredValue(impl, context);
    }

    static void initServices(DralatecTracebackImpl impl, Context context, String userId, boolean inForeground) {
        // TextUtils.equals is null-safe: a null id against a null stored token counts as the same
        // user.
        impl.updateUserId(context, userId, !TextUtils.equals(userId, impl.getUserAccount().getToken()), true, inForeground);
    }

    static void initSharedState(Context context) {
        // Registers a new receiver on each call, so start-up is expected to call it once.
        registerBroadcastReceiver(context);
    }

    static void finishInit(DralatecTracebackImpl impl) {
        // started is set before the service callback is added, so the registrar can already see
        // the SDK as started.
        impl.markStarted();
        addServiceCallback(impl);
    }

    /** Start-up is over: once it ran through, initialize may be called again (and is told the SDK started or was shut down); after a failed start it may not. */
    static void setInitialized(DralatecTracebackImpl impl, boolean initialized) {
        // setInitialized(impl, true) gives stopping=false, allowing another initialize; false
        // keeps stopping=true and blocks it.
        impl.setStopping(!initialized);
    }

    /** Start-up has run through: onInitFinished(true) follows once the configuration has loaded. */
    static void notifyInitialized(final DralatecTracebackImpl impl) {
        ServiceLocator.getInstance().register(new Stoppable() {
            @Override
            public void stop() {
                postInitFinished(impl, true);
            }
        });
    }

    static void onInitSuccess(DralatecTracebackImpl impl) {
        postInitCallback(impl);
    }

    static void onInitFailed(DralatecTracebackImpl impl, DralatecSdkInitError error, String message) {
        // The failure callback is posted before finished(false), so listeners see the reason
        // first.
        postInitFailed(impl, error, message);
        postInitFinished(impl, false);
    }

    static synchronized void markAdsReady(DralatecTracebackImpl impl) {
        // Guarded by the class lock, like onAdsReady.
        impl.adsReady = true;
    }

    static synchronized boolean onAdsReady(DralatecTracebackImpl impl) {
        return impl.adsReady;
    }

    /** The event tracker is ready: the SDK's own errors are reported through it from now on. */
    static void onEventTrackerReady(DralatecTracebackImpl impl) {
        impl.errorDispatcher = new EventDispatcher(impl.eventTracker);
        ErrorReporter.setListener(impl.errorDispatcher);
    }

    /* PRIVATES */

    private boolean started = false;
    /**
     * True while start-up runs and after a failed start; checked by initWithConfig.
     */
    private boolean stopping = false;
    /**
     * Becomes true on shutdown and never returns to false, so every gated call is refused
     * afterwards.
     */
    private boolean initialized = false;
    private boolean debugMode = false;
    // read by the Logger from any thread, also from threads holding other locks: no lock on the singleton
    private volatile boolean testMode = false;
    /**
     * Volatile and unsynchronized; read and written without the instance lock.
     */
    volatile boolean enabled = true;
    private volatile DralatecLogLevel logLevel = DralatecLogLevel.INFO;
    private AdObjectEventLogger crossPromotion = null;
    private AdEventLogger adEventLogger = null;

    /* STATICS */

    private static char[] encodedChars;

    /**
     * Key mixed into each decoded char; set only by loadEncodedChars.
     */
    private static long xorKey;

    static {
        // Runs when the class loads, before any instance or decodeString call can use the table.
        loadEncodedChars();
    }

    /**
     * Set by every startSdk call, rejected ones included.
     */
    private boolean liveEventsLogEnabled;

    // each char is the stored char xored with the key times its position and with the start char
    static String decodeString(
            char xorStartChar,
            int stringStartIndex,
            int stringLength) {

        // For each position i the result is start char xor (i times xorKey) xor the stored char;
        // the long product is cut to its low 16 bits by the cast, and at i=0 it is zero, so the
        // first char is just start xor stored. The range from stringStartIndex to stringStartIndex
        // plus stringLength must lie within the table, or an index exception is thrown.
        char[] out = new char[stringLength];

        for (int i = 0; i < stringLength; i++) {
            out[i] = (char) (xorStartChar
                    ^ (i * xorKey)
                    ^ encodedChars[stringStartIndex + i]);

        }

        return new String(out);
    }

    static void loadEncodedChars() {
        String encodedCharString = "";
        try {
            // The table is fixed at 1591 chars; every index range passed to decodeString must stay
            // below that.
            char[] out = new char[1591];
            // ISO-8859-1 maps each char to one byte, and asCharBuffer reads two bytes big-endian
            // per char; only the chars still remaining are copied into the table.
            ByteBuffer buffer = ByteBuffer.wrap(encodedCharString.getBytes("ISO-8859-1"));
            CharBuffer charBuffer = buffer.asCharBuffer();

            charBuffer.get(out, 0, charBuffer.remaining());
            encodedChars = out;
            xorKey = -7358553408105034154L;

        } catch (Throwable e) {
            // Any failure is rethrown unchecked; thrown from the static initializer it surfaces as
            // ExceptionInInitializerError and the class cannot be used.
            throw sneakyThrow(e);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw in front.
        throw (T) thrown;
    }
}
