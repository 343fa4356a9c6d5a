/*
 * Common view contract: show or cancel a progress indicator, and report an error message.
 */
package com.zalvetra.judicial.base;

/**
 * 所有 MVP 视图共有的方法：进度框与错误提示。
 */
public interface BaseView {
    void showProgress(String msg, boolean cancelable);

    void cancleProgress();

    void onError(String msg);
}
