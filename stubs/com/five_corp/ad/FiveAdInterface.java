// Stand-in for the FIVE SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.five_corp.ad;

public class FiveAdInterface {
    private FiveAdListener listener;

    public FiveAdListener getListener() {
        return listener;
    }

    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    public String getSlotId() {
        return null;
    }

    public String getFiveAdTag() {
        return null;
    }

    public CreativeType getCreativeType() {
        return null;
    }

    public String getAdParameter() {
        return null;
    }
}
