/*
 * Keeps a process-wide record of the views seen on screen and tells registered ViewListenerSource
 * objects when a view appears or disappears. On each frame, the FrameDispatcher callback compares
 * ListenerAccess.findAllViews with the views already known, reporting new views first and then the
 * ones that are gone. The frame callback is attached when a listener is added and detached once
 * the listener list becomes empty. Each new listener is first replayed every view already known,
 * on the main thread.
 */
package com.dralatec.traceback.bridge;

import android.view.View;

import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

public final class ViewTracker {

    /**
     * Views that have been reported as appeared but not yet as disappeared; only the frame
     * callback changes this list.
     */
    private List<View> attachedViews = new ArrayList<View>();
    /**
     * Scratch list used within one frame to collect known views that are no longer present; it is
     * empty between frames.
     */
    private List<View> pendingViews = new ArrayList<View>();
    private List<ViewListenerSource> listeners = new ArrayList<ViewListenerSource>();
    private FrameListener viewChangeListener;
    private static ViewTracker instance;

    private ViewTracker() {
        final ViewTracker tracker = this;
        this.viewChangeListener = new FrameListener() {
            @Override
            public final void onFrame() {
                List<View> currentViews = ListenerAccess.findAllViews();
                tracker.pendingViews.clear();
                // Starts from every known view and strikes out each one still present, leaving the
                // ones that vanished. For example, known [A, B] and current [B, C] leave [A],
                // while C is added and reported as appeared.
                tracker.pendingViews.addAll(tracker.attachedViews);

                for (int i = 0; i < currentViews.size(); i++) {
                    View view = currentViews.get(i);
                    tracker.pendingViews.remove(view);
                    if (!tracker.attachedViews.contains(view)) {
                        tracker.attachedViews.add(view);
                        tracker.notifyViewAppeared(view);
                    }
                }

                for (int i = 0; i < tracker.pendingViews.size(); i++) {
                    View view = tracker.pendingViews.get(i);
                    tracker.attachedViews.remove(view);
                    // Disappearances are reported only after all appearances from the same frame.
                    tracker.notifyViewDisappeared(view);
                }

                tracker.pendingViews.clear();
            }
        };
    }

    /**
     * Synchronized so that concurrent first callers share one instance.
     */
    public static synchronized ViewTracker getInstance() {
        if (instance == null) {
            instance = new ViewTracker();
        }
        return instance;
    }

    public final void addListener(ViewListenerSource listener) {
        synchronized (this) {
            listeners.add(listener);
        }

        // Registers the shared frame callback on every add; it is removed only when the listener
        // list becomes empty.
        FrameDispatcher.getInstance().addListener(viewChangeListener);

        final ViewTracker tracker = this;
        final ViewListenerSource listener2 = listener;
        // Replays the views already known to the new listener, so it starts in step with the views
        // seen so far.
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                for (View view : tracker.attachedViews) {
                    listener2.onViewAppeared(view);
                }
            }
        });
    }

    public final void removeListener(ViewListenerSource listener) {
        synchronized (this) {
            listeners.remove(listener);
            // Checked even when listener was not in the list, so removing an unknown listener
            // while the list is empty still detaches the frame callback.
            if (listeners.size() == 0) {
                FrameDispatcher.getInstance().removeListener(viewChangeListener);
            }
        }
    }

    private synchronized void notifyViewAppeared(View view) {
        for (ViewListenerSource listener : listeners) {
            listener.onViewAppeared(view);
        }
    }

    private synchronized void notifyViewDisappeared(View view) {
        for (ViewListenerSource listener : listeners) {
            listener.onViewDisappeared(view);
        }
    }
}
