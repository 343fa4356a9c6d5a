/*
 * Receives the TgConfigBean that LauncherModel.getConfig fetches.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.TgConfigBean;

public interface LauncherView extends BaseView {
    void showConfig(TgConfigBean result);
}
