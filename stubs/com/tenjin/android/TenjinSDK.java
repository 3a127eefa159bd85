// Stand-in for the Tenjin SDK (attribution service, not rebuilt): only the members this project's reporters call.
package com.tenjin.android;

public class TenjinSDK {
}
