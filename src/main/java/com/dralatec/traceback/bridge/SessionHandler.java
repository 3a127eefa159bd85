package com.dralatec.traceback.bridge;

/** The lock DeviceUtils holds while it reads or writes the session's ids. */
final class SessionHandler {
}
