package com.zalvetra.judicial.activity;

import android.app.Activity;

public class ViewPagerActivity extends Activity {
}
