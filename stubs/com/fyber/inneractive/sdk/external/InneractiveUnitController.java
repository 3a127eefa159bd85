// Stand-in for the Fyber Marketplace (Inneractive) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.fyber.inneractive.sdk.external;

public class InneractiveUnitController {
    public static class AdDisplayError {
    }

    public interface EventsListener {
    }

    public static class EventsListenerAdapter {
    }

    public InneractiveContentController getSelectedContentController() {
        return null;
    }
}
