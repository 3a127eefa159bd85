// Stand-in for the MoPub SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mopub.mobileads;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, getters give null, false or empty lists, while MoPub's return values parsed from
 * the ad.
 */
public class VastVideoConfig {
    private final ArrayList<VastAbsoluteProgressTracker> absoluteTrackers = new ArrayList<>();
    private final List<VastTracker> completeTrackers = new ArrayList<>();
    private final List<VastTracker> impressionTrackers = new ArrayList<>();

    public ArrayList<VastAbsoluteProgressTracker> getAbsoluteTrackers() {
        return absoluteTrackers;
    }

    public List<VastTracker> getCompleteTrackers() {
        return completeTrackers;
    }

    public List<VastTracker> getImpressionTrackers() {
        return impressionTrackers;
    }

    public String getClickThroughUrl() {
        return null;
    }

    public String getDspCreativeId() {
        return null;
    }

    public String getNetworkMediaFileUrl() {
        return null;
    }

    public boolean isRewardedVideo() {
        return false;
    }
}
