// Stand-in for the Smaato SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.smaato.sdk.core.ad;

import com.smaato.sdk.core.util.StateMachine;
import java.util.ArrayList;
import java.util.List;

public class AdInteractor {
    private final List<StateMachine.Listener> stateListeners = new ArrayList<>();

    /**
     * Never notified here, unlike Smaato.
     */
    public void addStateListener(StateMachine.Listener listener) {
        stateListeners.add(listener);
    }
}
