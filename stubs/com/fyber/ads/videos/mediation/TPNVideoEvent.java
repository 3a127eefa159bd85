// Stand-in for the Fyber SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.fyber.ads.videos.mediation;

public enum TPNVideoEvent {
    Aborted, AdapterNotIntegrated, Closed, Finished, NoVideo, Started, Timeout
}
