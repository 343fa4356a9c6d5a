package com.zalvetra.judicial;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zalvetra.judicial.http.Urls;
import com.zalvetra.judicial.utils.TGConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Shared by the tests: a MockWebServer that the app's base URL points at, waiting, logging in. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Serves each body at its path ("/api/config", ...); any other path gets 404. */
    public static MockWebServer serve(String... pathsAndBodies) throws IOException {
        final Map<String, String> routes = new HashMap<>();
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            routes.put(pathsAndBodies[i], pathsAndBodies[i + 1]);
        }
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = routes.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        Urls.BASE_URL = server.url("/").toString();
        return server;
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The server's next request, running the main looper while it waits (at most 20 s). */
    public static RecordedRequest take(MockWebServer server) throws Exception {
        final RecordedRequest[] request = new RecordedRequest[1];
        waitUntil(() -> (request[0] = server.takeRequest(10, TimeUnit.MILLISECONDS)) != null);
        return request[0];
    }

    /** Clicks and runs the main looper, which also re-enables ButterKnife's debounced clicks. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void login() {
        TGConfig.setIsLogin(true);
        TGConfig.setUserID(7);
        TGConfig.setMobile("13800000000");
    }
}
