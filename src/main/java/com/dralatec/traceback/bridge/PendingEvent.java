package com.dralatec.traceback.bridge;

/** A part of a connector configuration (TraceConfig); its members come with the script engine (issue 6). */
public interface PendingEvent {
}
