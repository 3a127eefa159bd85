// Stand-in for the Fyber SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.fyber.ads.videos.mediation;

public enum TPNVideoValidationResult {
    AdapterNotIntegrated, DiskError, Error, NetworkError, NoVideoAvailable, Success, Timeout
}
