/*
 * One package-private constant, the token key name, shared within this package.
 */
package com.dralatec.traceback.bridge;

final class ReportKeys {
    static final String TOKEN = "token";
}
