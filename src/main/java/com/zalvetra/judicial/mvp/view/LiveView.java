/*
 * Live screen callbacks for the feedback result and the parsed MultipleResult; sendUserPhone's
 * String reply has none.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.MultipleResult;

public interface LiveView extends BaseView {
    void showFeedBackResult(BaseResult result);

    void showLiveMultiple(MultipleResult result);
}
