package com.dralatec.traceback.bridge;

/** The scope a script call runs in (also called Scope); its members come with the script engine (issue 6). */
public class BridgeContext {
}
