// Stand-in for the AdColony SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public Object getOption(String key) {
        return null;
    }
}
