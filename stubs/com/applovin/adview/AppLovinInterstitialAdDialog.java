// Stand-in for the AppLovin SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.applovin.adview;

public class AppLovinInterstitialAdDialog {
}
