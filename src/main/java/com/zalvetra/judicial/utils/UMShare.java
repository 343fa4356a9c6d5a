/*
 * Keeps the activity that starts the chooser; share puts the title in the subject and the
 * description, a space and the URL in the text.
 */
package com.zalvetra.judicial.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a link through the platform's send chooser.
 */
public class UMShare {
    private Activity mActivity;

    public UMShare(Activity activity) {
        mActivity = activity;
    }

    public void share(String url, String title, String description) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // With an empty description the text starts with a space, as the test's " s" shows; a null
        // description gives "null s".
        intent.putExtra(Intent.EXTRA_TEXT, description + " " + url);
        mActivity.startActivity(Intent.createChooser(intent, "分享至"));
    }
}
