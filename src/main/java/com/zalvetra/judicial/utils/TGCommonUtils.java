/*
 * Small Android helpers: a network check, a named folder in the app's files area, a foreground
 * test against the activity name TGApplication keeps, and the last path segment of a URL.
 */
package com.zalvetra.judicial.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zalvetra.judicial.base.TGApplication;

import java.io.File;

public class TGCommonUtils {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * The folder dirName under the app's external files folder (or its internal one), made if
     * missing.
     */
    public static File createPdfDir(Context context, String dirName) {
        // getExternalFilesDir returns null when external storage isn't available, and then the
        // internal files folder is used.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        // The result of mkdirs isn't checked; the File is returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * True when the resumed activity has the given simple class name.
     */
    public static boolean isForeground(Context context, String simpleClassName) {
        // Calling equals on the argument means a null resumed-activity name just compares false
        // and doesn't throw.
        return simpleClassName != null && simpleClassName.equals(TGApplication.getResumedActivity());
    }

    public static String getNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).getLastPathSegment();
    }
}
