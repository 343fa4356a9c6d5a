/*
 * Small stand-in for com.youth.banner (ImageLoader), which Maven Central doesn't serve. It has only
 * the members this app calls, written for this project.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
