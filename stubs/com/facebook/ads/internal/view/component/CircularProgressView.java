// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.facebook.ads.internal.view.component;

public class CircularProgressView {
}
