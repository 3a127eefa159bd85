/*
 * Rebroadcasts each tracked event's JSON through EventBroadcaster under a fixed event key, using
 * the implementation's context; InitRunnable adds it to the event tracker only in test mode or
 * when event listening is on.
 */
package com.dralatec.traceback.bridge;


import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

class EventPoster implements EventReceiver {
    
    private InitRunnable owner;
    
    EventPoster(InitRunnable paramInitRunnable)
    {
        this.owner = paramInitRunnable;
    }
    
    @Override
    public void onEventReceived(JSONObject paramJSONObject) throws UnsupportedEncodingException
    {
        EventBroadcaster.sendEvent(DralatecTracebackImpl.getContext(this.owner.impl), StringTable.EVENT_KEY, paramJSONObject);
    }
}
