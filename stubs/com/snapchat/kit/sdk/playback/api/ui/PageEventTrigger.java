// Stand-in for the Snap Kit playback SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.snapchat.kit.sdk.playback.api.ui;

public class PageEventTrigger {
}
