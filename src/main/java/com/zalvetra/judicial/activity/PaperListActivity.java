package com.zalvetra.judicial.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.PaperListBean;
import com.zalvetra.judicial.mvp.model.PaperListModel;
import com.zalvetra.judicial.utils.TGConfig;

import java.util.List;

public class PaperListActivity extends PracticeFormActivity<BaseView, BasePresenter<BaseView>> {
    private List<PaperListBean.InfoBean> papers;

    @Override
    protected void initView() {
        load(new PaperListModel().getPaperList(getIntent().getIntExtra("special_id", 2), 0, 1, TGConfig.getUserID()));
    }

    @Override
    void loaded(BaseResult r) {
        papers = ((PaperListBean) r).getInfo();
        rows(papers);
    }

    @Override
    String row(Object item) {
        PaperListBean.InfoBean b = (PaperListBean.InfoBean) item;
        return b.getPaperName() + " " + b.getSubjectNum() + "题";
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder h, int i) {
        startActivity(new Intent(this, TiKuKaoShiActivity.class).putExtra("paperId", papers.get(i).getPaperId()));
    }
}
