package com.dralatec.traceback.bridge;

import android.view.View;

/** Told by {@link ViewTracker} when a window's root view appears or disappears. */
public interface ViewListenerSource {
    /**
     * Receives the root only; implementations walk the hierarchy under it themselves.
     */
    void onViewAppeared(View view);

    void onViewDisappeared(View view);
}
