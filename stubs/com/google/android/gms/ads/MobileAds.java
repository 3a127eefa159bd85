// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.google.android.gms.ads;

public class MobileAds {
}
