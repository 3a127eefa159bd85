package com.dralatec.traceback.bridge;

/**
 * Descriptor of the Chartboost SDK, which has no stand-in (nor bridge) in this build.
 */
final class ChartboostNetwork extends AbsentNetwork {
}
