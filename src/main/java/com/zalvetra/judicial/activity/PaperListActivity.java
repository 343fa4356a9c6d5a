package com.zalvetra.judicial.activity;

import android.app.Activity;

public class PaperListActivity extends Activity {
}
