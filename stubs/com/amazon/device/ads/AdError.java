// Stand-in for the Amazon Mobile Ads SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.amazon.device.ads;

public class AdError {
}
