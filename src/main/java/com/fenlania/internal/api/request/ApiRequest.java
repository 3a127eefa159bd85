package com.fenlania.internal.api.request;

import com.fenlania.internal.SdkCore;
import com.fenlania.internal.api.ResponseHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One call to the survey server: a path under the base URL, its params and an optional handler.
 * Serializable, since the queue is cached with its requests and their handlers.
 */
public abstract class ApiRequest implements Serializable {
    /**
     * Kept fixed: cached queues are read back with it, and a mismatch makes the load give null.
     */
    private static final long serialVersionUID = 1L;

    public enum HttpType {
        TRRequestHTTPTypeGET,
        TRRequestHTTPTypePOST
    }

    private final String path;
    private final HttpType httpType;
    /**
     * Written with the request when the queue is cached, so it must be serializable or null.
     */
    private final ResponseHandler responseHandler;

    protected ApiRequest(String path, HttpType httpType, ResponseHandler responseHandler) {
        this.path = path;
        this.httpType = httpType;
        this.responseHandler = responseHandler;
    }

    public String getPath() {
        return path;
    }

    public HttpType getHttpType() {
        return httpType;
    }

    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }

    /**
     * Defaults to the path, e.g. "surveys".
     */
    public String getName() {
        return path;
    }

    /**
     * Built when the request is sent, so a request reloaded from the cache carries the current
     * API token.
     */
    public Map<String, String> getParams() {
        // A new map on each call, so subclasses add to it freely. Before configure the token is
        // null.
        Map<String, String> params = new HashMap<>();
        params.put("api_token", SdkCore.getInstance().getAppId());
        return params;
    }

    /**
     * The defaults below hold for most requests; subclasses override them, as EventsRequest does
     * with isQueued.
     */
    public boolean isReward() {
        return false;
    }

    public boolean isQueued() {
        return true;
    }

    public boolean shouldLogSuccess() {
        return true;
    }

    public boolean callbackOnMainThread() {
        return true;
    }

    public boolean shouldForceRemove() {
        return false;
    }
}
