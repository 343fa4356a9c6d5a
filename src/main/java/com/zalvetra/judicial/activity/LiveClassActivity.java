/*
 * Lists the live classes for the directory id that ChooseExamActivity stores through
 * setDirectoryID2, labelling each by name and start time. Tapping a row opens LiveActivity for
 * that class.
 */
package com.zalvetra.judicial.activity;

import android.content.Intent;

import com.zalvetra.judicial.bean.result.LiveClassResult;
import com.zalvetra.judicial.bean.result.LiveClassResult.InfoBean;
import com.zalvetra.judicial.mvp.presenter.LiveClassPresenter;
import com.zalvetra.judicial.mvp.view.LiveClassView;
import com.zalvetra.judicial.utils.TGConfig;

public class LiveClassActivity extends FormActivity<LiveClassView, LiveClassPresenter> implements LiveClassView {
    @Override
    protected LiveClassPresenter initPresenter() {
        return new LiveClassPresenter();
    }

    @Override
    protected void initView() {
        // Reads the stored directory id at creation, so a later change in ChooseExamActivity shows
        // only when this screen is opened again.
        p.getLiveClass(TGConfig.getDirectoryID2());
    }

    @Override
    public void showLiveClass(LiveClassResult result) {
        rows(result.getInfo());
    }

    @Override
    String row(Object item) {
        return ((InfoBean) item).getLiveName() + " " + ((InfoBean) item).getStartTime();
    }

    @Override
    void clicked(Object item, int position) {
        // LiveActivity reads this extra with getStringExtra under the same key.
        startActivity(new Intent(this, LiveActivity.class).putExtra("liveId", ((InfoBean) item).getLiveId()));
    }
}
