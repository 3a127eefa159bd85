// Stand-in for the InMobi SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.inmobi;

public class hw {
    public static String e() {
        return null;
    }
}
