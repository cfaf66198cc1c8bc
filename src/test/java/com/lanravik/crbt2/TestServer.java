package com.lanravik.crbt2;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.net.InetAddress;
import java.util.concurrent.Callable;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The CRBT server played by the test, at the address the app's setting names.
 */
class TestServer {

    static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"),
                HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.crbt_server_url)).port());
        return server;
    }

    /**
     * Runs the main looper until done says so, for up to millis milliseconds.
     */
    static void await(Callable<Boolean> done, int millis) throws Exception {
        // Gives up silently after millis / 10 rounds of 10 ms (500 rounds for 5000), which leaves
        // failure to the caller's assertions.
        for (int i = 0; i < millis / 10 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
