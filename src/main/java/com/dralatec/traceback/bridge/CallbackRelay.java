/*
 * Relays each event it receives to the connector three ways: delivered at once, then wrapped in
 * two DeferredCallback tasks, one with the async flag false and one with it true, each handed to
 * the connector's onCallbackReceived.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

final class CallbackRelay implements ResultListener
{
    final AdsConnector connector;

    CallbackRelay(final AdsConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onEvent(final String eventName, final List<Object> args) {
        AdsConnector.deliverEvent(this.connector, eventName, true, false, args);
        // The boolean given to onCallbackReceived matches the async flag stored in the task, so
        // the connector can tell the two copies apart.
        this.connector.onCallbackReceived(new DeferredCallback(this, eventName, false, args), false);
        this.connector.onCallbackReceived(new DeferredCallback(this, eventName, true, args), true);
    }
}
