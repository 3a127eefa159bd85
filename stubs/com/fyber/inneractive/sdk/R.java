// Stand-in for the Fyber Marketplace (Inneractive) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.fyber.inneractive.sdk;

public final class R {
    public static final class id {
        public static int inneractive_webview_mraid;
    }
}
