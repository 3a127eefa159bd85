// Stand-in for the Kochava SDK (attribution service, not rebuilt): only the members this project's reporters call.
package com.kochava.base;

public class Tracker {
}
