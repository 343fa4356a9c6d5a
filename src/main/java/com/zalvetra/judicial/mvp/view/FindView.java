/*
 * Receives the live-time data that FindModel.getLiveTime loads.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.LiveTimeBean;

public interface FindView extends BaseView {
    void showLiveTime(LiveTimeBean result);
}
