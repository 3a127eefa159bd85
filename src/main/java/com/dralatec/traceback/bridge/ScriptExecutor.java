/*
 * Single-method contract that runs a named call with arguments for a connector within a
 * BridgeContext.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

public interface ScriptExecutor
{
    Object execute(final AdsConnector connector, final String name, final List<Object> args, final BridgeContext scope);
}
