/*
 * Holds the options an app passes to initialize. These are three optional listeners, a user id,
 * switches for test mode, advertising-id collection, version checks, attribution data, deferred
 * connector loading and live event logging, and a log level. Values are written only through the
 * Builder's setters and read through getters. Fields that are never set keep the defaults below.
 */
package com.dralatec.traceback;

/** The options an app hands to initialize(...); made with the Builder. */
public final class DralatecConfig {

    private DralatecInitListener initListener;
    private DralatecSdkConfigListener sdkConfigListener;
    private DralatecSdkInitListener sdkInitListener;
    private String userId;
    /**
     * Tells setUserId(null) apart from never calling setUserId, since userId is null in both
     * cases.
     */
    private boolean userIdSet;
    private boolean testMode;
    /**
     * These three switches start on, and an app must turn them off explicitly.
     */
    private boolean collectAdvertisingId = true;
    private boolean validateVersions = true;
    private boolean sendAttributionData = true;
    private boolean loadConnectorsAfterConfig;
    private boolean liveEventsLogEnabled;
    /**
     * The INFO default prints ERROR, WARNING and INFO messages but not DEBUG or VERBOSE, according
     * to DralatecLogLevel.shouldPrintLog.
     */
    private DralatecLogLevel logLevel = DralatecLogLevel.INFO;

    /**
     * The constructor is private, so a config can only come from the Builder.
     */
    private DralatecConfig() {
    }

    public DralatecInitListener getInitListener() {
        return initListener;
    }

    public DralatecSdkConfigListener getSdkConfigListener() {
        return sdkConfigListener;
    }

    public DralatecSdkInitListener getDralatecSdkInitListener() {
        return sdkInitListener;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isUserIdSet() {
        return userIdSet;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isCollectAdvertisingId() {
        return collectAdvertisingId;
    }

    public boolean shouldValidateVersions() {
        return validateVersions;
    }

    public boolean shouldSendAttributionData() {
        return sendAttributionData;
    }

    public boolean shouldLoadConnectorsAfterConfig() {
        return loadConnectorsAfterConfig;
    }

    public boolean isLiveEventsLogEnabled() {
        return liveEventsLogEnabled;
    }

    public DralatecLogLevel getLogLevel() {
        return logLevel;
    }

    public static final class Builder {

        /**
         * The Builder fills one instance in place, and build() returns that same object. A setter
         * called after build() still changes the built config, and repeated build() calls return
         * one shared config.
         */
        private final DralatecConfig config = new DralatecConfig();

        /**
         * Each setter returns the Builder so calls can chain, and a second call to the same setter
         * overwrites the first.
         */
        public Builder setInitListener(DralatecInitListener listener) {
            config.initListener = listener;
            return this;
        }

        public Builder setSdkConfigListener(DralatecSdkConfigListener listener) {
            config.sdkConfigListener = listener;
            return this;
        }

        public Builder setDralatecSdkInitListener(DralatecSdkInitListener listener) {
            config.sdkInitListener = listener;
            return this;
        }

        /** An app that sets its own user id gets no anonymous user. */
        public Builder setUserId(String userId) {
            // The id is marked as set even when it is null.
            config.userId = userId;
            config.userIdSet = true;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            config.testMode = testMode;
            return this;
        }

        public Builder setCollectAdvertisingId(boolean collect) {
            config.collectAdvertisingId = collect;
            return this;
        }

        public Builder setValidateVersions(boolean validate) {
            config.validateVersions = validate;
            return this;
        }

        public Builder setSendAttributionData(boolean send) {
            config.sendAttributionData = send;
            return this;
        }

        public Builder setLoadConnectorsAfterConfig(boolean load) {
            config.loadConnectorsAfterConfig = load;
            return this;
        }

        public Builder setLiveEventsLogEnabled(boolean enabled) {
            config.liveEventsLogEnabled = enabled;
            return this;
        }

        public Builder setLogLevel(DralatecLogLevel level) {
            config.logLevel = level;
            return this;
        }

        public DralatecConfig build() {
            return config;
        }
    }
}
