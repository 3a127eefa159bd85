// Stand-in for the Mintegral (MBridge) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mintegral.msdk.interactiveads.out;

public interface InteractiveAdsListener {
}
