/*
 * Groups two bridges over the ironSource SDK, each a subclass whose getHandlers builds a map from
 * handler name to MethodHandler. Every handler takes its arguments from the script's list by
 * position, casts them to the SDK type the static expects, and returns that static's value. The
 * add and remove handlers return nothing to the script. ImpressionListenerProxy keeps its
 * listeners in one static list, so every proxy instance shares the same set.
 */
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
 * Its handlers are registered under the names IronSourceBridge$N: the names the scripts call them by are
 * not in the tree. The tree gives their statics' argument types only and
 * the stand-in SDK types have no members, so a static that would read an SDK object hands back
 * nothing (null); the impression proxy holds the app's impression-data listeners.
 */
abstract class IronSourceBridge extends AdBridge {

    /**
     * Tag and agent pass straight to AdBridge; subclasses add only their handler maps.
     */
    IronSourceBridge(String tag, IAgent agent) {
        super(tag, agent);
    }

    /**
     * Its three handlers add to, remove from, or ignore the shared static listener list.
     */
    static final class ImpressionListenerProxy extends IronSourceBridge {

        /** The app's impression-data listeners the proxy holds. */
        static final List<ImpressionDataListener> LISTENERS = new ArrayList<>();

        ImpressionListenerProxy(String tag, IAgent agent) {
            super(tag, agent);
        }

        @Override
        final Map<String, MethodHandler> getHandlers() {
            // A new HashMap is built on each call, so changing the returned map never affects a
            // later call.
            Map<String, MethodHandler> handlers = new HashMap<>();
            // Map lookups match the exact key string, so a renamed key no longer matches a lookup
            // made with the old string.
            handlers.put("IronSourceBridge$ImpressionListenerProxy$1", new MethodHandler() {
                @Override
                public final Object call(List<Object> p, ResultListener rl) {
                    // A null argument casts without error and is added to the list as null.
                    IronSourceBridge.ImpressionListenerProxy.setListener((ImpressionDataListener)p.get(0));
                    // The call has no value to report, so the script receives null.
                    return null;
                }
            });
            handlers.put("IronSourceBridge$ImpressionListenerProxy$3", new MethodHandler() {
                @Override
                public final Object call(List<Object> p, ResultListener rl) {
                    // Removal drops only the first equal entry, so a listener added twice still
                    // stays listed once.
                    IronSourceBridge.ImpressionListenerProxy.removeListener((ImpressionDataListener)p.get(0));
                    return null;
                }
            });
            handlers.put("IronSourceBridge$ImpressionListenerProxy$5", new MethodHandler() {
                @Override
                public final Object call(List<Object> p, ResultListener rl) {
                    // The handler returns calculatePurchase's value as it is, which is null.
                    return IronSourceBridge.ImpressionListenerProxy.calculatePurchase((ImpressionData)p.get(0));
                }
            });
            return handlers;
        }

        /**
         * There is no duplicate check: adding the same listener twice keeps two entries.
         */
        static void setListener(ImpressionDataListener arg0) {
            LISTENERS.add(arg0);
        }

        /**
         * Matching uses equals, and removing a listener that is not listed changes nothing.
         */
        static void removeListener(ImpressionDataListener arg0) {
            LISTENERS.remove(arg0);
        }

        /**
         * The impression argument is not read.
         */
        static Object calculatePurchase(ImpressionData arg0) {
            return null;
        }
    }

    /**
     * Seven handlers, each a thin wrapper over one static below, and every static returns null.
     */
    static final class IronSourceHelper extends IronSourceBridge {

        IronSourceHelper(String tag, IAgent agent) {
            super(tag, agent);
        }

        @Override
        final Map<String, MethodHandler> getHandlers() {
            Map<String, MethodHandler> handlers = new HashMap<>();
            // Handlers $10 and $8 both call getBidPaymentData overloads, and the cast (Placement
            // or String) picks the overload at compile time.
            handlers.put("IronSourceBridge$IronSourceHelper$10", new MethodHandler() {
                @Override
                public final Object call(List<Object> p, ResultListener rl) {
                    return IronSourceBridge.IronSourceHelper.getBidPaymentData((Placement)p.get(0));
                }
            });
            handlers.put("IronSourceBridge$IronSourceHelper$12", new MethodHandler() {
                @Override
                public final Object call(List<Object> p, ResultListener rl) {
                    return IronSourceBridge.IronSourceHelper.getBidPaymentData2((IronSourceBannerLayout)p.get(0));
                }
            });
            handlers.put("IronSourceBridge$IronSourceHelper$14", new MethodHandler() {
                @Override
                public final Object call(List<Object> p, ResultListener rl) {
                    return IronSourceBridge.IronSourceHelper.getBidPaymentData3((RewardedVideoHelper)p.get(0));
                }
            });
            handlers.put("IronSourceBridge$IronSourceHelper$15", new MethodHandler() {
                @Override
                public final Object call(List<Object> p, ResultListener rl) {
                    // The first argument must be a Context or null, or the cast throws.
                    return IronSourceBridge.IronSourceHelper.getBidPaymentData4((Context)p.get(0));
                }
            });
            handlers.put("IronSourceBridge$IronSourceHelper$3", new MethodHandler() {
                @Override
                public final Object call(List<Object> p, ResultListener rl) {
                    // No argument is read, so even an empty list works; the same holds for handler
                    // $7.
                    return IronSourceBridge.IronSourceHelper.getInfo();
                }
            });
            handlers.put("IronSourceBridge$IronSourceHelper$7", new MethodHandler() {
                @Override
                public final Object call(List<Object> p, ResultListener rl) {
                    return IronSourceBridge.IronSourceHelper.getBidPaymentData5();
                }
            });
            handlers.put("IronSourceBridge$IronSourceHelper$8", new MethodHandler() {
                @Override
                public final Object call(List<Object> p, ResultListener rl) {
                    return IronSourceBridge.IronSourceHelper.getBidPaymentData((String)p.get(0));
                }
            });
            return handlers;
        }

        /**
         * This overloads the String version below, and both return null without reading the
         * argument.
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

        static Object getBidPaymentData(String arg0) {
            return null;
        }
    }
}
