package com.zalvetra.judicial.activity;

import android.app.Activity;

public class CheckSmsCodeActivity extends Activity {
}
