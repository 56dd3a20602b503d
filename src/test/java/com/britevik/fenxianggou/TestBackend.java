package com.britevik.fenxianggou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

import standin.ShopServer;

/**
 * The tests' one way to the stand-in back end: starts it in-process on a free port (once per class loader), points the
 * app at it through the proxy setting, and waits for the app's requests.
 */
public final class TestBackend {
    private static ShopServer server;

    private TestBackend() {
    }

    /** The running stand-in, back in its seeded state, with the app pointed at it and the app's preferences cleared. */
    public static synchronized ShopServer start() {
        try {
            if (server == null) server = new ShopServer(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.store.reset();
        String port = String.valueOf(server.port());
        for (String p : new String[]{"http", "https"}) {
            System.setProperty(p + ".proxyHost", "127.0.0.1");
            System.setProperty(p + ".proxyPort", port);
        }
        System.setProperty("javax.net.ssl.trustStore", new File(server.dir, "trust.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        RuntimeEnvironment.getApplication().getSharedPreferences("fenxianggou", Context.MODE_PRIVATE).edit().clear().commit();
        return server;
    }

    /** Runs the main looper until no request is outstanding (callbacks included). */
    public static void idle() {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (AsyncRequestExecutor.INSTANCE.pending() == 0) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("requests still outstanding after 30 s");
    }
}
