// Stand-in for the HyBid (PubNative) SDK (ad service, not rebuilt): only the members this project's bridges call.
package net.pubnative.lite.sdk;

public class HyBid {
}
