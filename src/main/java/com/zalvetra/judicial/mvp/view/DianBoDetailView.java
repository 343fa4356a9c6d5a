/*
 * Free-class detail callbacks: the loaded class detail, and the feedback result passed with an
 * isClick flag that the caller supplies.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.FeedbackResult;
import com.zalvetra.judicial.bean.result.FreeClassDetailBean;

public interface DianBoDetailView extends BaseView {
    void showDianBoDetailtData(FreeClassDetailBean result);

    void showFeedBackResult(FeedbackResult result, boolean isClick);
}
