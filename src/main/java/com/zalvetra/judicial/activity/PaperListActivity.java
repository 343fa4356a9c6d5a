/*
 * Lists papers for the special_id extra (2 when missing), showing each paper's name and question
 * count. Tapping a paper opens TiKuKaoShiActivity with that paper's id.
 */
package com.zalvetra.judicial.activity;

import android.content.Intent;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.PaperListBean;
import com.zalvetra.judicial.bean.result.PaperListBean.InfoBean;
import com.zalvetra.judicial.mvp.model.PaperListModel;
import com.zalvetra.judicial.utils.TGConfig;

public class PaperListActivity extends FormActivity<BaseView, BasePresenter<BaseView>> {
    @Override
    protected void initView() {
        // The 0 and 1 are passed to the model unchanged, along with the stored user id.
        load(new PaperListModel().getPaperList(getIntent().getIntExtra("special_id", 2), 0, 1, TGConfig.getUserID()));
    }

    @Override
    void loaded(BaseResult r) {
        rows(((PaperListBean) r).getInfo());
    }

    @Override
    String row(Object item) {
        return ((InfoBean) item).getPaperName() + " " + ((InfoBean) item).getSubjectNum() + "题";
    }

    @Override
    void clicked(Object item, int i) {
        // Without a tag extra, TiKuKaoShiActivity loads the questions of this paperId.
        startActivity(new Intent(this, TiKuKaoShiActivity.class).putExtra("paperId", ((InfoBean) item).getPaperId()));
    }
}
