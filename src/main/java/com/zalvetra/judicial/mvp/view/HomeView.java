/*
 * Home screen callbacks, one for each HomeModel request: statistics, LunBo items, a free-class
 * page and the countdown, each delivered on its own.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.CountDownResult;
import com.zalvetra.judicial.bean.result.FreeClassListBean;
import com.zalvetra.judicial.bean.result.LunBoBean;
import com.zalvetra.judicial.bean.result.ZuoTiTongJi;

public interface HomeView extends BaseView {
    void showTongJi(ZuoTiTongJi data);

    void showLunBo(LunBoBean result);

    void showFreeClass(FreeClassListBean data);

    void showCountDown(CountDownResult result);
}
