// Stand-in for the InMobi SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
