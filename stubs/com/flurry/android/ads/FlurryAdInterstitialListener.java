// Stand-in for the Flurry SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.flurry.android.ads;

public interface FlurryAdInterstitialListener {
}
