/*
 * Checks that the launcher shows the welcome text and then starts MainActivity, both when the
 * config request succeeds and when it fails. launch serves the given routes, waits for the single
 * request and the expected text, then advances the looper 1500 ms so the delayed start fires. It
 * returns the intent the launcher started, which the tests inspect.
 */
package com.zalvetra.judicial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalvetra.judicial.activity.LauncherActivity;
import com.zalvetra.judicial.activity.MainActivity;
import com.zalvetra.judicial.fragment.HomeFragment;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Opens the launcher against the given routes, waits for it to show the text and returns what it starts after its delay. */
    private Intent launch(String shown, String... routes) throws Exception {
        MockWebServer server = TestSupport.serve(routes);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TextView text = launcher.findViewById(R.id.tv_text);
        // Both must hold: exactly one request reached the server, and the label shows the expected
        // text.
        TestSupport.waitUntil(() -> server.getRequestCount() == 1 && text.getText().toString().equals(shown));
        // Advancing the clock 1500 ms lets the launcher's delayed start run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        server.shutdown();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void launcherShowsConfigThenOpensHome() throws Exception {
        Intent next = launch("欢迎", "/api/config", "{\"msgCode\":\"001\",\"info\":{\"welcome\":\"欢迎\"}}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home screen is a HomeFragment placed in android.R.id.content.
        assertEquals(HomeFragment.class, main.getFragmentManager().findFragmentById(android.R.id.content).getClass());
    }

    @Test
    public void launcherOpensHomeAlsoWhenTheConfigFails() throws Exception {
        // With no routes, /api/config gets a 404, and the label keeps 法考学习 while the launcher
        // still opens home.
        Intent next = launch("法考学习");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
