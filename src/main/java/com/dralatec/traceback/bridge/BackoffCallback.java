/*
 * Turns a stored-record count into a scheduled sync. A DelayedSyncTask is posted with zero delay
 * when the batch is full or an immediate sync was asked for; otherwise it waits the tracker's sync
 * delay.
 */
package com.dralatec.traceback.bridge;

final class BackoffCallback implements RecordStore.CountCallback {
    final EventTracker tracker;
    private boolean immediate;

    BackoffCallback(EventTracker tracker, boolean immediate) {
        this.tracker = tracker;
        this.immediate = immediate;
    }

    @Override
    public final void onCount(int count) {
        // Every pending callback on the handler is dropped first, so a new count replaces an
        // earlier scheduled sync instead of adding a second one.
        tracker.handler.removeCallbacksAndMessages(null);
        long timeout =
                !tracker.isBatchFull(count) && !immediate
                        ? tracker.getSyncDelay() : 0L;
        tracker.handler.postDelayed(new DelayedSyncTask(this), timeout);
    }
}
