/*
 * Performs the whole setup as one task: it applies log level and debug mode, prepares device info,
 * fills the tracker config, creates the uploader, script engine, reporter, event tracker, config
 * scope and ads manager, registers tasks with ServiceLocator, and finally marks the implementation
 * initialized. The constructor captures every setting, and safeRun reads them in a fixed order
 * because later objects take earlier ones back through the implementation's getters. Each listener
 * and task class in this package holds this runnable and reaches the implementation through its
 * impl field. Any throwable during setup is logged, reported as EXCEPTION_ON_INIT and leaves the
 * implementation marked uninitialized.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.DralatecLogLevel;
import com.dralatec.traceback.DralatecSdkInitError;

final class InitRunnable extends SafeRunnable {

    /**
     * Static keys XORed into every output char of decode.
     */
    private static int keyInt = -1581733142;
    private static long keyLong = 0;
    private static char keyChar = 0x0000;
    
    private static int counterA = 1;
    private static int counterB = 0;
    
    /**
     * Shared with every listener and task built in safeRun, which reach the implementation through
     * this field.
     */
    final DralatecTracebackImpl impl;
    /**
     * val$useSession, val$startReporting and val$adsEnabled gate later steps of safeRun; the other
     * settings are copied into the tracker config or select the context and device setup path.
     */
    private String val$sessionName;
    private DralatecLogLevel val$logLevel;
    private String val$versionName;
    private Application val$application;
    private boolean val$sandbox;
    private Activity val$activity;
    private boolean val$testMode;
    private boolean val$enabled;
    private boolean val$startReporting;
    private boolean val$useSession;
    private boolean val$adsEnabled;
    
    /**
     * The six booleans map in order to sandbox, testMode, enabled, startReporting, useSession and
     * adsEnabled, with the Activity between the first and second, so callers must keep this order
     * because the types give no check.
     */
    InitRunnable(DralatecTracebackImpl paramService, String paramString1, DralatecLogLevel paramDralatecLogLevel, String paramString2, 
             Application paramApplication, boolean paramBoolean1, Activity paramActivity, 
             boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, 
             boolean paramBoolean5, boolean paramBoolean6)
    {
        this.impl = paramService;
        this.val$sessionName = paramString1;
        this.val$logLevel = paramDralatecLogLevel;
        this.val$versionName = paramString2;
        this.val$application = paramApplication;
        this.val$sandbox = paramBoolean1;
        this.val$activity = paramActivity;
        this.val$testMode = paramBoolean2;
        this.val$enabled = paramBoolean3;
        this.val$startReporting = paramBoolean4;
        this.val$useSession = paramBoolean5;
        this.val$adsEnabled = paramBoolean6;
    }
    
    @Override
    public final void safeRun()
    {        
        try
        {
            // Session name later passed to initServices; it is replaced by the tracker's session
            // id when val$useSession is set.
            String str = this.val$sessionName;
            DralatecTracebackImpl.setLogLevel(this.impl, this.val$logLevel);
            // setEnabled(true) here is unconditional; val$enabled is applied separately to the
            // tracker config below.
            this.impl.setEnabled(true);

            Logger.logInfo(decode(-979834340, '\0', "\0\0\0\0", "", "").intern(), decode(0, '\u59ac', "\0\0\0\0", "", "").intern() + this.val$versionName);
            // Uses the application context, so this step works whether or not an Activity was
            // given.
            LocalBroadcaster.getInstance(this.val$application.getApplicationContext()).register();
            DralatecTracebackImpl.applyDebugMode(this.impl, this.val$sandbox);
            
            if (this.val$sandbox) Logger.logDebugMessage(
                    decode(-979834340, '\0', "\0\0\0\0", "", "").intern(), decode(0, '\u21c8', "\0\0\0\0", "", "").intern());
            
            // A failed class lookup is ignored, so setup goes on whether or not that class is
            // present.
            try
            {
                Class.forName(decode(0, '\0', "\0\0\0\0", "", "").intern());
            }
            catch (Throwable localThrowable) {}

            // With an Activity only the screen size is refreshed from it; without one, device info
            // is set up from the Application.
            if (this.val$activity != null) {
                DeviceUtils.refreshScreenSize(this.val$activity);
            }
            else {
                DeviceUtils.initialize(this.val$application);
            }
            
            // The tracker config is filled before the EventTracker is created, and the tracker is
            // later built from this same getter.
            DralatecTracebackImpl.getTrackerConfig(this.impl).setName(this.val$versionName);
            DralatecTracebackImpl.getTrackerConfig(this.impl).setActive(this.val$testMode);
            DralatecTracebackImpl.getTrackerConfig(this.impl).setEnabled(this.val$enabled);
            DralatecTracebackImpl.getTrackerConfig(this.impl).setReady(this.val$startReporting);

            Context localContext = this.val$application.getApplicationContext();
            DralatecTracebackImpl.setAppContext(this.impl, localContext);
            // The store and script engine are set before ServiceLocator.initialize; the script
            // engine takes its key from the config.
            DralatecTracebackImpl.setStore(this.impl, new EventUploader(localContext));
            DralatecTracebackImpl.setKeeva(this.impl, new ScriptEngine(localContext, DralatecTracebackImpl.getConfig(this.impl).getKey(), ""));
            
            // InitErrorHandler turns timeout and no-network outcomes of this call into
            // onInitFailed reports.
            ServiceLocator.getInstance().initialize(
                    localContext, DralatecTracebackImpl.getAppKey(this.impl), DralatecTracebackImpl.getConfig(this.impl), 
                    new InitErrorHandler(this), DralatecTracebackImpl.getDefaultOptions(this.impl));
            DralatecTracebackImpl.setTracebackReporter(
                this.impl, new TracebackReporter(localContext, DralatecTracebackImpl.getAppKey(this.impl), 
                     				 DralatecTracebackImpl.getConfig(this.impl).getSessionName()));

            // The device id is fetched once and shared by PostInitTask, EventTracker and
            // AdsManager.
            final String str2 = DeviceUtils.getDeviceId(localContext);            
            // PostInitTask is registered directly and ReadyTask through registerDeferred; when
            // their stop methods run, the first marks ads ready and may signal tracker readiness,
            // and the second calls onAdsReady.
            ServiceLocator.getInstance().register(new PostInitTask(this, str2));           
            ServiceLocator.getInstance().registerDeferred(new ReadyTask(this));            
            ServiceLocator.getInstance().register(DralatecTracebackImpl.getStoreConfig(this.impl));            
            
            // Services start before the EventTracker exists; the tracker's last boolean records
            // whether an Activity was supplied.
            DralatecTracebackImpl.startServices(this.impl, localContext);
            DralatecTracebackImpl.setEventTracker(this.impl, new EventTracker(
                localContext, 
                DralatecTracebackImpl.getTrackerConfig(this.impl), 
                DralatecTracebackImpl.getConfig(this.impl), 
                this.val$activity != null, str2));
            
            // When sessions are used the tracker config is locked and the new tracker's session id
            // replaces the given session name.
            if (this.val$useSession) {
                DralatecTracebackImpl.getTrackerConfig(this.impl).setLocked(this.val$useSession);
                str = DralatecTracebackImpl.getEventTracker(this.impl).getSessionId();
            }

            if (this.impl.isTestMode() || DralatecTracebackImpl.isEventListening(this.impl)) {
                DralatecTracebackImpl.getEventTracker(this.impl).addListener(new EventPoster(this));
            }

            // StatusHandler calls onEventTrackerReady when its onReady callback fires.
            DralatecTracebackImpl.getEventTracker(this.impl).addPendingEvent(new StatusHandler(this));            
            DralatecTracebackImpl.setConfigScope(this.impl, ConfigScope.create(localContext, DralatecTracebackImpl.getEventTracker(this.impl)));
            
            // Status reports are passed on as tracker events through JsonEventForwarder.
            StatusReporter localStatusReporter = new StatusReporter(new JsonEventForwarder(this));
            
            // AdsManager needs the store config, tracker, reporter and device id set up above, so
            // it must come after them; InitListenerAdapter carries its init result back to the
            // implementation.
            DralatecTracebackImpl.setAdsManager(this.impl, new AdsManager(
                localContext, 
                DralatecTracebackImpl.getStoreConfig(this.impl), 
                DralatecTracebackImpl.getEventTracker(this.impl), 
                str2, 
                this.val$adsEnabled, 
                localStatusReporter,
                DralatecTracebackImpl.getReporter(this.impl),
                new InitListenerAdapter(this)));

            // The ad, connector status and custom data forwarders look up the implementation's
            // current listeners on each call.
            DralatecTracebackImpl.getAdManager(this.impl).addAdListener(new AdEventForwarder(this));
            DralatecTracebackImpl.getAdManager(this.impl).setConnectorStatusListener(new ConnectorStatusForwarder(this));
            DralatecTracebackImpl.getAdManager(this.impl).setCustomData(new ImpressionDataForwarder(this));
            
            Logger.logDebugTagged(
                decode(-979834340, '\0', "\0\0\0\0", "", "").intern(), 
                decode(0, '\0', "\0\0\0\0", "", "").intern() + DralatecTracebackImpl.getConfig(this.impl).getVersion());
            // The Activity is preferred as context when present, and the last argument tells
            // initServices which kind it received.
            DralatecTracebackImpl.initServices(this.impl, this.val$activity != null ? this.val$activity : localContext, str, this.val$activity != null);
            
            // The reporter is started only when reporting was requested; the same flag was already
            // stored on the tracker config as ready.
            if (this.val$startReporting) {
                DralatecTracebackImpl.getReporter(this.impl).start(localContext);
            }

            // Initialization is marked done and listeners are notified only after every step above
            // returned without throwing.
            DralatecTracebackImpl.initSharedState(localContext);
            DralatecTracebackImpl.finishInit(this.impl);
            DralatecTracebackImpl.setInitialized(this.impl, true);
            DralatecTracebackImpl.notifyInitialized(this.impl);
            
            return;
        }
        catch (Throwable localThrowable3)
        {
            // A throwable from any step above lands here: it is logged with the caller line,
            // reported as EXCEPTION_ON_INIT with the decoded message, and the implementation is
            // marked uninitialized.
            String errorMessage = decode(2006668585, '\0', "\0\0\0\0", "", "").intern();
            
            ErrorReporter.logWithCallerLine(decode(-979834340, '\0', "\0\0\0\0", "", "").intern(), errorMessage, localThrowable3, true, false, true);
            DralatecTracebackImpl.onInitFailed(this.impl, DralatecSdkInitError.EXCEPTION_ON_INIT, errorMessage);
            DralatecTracebackImpl.setInitialized(this.impl, false);
        }
    }
    
    // Decodes an obfuscated string with a key mixed from the other two strings
    private static String decode(int paramInt, char paramChar, String paramString1, String paramString2, String paramString3) {
        if ("".equals(paramString3)) return "";
        char[] arrayOfChar1 = null;
        
        if (paramString3 != null)
        {
            int step = counterB + 7;
            counterA = step % 128;
            int parity = step % 2;
            arrayOfChar1 = paramString3.toCharArray();
        }
        char[] arrayOfChar2 = paramString2 != null ? paramString2.toCharArray() : null;
        char[] arrayOfChar3 = paramString1 != null ? paramString1.toCharArray() : null;
        // Both key arrays are cloned before being altered; paramString2 needs at least four chars
        // because it is indexed by (k + 3) % 4, and paramString1 at least three because its third
        // char is offset by paramInt.
        char[] arrayOfChar4 = arrayOfChar2.clone();
        char[] arrayOfChar5 = arrayOfChar3.clone();
        arrayOfChar4[0] = ((char)(paramChar ^ arrayOfChar4[0]));
        arrayOfChar5[2] += (char)paramInt;
        int j = arrayOfChar1.length;
        char[] arrayOfChar6 = new char[j];
        int k = 0;
        while (k < j)
        {
            int step = counterA + 99;
            counterB = step % 128;
            int parity = step % 2;
            SwapMixer.mixPair(arrayOfChar4, arrayOfChar5, k);
            // mixPair is called on both key arrays before each char, and the key index cycles 3,
            // 0, 1, 2 as k goes 0 to 3; the XOR with the long keeps its low 16 bits in the cast.
            arrayOfChar6[k] = ((char)(arrayOfChar1[k] ^ arrayOfChar4[((k + 3) % 4)] ^ keyLong ^ keyInt ^ keyChar));
            k++;
            int stepAfter = counterB + 37;
            counterA = stepAfter % 128;
            int parityAfter = stepAfter % 2;
        }
        return new String(arrayOfChar6);
    }
}
