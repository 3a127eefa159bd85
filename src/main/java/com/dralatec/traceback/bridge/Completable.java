/*
 * Callback with a single no-argument complete() method.
 */
package com.dralatec.traceback.bridge;

public interface Completable {
    void complete();
}
