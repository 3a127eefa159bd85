/*
 * Single-method callback that receives a JSON payload and may throw UnsupportedEncodingException.
 */
package com.dralatec.traceback.bridge;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public interface EventReceiver {

    void onEventReceived(JSONObject payload) throws UnsupportedEncodingException;
}
