package com.zalvetra.judicial.activity;

import android.app.Activity;

public class LiveActivity extends Activity {
}
