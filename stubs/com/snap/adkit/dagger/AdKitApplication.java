// Stand-in for the Snap Audience Network (AdKit) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.snap.adkit.dagger;

import com.snap.adkit.external.SnapAdKit;

public class AdKitApplication {
    private static final SnapAdKit snapAdKit = new SnapAdKit();

    public static SnapAdKit getSnapAdKit() {
        return snapAdKit;
    }
}
