// Stand-in for the Adjust SDK (attribution service, not rebuilt): only the members this project's reporters call.
package com.adjust.sdk;

public class AdjustAttribution {
}
