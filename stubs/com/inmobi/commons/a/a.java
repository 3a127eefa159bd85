// Stand-in for the InMobi SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.inmobi.commons.a;

public class a {
    public static String d() {
        return null;
    }

    public static String e() {
        return null;
    }
}
