// Stand-in for the Snap Audience Network (AdKit) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.snap.adkit.mediadownloader;

public class AdKitMediaSourceFactory {
}
