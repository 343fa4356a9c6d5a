package com.zalvetra.judicial.activity;

import android.content.Intent;

import com.zalvetra.judicial.base.*;
import com.zalvetra.judicial.bean.result.*;
import com.zalvetra.judicial.mvp.model.PaperListModel;
import com.zalvetra.judicial.utils.TGConfig;

public class PaperListActivity extends PracticeFormActivity<BaseView, BasePresenter<BaseView>> {
    @Override
    protected void initView() {
        load(new PaperListModel().getPaperList(getIntent().getIntExtra("special_id", 2), 0, 1, TGConfig.getUserID()));
    }

    void loaded(BaseResult r) {
        rows(((PaperListBean) r).getInfo());
    }

    String row(Object item) {
        PaperListBean.InfoBean b = (PaperListBean.InfoBean) item;
        return b.getPaperName() + " " + b.getSubjectNum() + "题";
    }

    void clicked(Object item, int i) {
        startActivity(new Intent(this, TiKuKaoShiActivity.class).putExtra("paperId", ((PaperListBean.InfoBean) item).getPaperId()));
    }
}
