// Stand-in for the Fyber Marketplace (Inneractive) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.fyber.inneractive.sdk.external;

public class InneractiveContentController {
    public interface EventsListener {
    }

    private EventsListener eventsListener;

    public EventsListener getEventsListener() {
        return eventsListener;
    }

    public void setEventsListener(EventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }
}
