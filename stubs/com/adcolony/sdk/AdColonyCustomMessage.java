// Stand-in for the AdColony SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.adcolony.sdk;

public class AdColonyCustomMessage {
    public String getType() {
        return null;
    }

    public String getMessage() {
        return null;
    }
}
