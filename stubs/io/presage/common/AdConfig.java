// Stand-in for the Ogury Presage SDK (ad service, not rebuilt): only the members this project's bridges call.
package io.presage.common;

public class AdConfig {
}
