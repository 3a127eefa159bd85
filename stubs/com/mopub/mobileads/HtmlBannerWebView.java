// Stand-in for the MoPub SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mopub.mobileads;

public class HtmlBannerWebView {
}
