package com.zalvetra.judicial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
    @Test
    public void launcherShowsConfigThenOpensHome() throws Exception {
        MockWebServer server = TestSupport.serve("/api/config", "{\"msgCode\":\"001\",\"info\":{\"welcome\":\"欢迎\"}}");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TextView text = launcher.findViewById(R.id.tv_text);
        TestSupport.waitUntil(() -> text.getText().toString().equals("欢迎"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.getFragmentManager().findFragmentById(android.R.id.content));
        assertEquals(HomeFragment.class, main.getFragmentManager().findFragmentById(android.R.id.content).getClass());
        server.shutdown();
    }
}
