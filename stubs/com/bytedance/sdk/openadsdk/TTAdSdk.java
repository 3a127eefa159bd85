// Stand-in for the Pangle (ByteDance) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
}
