// Stand-in for the maio SDK (ad service, not rebuilt): only the members this project's bridges call.
package jp.maio.sdk.android;

public class AdFullscreenActivity {
}
