/*
 * Shows a short, centred toast through the application context, so the caller needs no activity,
 * only a thread with a Looper.
 */
package com.zalvetra.judicial.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.zalvetra.judicial.base.TGApplication;

public class TGCustomToast {
    public static void showInCenter(String msg) {
        Toast toast = Toast.makeText(TGApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
