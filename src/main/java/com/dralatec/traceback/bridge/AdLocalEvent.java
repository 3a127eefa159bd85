/*
 * Turns ad event payloads into reports for a ReportDialogController and ties that controller to
 * the activity lifecycle. onEvent copies the incoming JSON on a background thread, turns its ad
 * type into an Advertising.AdType, and passes it to the controller. Resume and pause attach and
 * detach the controller, whether called directly or through the foreground callbacks. The other
 * lifecycle callbacks do nothing.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.os.Bundle;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.SafeRunnable;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdLocalEvent extends LocalEvent implements ForegroundListener {

    /**
     * Built once from the constructor arguments and shared by the background event task and the
     * lifecycle callbacks.
     */
    ReportDialogController handler;

    public AdLocalEvent(JSONObject args) {
        super();
        handler = new ReportDialogController(args);
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onEvent(final JSONObject details, Object... args) {

        // Handling runs off the calling thread, so the copy below is made later, not at call time.
        ThreadPoster.postToBackground(new SafeRunnable() {
            @Override
            public final void safeRun() {

                try {// copy the payload

                    JSONObject receivedPayload = new JSONObject(details.toString());
                    // try parsing the int value of AdType
                    if (receivedPayload.has(StringTable.AD_TYPE)) {
                        // A present but non-integer value falls back to UNKNOWN's value. The enum
                        // constant then replaces the int.
                        Advertising.AdType adType = Advertising.AdType.fromInt(receivedPayload
                                .optInt(
                                        StringTable.AD_TYPE,
                                        Advertising.AdType.UNKNOWN.getValue()
                                )
                        );

                        try { // put the parsed AdType back in the payload
                            receivedPayload.putOpt(
                                    StringTable.AD_TYPE,
                                    adType
                            );
                        } catch (JSONException swallow) {
                        }
                    }

                    // Reached with or without an ad type. A JSON parse failure skips the report
                    // silently.
                    handler.handleReport(receivedPayload);

                } catch (JSONException ignore) {
                }

            }
        });
    }

    /**
     * Same effect as onActivityResumed. pause likewise matches onActivityPaused.
     */
    public final void resume(Activity activity) {
        handler.attachToActivity(activity);
    }

    public final void pause(Activity activity) {
        handler.detachFromActivity(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        handler.attachToActivity(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        handler.detachFromActivity(activity);
    }

    @Override
    public final void onAppSentToBackground(Activity activity) {

    }

    @Override
    public final void onAppReturnedToForeground(Activity activity) {

    }
}
