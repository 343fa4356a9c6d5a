/*
 * Hosts HomeFragment as the whole content view.
 */
package com.zalvetra.judicial.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalvetra.judicial.fragment.HomeFragment;

/**
 * Holds the home screen.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation. After a restore the framework recreates the
        // one already added, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
