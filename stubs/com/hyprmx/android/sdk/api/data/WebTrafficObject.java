// Stand-in for the HyprMX SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.hyprmx.android.sdk.api.data;

import java.util.List;

public class WebTrafficObject {
    public static class WebTrafficURL {
    }

    public List<WebTrafficURL> urls;
}
