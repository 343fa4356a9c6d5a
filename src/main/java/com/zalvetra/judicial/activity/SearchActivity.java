package com.zalvetra.judicial.activity;

import android.app.Activity;

public class SearchActivity extends Activity {
}
