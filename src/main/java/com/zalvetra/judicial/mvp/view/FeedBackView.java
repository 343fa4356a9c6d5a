/*
 * Receives the BaseResult after FeedBackModel posts the feedback.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.BaseResult;

public interface FeedBackView extends BaseView {
    void showResult(BaseResult result);
}
