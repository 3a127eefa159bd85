/*
 * Declares no members of its own, so it has only what it inherits from Args.
 */
package com.dralatec.traceback.bridge;

public final class Fallback extends Args {}
