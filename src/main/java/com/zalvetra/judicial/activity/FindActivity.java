/*
 * Shows the live session schedule as a read-only list. The presenter's result feeds rows, and each
 * row reads as the name followed by start and end times joined by a dash.
 */
package com.zalvetra.judicial.activity;

import com.zalvetra.judicial.bean.result.LiveTimeBean;
import com.zalvetra.judicial.mvp.presenter.FindPresenter;
import com.zalvetra.judicial.mvp.view.FindView;

public class FindActivity extends FormActivity<FindView, FindPresenter> implements FindView {
    @Override
    protected FindPresenter initPresenter() {
        return new FindPresenter();
    }

    @Override
    protected void initView() {
        p.getLiveTime();
    }

    @Override
    public void showLiveTime(LiveTimeBean result) {
        rows(result.getInfo());
    }

    @Override
    String row(Object item) {
        // The presenter's list items are LiveTimeBean.InfoBean, so this cast holds for every row
        // that rows builds.
        LiveTimeBean.InfoBean live = (LiveTimeBean.InfoBean) item;
        return live.getLiveName() + " " + live.getStartTime() + "-" + live.getEndTime();
    }
}
