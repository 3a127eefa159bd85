package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import org.json.JSONObject;

/**
 * Shows parsed traceback events in an overlay view attached to the current
 * activity and opens a details dialog for a selected record.
 *
 * <p>Incoming JSON payloads are checked by the validator, parsed by the
 * companion data parser and then posted to the trace log view on the
 * main thread.</p>
 *
 * @see JsonDataParser
 * @see ReportValidator
 * @see TraceLogView
 */
public final class ReportDialogController implements ResultCallback {

    /** The trace log view that displays processed entries */
    TraceLogView reportView;

    /** Activity context for creating and attaching the view */
    private Activity hostActivity;

    /** Processes incoming event JSON into structured data */
    private JsonDataParser reportParser;

    /** Validates incoming event payloads */
    private ReportValidator reportValidator;

    static int sequenceIndex = 1;

    private static Handler mainHandler;

    static int sequenceCount;

    private static char cipherKeyFirst;

    private static char cipherKeySecond;

    private static char cipherKeyThird;

    private static char cipherKeyFourth;

    /**
     * Constructs a report dialog controller.
     *
     * <p>Creates a configuration from the provided settings and hands it
     * to both the data parser and the validator.</p>
     *
     * @param settingsConfig raw configuration JSON
     */
    public ReportDialogController(JSONObject settingsConfig) {
        AppConfig resolvedConfig = new AppConfig(settingsConfig);
        reportParser = new JsonDataParser(resolvedConfig);
        reportValidator = new ReportValidator(resolvedConfig);
    }

