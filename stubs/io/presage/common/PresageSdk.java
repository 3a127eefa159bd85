// Stand-in for the Ogury Presage SDK (ad service, not rebuilt): only the members this project's bridges call.
package io.presage.common;

public class PresageSdk {
    public static String getAdsSdkVersion() {
        return "0.0.0-stub";
    }
}
