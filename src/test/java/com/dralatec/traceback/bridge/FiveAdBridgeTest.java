package com.dralatec.traceback.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdListener;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The FIVE bridge as the SDK and the scripts reach it: its handlers read the SDK's objects, and
 * the listener proxy its handler makes forwards each SDK callback to the app's listener and
 * reports it as an ad event.
 */
public class FiveAdBridgeTest {

    /**
     * Both lists are filled together by the script listener, so the i-th entry of eventArgs
     * belongs to the i-th event name.
     */
    private final List<String> events = new ArrayList<>();
    private final List<List<Object>> eventArgs = new ArrayList<>();
    private final ResultListener scriptListener = (name, args) -> {
        events.add(name);
        eventArgs.add(args);
    };

    @Test
    public void handlersReturnWhatTheyReadFromTheSdkObjects() {
        FiveAdConfig config = new FiveAdConfig();
        config.appId = "app-7";
        assertEquals("app-7", new AppIdFunction().call(Arrays.<Object>asList(config), scriptListener));

        FiveAdInterface ad = new FiveAdInterface();
        FiveAdListener appListener = recordingListener(new ArrayList<>());
        // Setting the listener returns null. The get below returns the very object that was set,
        // not a wrapper around it.
        assertEquals(null, new SetListenerFunction().call(Arrays.<Object>asList(ad, appListener), scriptListener));
        assertSame(appListener, new GetListenerFunction().call(Arrays.<Object>asList(ad), scriptListener));
    }

    @Test
    public void listenerProxyForwardsEachCallbackAndReportsTheAdEvent() {
        FiveAdAdapter bridge = new FiveAdAdapter("five", null);
        // The handlers are registered before dispatch looks one up by its name.
        bridge.registerHandlers();
        List<String> appCalls = new ArrayList<>();
        FiveAdListener appListener = recordingListener(appCalls);

        // The script wraps the app's listener through the bridge's handler (its name is a hidden
        // string: undecoded, it stands as its place in the table).
        Object proxy = bridge.dispatch("#405", Collections.<Object>singletonList(appListener), scriptListener, null);
        assertTrue(proxy instanceof FiveAdListener);
        // The proxy also implements ListenerWrapperMarker, which hands back the app's own
        // listener.
        assertSame(appListener, ((ListenerWrapperMarker) proxy).getListener());

        FiveAdInterface ad = new FiveAdInterface();
        FiveAdListener sdkSide = (FiveAdListener) proxy;
        sdkSide.onFiveAdLoad(ad);
        sdkSide.onFiveAdImpressionImage(ad);
        sdkSide.onFiveAdClick(ad);
        sdkSide.onFiveAdClose(ad);

        // Each SDK callback reaches the app's listener once, in the order made and under the same
        // method name.
        assertEquals(Arrays.asList("onFiveAdLoad", "onFiveAdImpressionImage", "onFiveAdClick", "onFiveAdClose"), appCalls);
        assertEquals(4, events.size());
        // Every reported event carries the proxy as its first argument and the SDK's ad object as
        // its second.
        for (List<Object> args : eventArgs) {
            assertSame(proxy, args.get(0));
            assertSame(ad, args.get(1));
        }
    }

    /**
     * A dynamic proxy that records only method names and returns null. It answers any
     * FiveAdListener callback without a hand-written class.
     */
    private static FiveAdListener recordingListener(List<String> calls) {
        InvocationHandler handler = (p, method, args) -> {
            calls.add(method.getName());
            return null;
        };
        return (FiveAdListener) Proxy.newProxyInstance(FiveAdListener.class.getClassLoader(),
                new Class<?>[]{FiveAdListener.class}, handler);
    }
}
