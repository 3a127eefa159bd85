package com.dralatec.traceback.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dralatec.traceback.DralatecConfig;
import com.dralatec.traceback.DralatecSdkInitError;
import com.dralatec.traceback.DralatecSdkInitListener;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

/** Starts each test from a fresh SDK (its singletons are kept across tests by the sandbox) against a stub server, and records what the listeners hear. */
final class SdkTestSupport {
    /**
     * Copy-on-write, because listeners may note off the main thread while the test reads the list.
     */
    final List<String> heard = new CopyOnWriteArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    SdkServer server;

    SdkTestSupport() throws Exception {
        // each test has its own server, maybe on a port an earlier one had: no connection is kept for reuse
        System.setProperty("http.keepAlive", "false");
        // Clearing the instance fields makes the next getInstance build a new SDK and locator.
        // This must happen before any sdk() call.
        clear(DralatecTracebackImpl.class);
        clear(ServiceLocator.class);
    }

    private static void clear(Class<?> singleton) throws Exception {
        Field field = singleton.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    SdkTestSupport withServer(String config) throws Exception {
        server = new SdkServer(0, config).start();
        // Set after start, so the address includes the port the server got.
        System.setProperty(DelimitedName.BASE_ADDRESS_PROPERTY, server.baseAddress());
        return this;
    }

    /** A configuration whose three listeners note what they hear and whether it came on the main thread. */
    DralatecConfig.Builder listening() {
        return new DralatecConfig.Builder()
                .setDralatecSdkInitListener(new DralatecSdkInitListener() {
                    @Override
                    public void onSuccess() {
                        note("onSuccess");
                    }

                    @Override
                    public void onFailed(DralatecSdkInitError error, String message) {
                        note("onFailed " + error);
                    }
                })
                .setInitListener(success -> note("onInitFinished " + success))
                .setSdkConfigListener(() -> note("onSdkConfigured"));
    }

    void note(String what) {
        // The suffix is empty only on the main looper. Exact strings the tests wait for therefore
        // match only calls heard on the main thread.
        heard.add(what + (Looper.myLooper() == Looper.getMainLooper() ? "" : " (off the main thread)"));
    }

    DralatecTracebackImpl sdk() {
        return DralatecTracebackImpl.getInstance();
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each pass runs the posted main-thread work and then checks. The 10 ms sleep lets
        // background threads move on.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs the main looper for a while, so that work under way gets done. */
    static void idleFor(long millis) throws InterruptedException {
        // There is no early exit; the looper is run for the whole time given.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    boolean awaitHeard(String what) throws InterruptedException {
        return await(() -> heard.contains(what));
    }

    /** Starts the SDK and waits for its start-up to finish. */
    void start(String appKey) throws InterruptedException {
        sdk().initialize(app, appKey, listening().build());
        // The note has no suffix only on the main thread, so this also requires start-up to finish
        // there.
        if (!await(() -> heard.contains("onInitFinished true"))) {
            throw new AssertionError("start-up did not finish: " + heard);
        }
    }

    void stop() {
        // A test may never have started a server.
        if (server != null) {
            server.stop();
        }
        // Cleared even without a server, since some tests set the property directly.
        System.clearProperty(DelimitedName.BASE_ADDRESS_PROPERTY);
    }
}
