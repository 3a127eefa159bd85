package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The Mintegral and MBridge SDKs' bridges that NetworkAdapters creates: the plainest bridges, with
 * the base handlers only; a class is loaded by its name. NetworkAdapters picks the
 * fallback one where the SDK's interactive-ads listener class is found.
 */
final class SdkAdapters {

    private SdkAdapters() {
    }

    /** Bridge of the MBridge SDK. */
    static final class MBridgeAdapter extends ScriptBridge {

        private final String tag;

        MBridgeAdapter(String tag, IAgent agent) {
            super(tag, agent);
            this.tag = tag;
        }

        @Override
        final Class loadClass(String target) {
            return ReflectionUtil.classForName(target, false);
        }

        @Override
        final Map<String, Handler2> getHandlers() {
            return new HashMap<>();
        }

        @Override
        public final String getTag() {
            return tag;
        }
    }

    /** Bridge of the MBridge SDK, made where its interactive-ads listener class is found. */
    static final class MBridgeFallbackAdapter extends ScriptBridge {

        private final String tag;

        MBridgeFallbackAdapter(String tag, IAgent agent) {
            super(tag, agent);
            this.tag = tag;
        }

        @Override
        final Class loadClass(String target) {
            return ReflectionUtil.classForName(target, false);
        }

        @Override
        final Map<String, Handler2> getHandlers() {
            return new HashMap<>();
        }

        @Override
        public final String getTag() {
            return tag;
        }
    }

    /** Bridge of the Mintegral SDK. */
    static final class MIntegralAdapter extends ScriptBridge {

        private final String tag;

        MIntegralAdapter(String tag, IAgent agent) {
            super(tag, agent);
            this.tag = tag;
        }

        @Override
        final Class loadClass(String target) {
            return ReflectionUtil.classForName(target, false);
        }

        @Override
        final Map<String, Handler2> getHandlers() {
            return new HashMap<>();
        }

        @Override
        public final String getTag() {
            return tag;
        }
    }

    /** Bridge of the Mintegral SDK, made where its interactive-ads listener class is found. */
    static final class MIntegralFallbackAdapter extends ScriptBridge {

        private final String tag;

        MIntegralFallbackAdapter(String tag, IAgent agent) {
            super(tag, agent);
            this.tag = tag;
        }

        @Override
        final Class loadClass(String target) {
            return ReflectionUtil.classForName(target, false);
        }

        @Override
        final Map<String, Handler2> getHandlers() {
            return new HashMap<>();
        }

        @Override
        public final String getTag() {
            return tag;
        }
    }
}
