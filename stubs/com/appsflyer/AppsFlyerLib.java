// Stand-in for the AppsFlyer SDK (attribution service, not rebuilt): only the members this project's reporters call.
package com.appsflyer;

public class AppsFlyerLib {
}
