// Stand-in for the HyprMX SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.hyprmx.android.sdk.activity;

public class HyprMXOfferViewerActivity {
}
