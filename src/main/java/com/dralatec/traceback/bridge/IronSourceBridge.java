package com.dralatec.traceback.bridge;

import android.content.Context;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.utils.RewardedVideoHelper;
import com.dralatec.traceback.IAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridges of the ironSource SDK: IronSourceSdkInfo makes an ImpressionListenerProxy where the SDK has
 * impression data, an IronSourceHelper otherwise.
 * Its handlers (the IronSourceBridge$N files) are registered under their class names: the names the
 * scripts call them by are not in the tree. The tree gives their statics' argument types only and
 * the stand-in SDK types have no members, so a static that would read an SDK object hands back
 * nothing (null); the impression proxy holds the app's impression-data listeners.
 */
abstract class IronSourceBridge extends AdBridge {

    IronSourceBridge(String tag, IAgent agent) {
        super(tag, agent);
    }

    /**
     * Its handlers stand for the SDK's impression-data calls.
     */
    static final class ImpressionListenerProxy extends IronSourceBridge {

        /** The app's impression-data listeners the proxy holds. */
        static final List<ImpressionDataListener> LISTENERS = new ArrayList<>();

        ImpressionListenerProxy(String tag, IAgent agent) {
            super(tag, agent);
        }

        @Override
        final Map<String, Handler2> getHandlers() {
            // A fresh map and fresh handler instances on each call. Keys are the handlers' class
            // names.
            Map<String, Handler2> handlers = new HashMap<>();
            handlers.put("IronSourceBridge$ImpressionListenerProxy$1", new IronSourceBridge$ImpressionListenerProxy$1());
            handlers.put("IronSourceBridge$ImpressionListenerProxy$3", new IronSourceBridge$ImpressionListenerProxy$3());
            handlers.put("IronSourceBridge$ImpressionListenerProxy$5", new IronSourceBridge$ImpressionListenerProxy$5());
            return handlers;
        }

        /**
         * Duplicates are not checked, so a listener added twice is held twice and one removal
         * drops only one copy. No locking is done here.
         */
        static void setListener(ImpressionDataListener arg0) {
            LISTENERS.add(arg0);
        }

        /**
         * Removes the first equal entry. A listener that is not held is ignored.
         */
        static void removeListener(ImpressionDataListener arg0) {
            LISTENERS.remove(arg0);
        }

        /**
         * Always null, whatever the argument.
         */
        static Object calculatePurchase(ImpressionData arg0) {
            return null;
        }
    }

    /**
     * Made where the SDK has no impression data. It registers seven handlers.
     */
    static final class IronSourceHelper extends IronSourceBridge {

        IronSourceHelper(String tag, IAgent agent) {
            super(tag, agent);
        }

        @Override
        final Map<String, Handler2> getHandlers() {
            Map<String, Handler2> handlers = new HashMap<>();
            handlers.put("IronSourceBridge$IronSourceHelper$10", new IronSourceBridge$IronSourceHelper$10());
            handlers.put("IronSourceBridge$IronSourceHelper$12", new IronSourceBridge$IronSourceHelper$12());
            handlers.put("IronSourceBridge$IronSourceHelper$14", new IronSourceBridge$IronSourceHelper$14());
            handlers.put("IronSourceBridge$IronSourceHelper$15", new IronSourceBridge$IronSourceHelper$15());
            handlers.put("IronSourceBridge$IronSourceHelper$3", new IronSourceBridge$IronSourceHelper$3());
            handlers.put("IronSourceBridge$IronSourceHelper$7", new IronSourceBridge$IronSourceHelper$7());
            handlers.put("IronSourceBridge$IronSourceHelper$8", new IronSourceBridge$IronSourceHelper$8());
            return handlers;
        }

        /**
         * Every static here returns null for any argument, null included. Callers must read null
         * as no data.
         */
        static Object getBidPaymentData(Placement arg0) {
            return null;
        }

        static Object getBidPaymentData2(IronSourceBannerLayout arg0) {
            return null;
        }

        static Object getBidPaymentData3(RewardedVideoHelper arg0) {
            return null;
        }

        static Object getBidPaymentData4(Context arg0) {
            return null;
        }

        static Object getInfo() {
            return null;
        }

        static Object getBidPaymentData5() {
            return null;
        }

        /**
         * Overloads getBidPaymentData(Placement). A bare null argument is ambiguous between the
         * two, so callers need a cast.
         */
        static Object getBidPaymentData(String arg0) {
            return null;
        }
    }
}
