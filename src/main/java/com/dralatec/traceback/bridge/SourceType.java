package com.dralatec.traceback.bridge;

/** How the debug screen's configuration reads a report: as it is, the other way, or from its known nested keys. */
enum SourceType {
    DEFAULT, ALTERNATE, NESTED
}
