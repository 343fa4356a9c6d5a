/*
 * Receives the open-class list that LiveClassModel.getLiveClass loads for a directory.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.LiveClassResult;

public interface LiveClassView extends BaseView {
    void showLiveClass(LiveClassResult result);
}
