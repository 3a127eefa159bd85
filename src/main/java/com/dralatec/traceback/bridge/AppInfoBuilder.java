package com.dralatec.traceback.bridge;

import android.content.Context;

import com.dralatec.traceback.DralatecConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** The app-info event a user's registration sends: who the user is, whether new, the app and its install and update times, the start-up options, the attribution sources' tokens and the AppsFlyer id. */
final class AppInfoBuilder {
    private AppInfoBuilder() {
    }

    static JSONObject buildAppInfo(String userId, DralatecConfig appConfig, Settings appState, PackageTimes times,
                                   Context context, boolean newUser, JSONObject options) {
        JSONObject info = new JSONObject();
        try {
            info.put("userId", userId);
            info.put("newUser", newUser);
            // testMode is false when no config is given.
            info.put("testMode", appConfig != null && appConfig.isTestMode());
            // appState must be non-null, since unlike appConfig it is not checked.
            info.put("consent", appState.isEnabled());
            info.put("firstInstallTime", times.getFirstInstallTime(context.getPackageName()));
            info.put("lastUpdateTime", times.getLastUpdateTime(context.getPackageName()));
            BuildUtils.addPackageInfo(context, info);
            // Without options the "options" key is left out entirely.
            if (options != null) {
                info.put("options", options);
            }
            // Without an attribution tracker, neither attribution data nor install tracking is
            // added.
            AttributionTracker attribution = DralatecTracebackImpl.getInstance().attributionTracker;
            if (attribution != null) {
                info.put("attribution", attribution.getProviderData());
                // trackInstall sees info after the provider data has been put into it.
                attribution.trackInstall(context, info);
            }
        } catch (JSONException e) {
            // On a JSONException the object filled so far is still returned.
            Logger.logErrorQuietly("AppInfoBuilder", e.getMessage(), e);
        }
        return info;
    }
}
