/*
 * Buffers analytics events in memory and in CacheStore under the events cache key, and hands them
 * to a FlushListener for sending. addEvent asks for a flush once five events are in memory. The
 * listener receives the in-memory events followed by the cached ones. onSendFailure moves the
 * buffer into the cache and retries until the third failure, then records a fail_send_event
 * instead. Crash events are kept apart under their own key. None of these methods are
 * synchronized.
 */
package com.fenlania.internal.analytics;

import com.fenlania.internal.SdkCore;
import com.fenlania.internal.util.CacheStore;
import com.fenlania.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class EventManager
{
    /**
     * Only the in-memory list counts toward this threshold, not the cached events.
     */
    private static final int FLUSH_THRESHOLD = 5;
    /**
     * When the cached list grows past 20 events, mergeCache discards it and records a clean_cache
     * event in its place.
     */
    private static final int MAX_CACHED_EVENTS = 20;
    private static final int MAX_FAILURES = 3;

    /**
     * Counts onSendFailure calls since the last clear(). Nothing else resets it.
     */
    private int failureCount = 0;

    private final ArrayList<AnalyticsEvent> events;
    private FlushListener flushListener;

    public EventManager()
    {
        events = new ArrayList<>();
    }

    /**
     * Empties both the in-memory buffer and the cached list, and resets the failure count.
     */
    public void clear()
    {
        events.clear();
        CacheStore.save("events_cache_key", null);
        failureCount = 0;
    }

    public void addEvent(AnalyticsEvent event)
    {
        // Flushing does not empty the buffer. For example, the fifth add triggers onFlush, and a
        // sixth add triggers it again with all six events.
        events.add(event);
        if (events.size() >= FLUSH_THRESHOLD)
        {
            if (flushListener != null) {
                flushListener.onFlush(getPendingEvents());
            } else {
                Logger.error("No flush callback was attached to the event manager");
            }
        }
    }

    public void setFlushListener(FlushListener flushListener) { this.flushListener = flushListener; }

    /**
     * The buffer is merged into the cache first, so the retry's getPendingEvents sees everything.
     * Failures 1 and 2 re-flush. The third and any later failure adds fail_send_event and only
     * caches it, without flushing.
     */
    public void onSendFailure()
    {
        mergeCache();
        failureCount++;
        if (failureCount < MAX_FAILURES)
        {
            if (flushListener != null) {
                flushListener.onFlush(getPendingEvents());
            } else {
                Logger.error("No flush callback was attached to the event manager");
            }
        } else
        {
            // The new event goes into the buffer that mergeCache just emptied and is cached right
            // away, so it goes out with the next flush. The SdkCore singleton must already hold a
            // context.
            AnalyticsEvent event = (new EventBuilder(AnalyticsEvent.FAIL_SEND_EVENT_NAME,
                    SdkCore.getInstance(), SdkCore.getInstance().getContext())).build();

            events.add(event);
            mergeCache();
        }
    }

    public void cacheCrash(AnalyticsEvent event)
    {
        // A null event skips the type check and is passed on to the save.
        if(event != null && event.getEventType() != AnalyticsEvent.TYPE_CRASH)
        {
            Logger.error("Trying to cache a non crash event");
            return;
        }

        CacheStore.save("crash", event);
    }

    public void mergeCache()
    {
        // The load is typed by the buffer's runtime class, ArrayList.
        List<AnalyticsEvent> analyticsEvents = CacheStore.load("events_cache_key", events.getClass());
        if(analyticsEvents != null)
        {
            // For example, 21 cached events are wiped and replaced by a single clean_cache event,
            // so those 21 are never sent. With 20 or fewer, the cached events are appended after
            // the in-memory ones.
            if(analyticsEvents.size() > MAX_CACHED_EVENTS) {
                CacheStore.save("events_cache_key", null);

                AnalyticsEvent event = (new EventBuilder(AnalyticsEvent.CLEAN_CACHE_EVENT_NAME,
                        SdkCore.getInstance(), SdkCore.getInstance().getContext())).build();

                events.add(event);
            } else
            {
                events.addAll(analyticsEvents);
            }
        }

        // Writes the combined list back and empties memory. When both are empty, the cache is left
        // unchanged.
        if(events.size() > 0) {
            CacheStore.save("events_cache_key", events);
            events.clear();
        }
    }

    /**
     * Returns a new list with in-memory events first, then cached ones. Nothing is removed here;
     * only clear() empties both stores.
     */
    public List<AnalyticsEvent> getPendingEvents()
    {
        List<AnalyticsEvent> pendingEvents = new ArrayList<>(events);

        List<AnalyticsEvent> analyticsEvents = CacheStore.load("events_cache_key", events.getClass());
        if(analyticsEvents != null)
        {
            pendingEvents.addAll(analyticsEvents);
        }

        return pendingEvents;
    }

    public AnalyticsEvent getCrashEvent() {
        return CacheStore.load("crash", AnalyticsEvent.class);
    }

    public interface FlushListener {
        void onFlush(List<AnalyticsEvent> events);
    }
}
