// Stand-in for the Mintegral (MBridge) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mbridge.msdk.interactiveads.out;

public interface InteractiveAdsListener {
}
