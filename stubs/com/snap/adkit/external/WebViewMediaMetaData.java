// Stand-in for the Snap Audience Network (AdKit) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.snap.adkit.external;

public class WebViewMediaMetaData {
    public String getBrandName() {
        return null;
    }

    public String getUrl() {
        return null;
    }

    public String getBrandHeadlineMsg() {
        return null;
    }
}
