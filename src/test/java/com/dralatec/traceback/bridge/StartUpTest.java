package com.dralatec.traceback.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Jobs 1 to 3: initialize with a bad key or user, start-up against the server (and without it), shutdown. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private SdkTestSupport support;

    @Before
    public void setUp() throws Exception {
        // No server is started here; each test points the SDK at its own address or at none.
        support = new SdkTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
        // Cleared so the short timeout set by one test does not carry into the others.
        System.clearProperty(ServiceLocator.LOAD_TIMEOUT_PROPERTY);
    }

    @Test
    public void anEmptyAppKeyOrAMissingUserFailsOnTheMainThread() throws Exception {
        support.sdk().initialize(support.app, "", support.listening().build());
        assertTrue(support.awaitHeard("onInitFinished false"));
        // The exact list: one failure, then init finished false, both on the main thread, no
        // success, in this order.
        assertEquals(Arrays.asList("onFailed ILLEGAL_APP_KEY", "onInitFinished false"), support.heard);

        support.heard.clear();
        // A valid key does not help: an empty user id also fails.
        support.sdk().initialize(support.app, "key", support.listening().setUserId("").build());
        assertTrue(support.awaitHeard("onInitFinished false"));
        assertEquals(Arrays.asList("onFailed ILLEGAL_USER_ID", "onInitFinished false"), support.heard);
    }

    @Test
    public void startUpLoadsTheAppsConfigurationAndReportsSuccess() throws Exception {
        support.withServer(SdkServer.DEFAULT_CONFIG);
        support.sdk().initialize(support.app, "app-key-1", support.listening().build());

        assertTrue(support.awaitHeard("onInitFinished true"));
        assertTrue(support.awaitHeard("onSuccess"));
        assertTrue(support.heard.contains("onSdkConfigured"));
        // Start-up makes exactly one GET, to the app key's path.
        assertEquals(Arrays.asList("/app-key-1"), support.server.gets());
        assertEquals(0, support.heard.stream().filter(h -> h.startsWith("onFailed")).count());
    }

    @Test
    public void withTheServerDownStartUpFailsForWantOfNetwork() throws Exception {
        int closedPort;
        // A free port is taken and its socket closed, so nothing listens there and connections are
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(DelimitedName.BASE_ADDRESS_PROPERTY, "http://127.0.0.1:" + closedPort);
        support.sdk().initialize(support.app, "app-key-1", support.listening().build());

        assertTrue(support.awaitHeard("onInitFinished false"));
        // A refused connection is reported as no network.
        assertTrue(support.heard.contains("onFailed NO_NETWORK_CONNECTION"));
        assertFalse(support.heard.contains("onSuccess"));
    }

    @Test
    public void aServerThatNeverAnswersTimesTheLoadOut() throws Exception {
        // The socket stays open but never accepts, so the load gets no answer and hits the
        // timeout.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty(DelimitedName.BASE_ADDRESS_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            System.setProperty(ServiceLocator.LOAD_TIMEOUT_PROPERTY, "300");
            support.sdk().initialize(support.app, "app-key-1", support.listening().build());

            assertTrue(support.awaitHeard("onFailed CONFIG_LOAD_TIMEOUT"));
        }
    }

    @Test
    public void afterShutdownInitializeFailsAsShutDown() throws Exception {
        support.withServer(SdkServer.DEFAULT_CONFIG);
        support.start("app-key-1");
        support.sdk().shutdown();
        // Cleared so only the second initialize's notes are checked.
        support.heard.clear();

        support.sdk().initialize(support.app, "app-key-1", support.listening().build());
        assertTrue(support.awaitHeard("onFailed SDK_WAS_SHUTDOWN"));
        assertTrue(support.heard.contains("onInitFinished false"));
    }
}
