/*
 * Gives scripts fourteen named handlers over the Amazon bidding SDK's DTBAdResponse and DTBAdSize
 * objects, in the map that getHandlers builds. Each handler reads its arguments by position, casts
 * them to the parameter types of one static method and returns that static's result. Every static
 * here returns null, so every handler gives the script null whatever it is passed. No state is
 * kept between calls: the map and its handler objects are made anew on each getHandlers call.
 */
package com.dralatec.traceback.bridge;

import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.dralatec.traceback.IAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge of the Amazon DTB (bidding) SDK: AmazonAdsProvider handles the ad SDK, this one its DTBAdResponse and DTBAdSize objects.
 * Its handlers are registered under the names AmazonDtbAdapter$N: the names the scripts call them by are
 * not in the tree. The tree gives their statics' argument types only and
 * the stand-in SDK types have no members, so a static that would read an SDK object hands back
 * nothing (null) and one that would set a listener on it sets nothing.
 */
final class AmazonDtbAdapter extends AdBridge {

    /**
     * The tag and agent go straight to AdBridge; AmazonDtbNetwork passes its own key as the tag.
     */
    AmazonDtbAdapter(String tag, IAgent agent) {
        super(tag, agent);
    }

    /**
     * A new HashMap is built and filled on every call, so a caller that changes the returned map
     * does not change what the next caller gets; the keys are distinct, so no put replaces
     * another.
     */
    @Override
    final Map<String, MethodHandler> getHandlers() {
        Map<String, MethodHandler> handlers = new HashMap<>();
        // Needs at least two arguments, a DTBAdResponse at index 0 and a DTBAdSize at index 1; a
        // shorter list throws IndexOutOfBoundsException and a wrong type throws ClassCastException
        // before the static runs.
        handlers.put("AmazonDtbAdapter$1", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                // A null element passes the cast, since casting null always succeeds, so null
                // reaches the static as that argument.
                return AmazonDtbAdapter.access$18900((DTBAdResponse)(args.get(0)), (DTBAdSize)(args.get(1)));
            }
        });
        // This handler and the one named AmazonDtbAdapter$5 read no arguments, so any list, even
        // an empty one, is accepted.
        handlers.put("AmazonDtbAdapter$13", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$11800();
            }
        });
        // The handlers that take a single DTBAdResponse read only index 0; any further elements in
        // the list are ignored.
        handlers.put("AmazonDtbAdapter$16", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$16300((DTBAdResponse)(args.get(0)));
            }
        });
        handlers.put("AmazonDtbAdapter$17", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$14800((DTBAdResponse)(args.get(0)));
            }
        });
        handlers.put("AmazonDtbAdapter$18", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$18600((DTBAdResponse)(args.get(0)));
            }
        });
        handlers.put("AmazonDtbAdapter$19", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$18500((DTBAdResponse)(args.get(0)));
            }
        });
        // This handler and those named AmazonDtbAdapter$3, $4 and $8 take a DTBAdSize at index 0
        // instead.
        handlers.put("AmazonDtbAdapter$2", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$19200((DTBAdSize)(args.get(0)));
            }
        });
        handlers.put("AmazonDtbAdapter$20", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$13200((DTBAdResponse)(args.get(0)));
            }
        });
        handlers.put("AmazonDtbAdapter$22", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$18800((DTBAdResponse)(args.get(0)));
            }
        });
        handlers.put("AmazonDtbAdapter$23", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$18700((DTBAdResponse)(args.get(0)));
            }
        });
        handlers.put("AmazonDtbAdapter$3", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$19100((DTBAdSize)(args.get(0)));
            }
        });
        handlers.put("AmazonDtbAdapter$4", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$19000((DTBAdSize)(args.get(0)));
            }
        });
        handlers.put("AmazonDtbAdapter$5", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$7800();
            }
        });
        handlers.put("AmazonDtbAdapter$8", new MethodHandler() {
            @Override
            public final Object call(List<Object> args, ResultListener resultListener) {
                return AmazonDtbAdapter.access$7000((DTBAdSize)(args.get(0)));
            }
        });
        return handlers;
    }

    /**
     * Package-private statics that ignore their arguments and return null; they are reached only
     * through the handlers above.
     */
    static Object access$18900(DTBAdResponse arg0, DTBAdSize arg1) {
        return null;
    }

    static Object access$11800() {
        return null;
    }

    static Object access$16300(DTBAdResponse arg0) {
        return null;
    }

    static Object access$14800(DTBAdResponse arg0) {
        return null;
    }

    static Object access$18600(DTBAdResponse arg0) {
        return null;
    }

    static Object access$18500(DTBAdResponse arg0) {
        return null;
    }

    static Object access$19200(DTBAdSize arg0) {
        return null;
    }

    static Object access$13200(DTBAdResponse arg0) {
        return null;
    }

    static Object access$18800(DTBAdResponse arg0) {
        return null;
    }

    static Object access$18700(DTBAdResponse arg0) {
        return null;
    }

    static Object access$19100(DTBAdSize arg0) {
        return null;
    }

    static Object access$19000(DTBAdSize arg0) {
        return null;
    }

    static Object access$7800() {
        return null;
    }

    static Object access$7000(DTBAdSize arg0) {
        return null;
    }
}
