/*
 * Callbacks for an ad's display and close, each given the ad's id and type.
 */
package com.dralatec.traceback;

public interface AdListener {

    void adDisplayed(String id, Advertising.AdType adType);

    void adClosed(String id, Advertising.AdType adType);
}
