// Stand-in for the Verizon Ads SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.verizon.ads;

public class VASAds {
}
