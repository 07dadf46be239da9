package com.alvoro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Base of the tests that reach the backend stand-in: starts it once on 127.0.0.1 and points the
 * app's REST clients at it through their base-URL settings.
 */
public abstract class BackendTest {
    public static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty("alvoro.server.url", url);
        System.setProperty("alvoro.livecount.url", url);
    }

    /** Runs the main looper until the condition holds; replies arrive on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
