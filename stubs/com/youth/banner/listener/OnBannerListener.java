/*
 * Small stand-in for com.youth.banner (OnBannerListener), which Maven Central doesn't serve. It has
 * only the members this app calls, written for this project.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
