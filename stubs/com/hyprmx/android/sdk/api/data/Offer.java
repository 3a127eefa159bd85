// Stand-in for the HyprMX SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.hyprmx.android.sdk.api.data;

public class Offer {
    public String type;

    public int getRewardQuantity() {
        return 0;
    }

    public String getRewardText() {
        return null;
    }
}
