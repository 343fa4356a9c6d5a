/*
 * Thin wrapper that writes an info-level line to Android's log.
 */
package com.zalvetra.judicial.utils;

import android.util.Log;

public class DebugUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
