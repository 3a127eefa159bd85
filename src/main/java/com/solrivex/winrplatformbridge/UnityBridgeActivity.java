/*
 * An empty activity that exists only to receive an activity result, pass it to the base class and
 * then close itself.
 */
package com.solrivex.winrplatformbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UnityBridgeActivity extends Activity {

    private final int RESULT_CAMERA = 1337;
    private final int RESULT_ALBUM = 1336;

    private static final String TAG = "UnityBridgeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "about to choose an activity");
        super.onActivityResult(requestCode, resultCode, data);

        // finish() runs after any request code or result code, so the activity never stays on
        // screen past its first result.
        finish();
    }

}
