// Stand-in for the FIVE SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.five_corp.ad;

public class FiveAdState {
}
