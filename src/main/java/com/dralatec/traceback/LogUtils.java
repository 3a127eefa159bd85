/*
 * One static, mutable debug-logging switch, false unless code sets it.
 */
package com.dralatec.traceback;

public final class LogUtils {

    public static boolean logDebug = false;
}
