// Stand-in for the Snap Audience Network (AdKit) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.snap.adkit.external;

public class SnapAdKit {
    private SnapAdEventListener listener;

    public void setupListener(SnapAdEventListener listener) {
        this.listener = listener;
    }
}
