/*
 * Declares callbacks that receive an HttpResult on success, or an HttpResult plus message on
 * failure.
 */
package com.dralatec.traceback.bridge;

public interface ResponseCallback {
    void onSuccess(HttpResult response);
    void onFailure(HttpResult response, String message);
}
