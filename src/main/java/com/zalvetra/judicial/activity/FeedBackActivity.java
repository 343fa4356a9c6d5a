package com.zalvetra.judicial.activity;

import android.app.Activity;

public class FeedBackActivity extends Activity {
}
