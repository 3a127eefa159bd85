// Stand-in for the ironSource SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
}
