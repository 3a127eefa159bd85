/*
 * A success and failure callback pair for request outcomes. It is Serializable so that requests
 * holding a handler can be written to the cache with the queue.
 */
package com.fenlania.internal.api;

import com.fenlania.internal.api.request.ApiRequest;

import java.io.Serializable;

import org.json.JSONObject;

public interface ResponseHandler extends Serializable {

    void onSuccess(ApiRequest request, JSONObject jsonObject);

    void onFailure(ApiRequest request, Throwable throwable);
}
