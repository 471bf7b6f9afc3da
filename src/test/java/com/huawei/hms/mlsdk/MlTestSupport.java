/*
 * Shared test helpers. They initialise the application, start local HTTP servers, and set
 * GrsUtils.URL_PROPERTY so the library's cloud calls reach those servers. They also block until
 * async tasks finish. The URL property is a process-wide system property, so the server started
 * last wins, and a test that clears it affects later calls in the same run.
 */
package com.huawei.hms.mlsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLException;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.CloudMlServer;
import unnamed.ResultTask;

/** Helpers shared by the analyzer tests. */
public final class MlTestSupport {

    /**
     * Calling this again with an existing appId replaces that app's setting; tests use this to
     * change the key an already created analyzer sends.
     */
    public static MLApplication app(String appId, String apiKey, String fingerprint) {
        return MLApplication.initialize(RuntimeEnvironment.getApplication(),
                new MLApplicationSetting(appId, apiKey, "unnamed.test", fingerprint));
    }

    /** Starts the cloud stand-in, accepting API key "key", and points the cloud URL setting at it. */
    public static CloudMlServer startCloud() throws IOException {
        CloudMlServer cloud = new CloudMlServer("key");
        System.setProperty(GrsUtils.URL_PROPERTY, cloud.url());
        return cloud;
    }

    /** Waits for the task, running the main thread's queue where its listeners may be called. */
    public static <T> ResultTask<T> await(ResultTask<T> task) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        task.addOnCompleteListener(t -> done.set(true));
        // At most 1000 rounds of idling the main looper plus a 10 ms sleep, roughly ten seconds,
        // before the assertion below fails.
        for (int i = 0; i < 1000 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.get());
        return task;
    }

    public static int errorCode(ResultTask<?> task) throws InterruptedException {
        await(task);
        assertFalse(task.isSuccessful());
        // Assumes every failure is an MLException; any other type ends the test with a
        // ClassCastException.
        return ((MLException) task.getException()).getErrCode();
    }

    /**
     * A loopback server that answers every request with answer[0] as the status and answer[1] as the
     * body, and that the cloud URL setting points at.
     */
    public static HttpServer cannedServer(String[] answer) throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // answer is read on every request, so callers can change the status and body between
            // calls without restarting the server.
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(GrsUtils.URL_PROPERTY, "http://localhost:" + server.getAddress().getPort());
        return server;
    }
}