    /**
     * Processes an incoming event payload: validation, parsing and display.
     *
     * <p>While the validator is ready, payloads it rejects are dropped.
     * Accepted payloads are parsed into structured fields and, if the view
     * exists, posted to the main thread for display in the trace log view.</p>
     *
     * @param rawPayload the event payload JSON
     */
    public final void handleReport(JSONObject rawPayload) {
        JSONObject acceptedPayload = rawPayload;

        if (reportValidator.isReady()) {
            acceptedPayload = reportValidator.validate(rawPayload) ? rawPayload : null;
        }

        if (acceptedPayload != null) {
            final ParseResult parsed = reportParser.parse(acceptedPayload);
            int indexCounter = sequenceCount + 5;
            sequenceIndex = indexCounter % 128;
            int indexModulo = indexCounter % 2;

            if (reportView != null) {
                final TraceRecord traceRecord = new TraceRecord(parsed.key, parsed.label, parsed.title, parsed.timestamp, parsed.details);

                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        reportView.addEntry(traceRecord);
                    }
                });
            }
        }
    }

    /**
     * Attaches the diagnostics view to the given activity's content root.
     *
     * <p>Creates the {@link TraceLogView} lazily on the first call and
     * reuses it afterwards. Nothing is added when the content root already
     * holds a view with the marker tag.</p>
     *
     * @param activity the Activity to attach the diagnostics view to
     */
    public final void attachToActivity(Activity activity) {
        hostActivity = activity;

        ViewGroup contentRoot = activity != null
                ? (ViewGroup) activity.findViewById(android.R.id.content)
                : null;

        if (contentRoot != null && contentRoot.findViewWithTag(unscramble("")
				.intern()) == null) {
            int indexCounter = sequenceIndex + 5;
            sequenceCount = indexCounter % 128;
            int indexModulo = indexCounter % 2;

            if (reportView == null) {
                reportView = new TraceLogView(contentRoot.getContext(), this);
            }

            // Detach from any previous parent to avoid the "already has a parent" crash
            ViewGroup existingParent = (ViewGroup) reportView.getParent();
            if (existingParent != null) {
                existingParent.removeView(reportView);
            }

            contentRoot.addView(reportView);
        }
    }

    /**
     * Removes the diagnostics view from the given activity.
     *
     * <p>The view itself stays referenced and can be attached to a new
     * Activity later.</p>
     *
     * @param activity the Activity being detached
     */
    public final void detachFromActivity(Activity activity) {
        hostActivity = null;

        ViewGroup contentRoot = activity != null
                ? (ViewGroup) activity.findViewById(android.R.id.content)
                : null;

        if (reportView != null && contentRoot != null) {
            int indexCounter = sequenceCount + 89;
            sequenceIndex = indexCounter % 128;
            int indexModulo = indexCounter % 2;

            if (indexModulo == 0) {
                contentRoot.removeView(reportView);
            } else {
                contentRoot.removeView(reportView);
            }
        }
    }

    /**
     * Displays a dialog listing the detail fields of the given record.
     *
     * <p>The record's detail fields are shown through a two-line adapter
     * in an {@link AlertDialog}. Nothing is shown while no activity is
     * attached.</p>
     *
     * @param traceRecord the selected trace record to inspect
     */
    @Override
    public final void onResult(TraceRecord traceRecord) {
        int indexCounter = sequenceCount + 111;
        sequenceIndex = indexCounter % 128;
        int indexModulo = indexCounter % 2;

        if (hostActivity == null) {
            return;
        }

        ListPair fields = traceRecord.getPayload();
        ListAdapter adapter = new TwoLineListAdapter(hostActivity, fields);

        int themeId;
        if (Build.VERSION.SDK_INT >= 21) {
            themeId = android.R.style.Theme_Material_Light_Dialog_Alert;
        } else {
            themeId = android.R.style.Theme_DeviceDefault_Light_Dialog;
            int indexCounter2 = sequenceCount + 73;
            sequenceIndex = indexCounter2 % 128;
            int indexModulo2 = indexCounter2 % 2;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostActivity, themeId);
        dialogBuilder.setAdapter(adapter, null);

        AlertDialog displayDialog = dialogBuilder.create();
        displayDialog.setTitle(unscramble("").intern());
        displayDialog.setCancelable(true);
        displayDialog.setButton(-1, unscramble("").intern(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogRef, int buttonIndex) {
                        dialogRef.dismiss();
                    }
                });

        displayDialog.getListView().setDivider(new ColorDrawable(Color.LTGRAY));
        displayDialog.getListView().setClickable(false);
        displayDialog.getListView().setDividerHeight(1);
        displayDialog.getListView().setItemsCanFocus(false);
        displayDialog.getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        displayDialog.show();

        int indexCounter3 = sequenceCount + 17;
        sequenceIndex = indexCounter3 % 128;
        int indexModulo3 = indexCounter3 % 2;
    }

    static {
        initKeys();
        mainHandler = new Handler(Looper.getMainLooper());
        int indexCounter = sequenceIndex + 101;
        sequenceCount = indexCounter % 128;
        boolean moduloResult = indexCounter % 2 != 0;
    }

    private static String unscramble(String scrambledInput) {
        if ("".equals(scrambledInput)) return "";
        char[] scrambledChars = scrambledInput != null ? scrambledInput.toCharArray() : null;
        if (scrambledChars.length == 0) return scrambledInput;
        char[] output = new char[scrambledChars.length];
        char[] tempBlock = new char[2];

        for (int offset = 0; offset < scrambledChars.length; offset += 2) {
            int indexCounter = sequenceIndex + 59;
            sequenceCount = indexCounter % 128;
            int indexModulo = indexCounter % 2;

            tempBlock[0] = scrambledChars[offset];
            tempBlock[1] = scrambledChars[offset + 1];

            TeaPairCipher.decipher(tempBlock, cipherKeyFourth, cipherKeySecond, cipherKeyFirst, cipherKeyThird);

            output[offset] = tempBlock[0];
            output[offset + 1] = tempBlock[1];
        }

        // The first decoded char holds the length of the text that follows
        int segmentLength = output[0];
        return new String(output, 1, segmentLength);
    }

    /**
     * Initializes the string cipher key.
     */
    static void initKeys() {
        cipherKeyFirst = 33839;
        cipherKeySecond = 31922;
        cipherKeyThird = 7815;
        cipherKeyFourth = 21059;
    }
}
