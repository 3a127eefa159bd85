package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The plainest bridge, for the networks whose descriptor makes a bridge the tree doesn't hold
 * (Google Mobile Ads, Pangle, HyBid, Verizon, MBridge, Mintegral): the base handlers only; a class is
 * loaded by its name. The bridges with handlers of their own extend it.
 */
class AdBridge extends ScriptBridge {

    /**
     * Kept here because getTag is final, so every subclass reports the tag given at construction.
     */
    private final String tag;

    AdBridge(String tag, IAgent agent) {
        super(tag, agent);
        this.tag = tag;
    }

    /**
     * Every bridge loads its target classes this one way, since subclasses cannot override it.
     */
    @Override
    final Class loadClass(String target) {
        return ReflectionUtil.classForName(target, false);
    }

    @Override
    Map<String, MethodHandler> getHandlers() {
        // A new empty map on each call, so a base bridge offers the scripts no handlers, and a
        // caller that changes the map touches no other bridge.
        return new HashMap<>();
    }

    @Override
    public final String getTag() {
        return tag;
    }
}
