package com.dralatec.traceback;

/**
 * The levels run from least to most detailed; shouldPrintLog compares ordinals, so this order must
 * be kept.
 */
public enum DralatecLogLevel {
    ERROR,
    WARNING,
    INFO,
    DEBUG,
    VERBOSE;

    /** A message of the given level is printed when it is no more detailed than this level. */
    public boolean shouldPrintLog(DralatecLogLevel level) {
        // For example, INFO.shouldPrintLog(WARNING) is 1 <= 2, which is true, and
        // INFO.shouldPrintLog(DEBUG) is 3 <= 2, which is false.
        return level.ordinal() <= ordinal();
    }
}
