// Stand-in for the Fyber SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.fyber;

public class Fyber {
    /**
     * A fixed placeholder in this stub, unlike the real SDK, which holds its own release version.
     */
    public static String RELEASE_VERSION_STRING = "0.0.0-stub";
}
