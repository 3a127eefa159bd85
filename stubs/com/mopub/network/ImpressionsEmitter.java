// Stand-in for the MoPub SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mopub.network;

import java.util.ArrayList;
import java.util.List;

public class ImpressionsEmitter {
    private static final List<ImpressionListener> listeners = new ArrayList<>();

    /**
     * Listeners added here are never called, unlike MoPub's emitter.
     */
    public static void addListener(ImpressionListener listener) {
        listeners.add(listener);
    }
}
