package com.zalvetra.judicial.activity;

import android.view.View;

import butterknife.OnClick;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.base.*;
import com.zalvetra.judicial.bean.result.*;
import com.zalvetra.judicial.mvp.model.SearchModel;

public class SearchActivity extends PracticeFormActivity<BaseView, BasePresenter<BaseView>> {
    @Override
    protected void initView() {
        etFirst.setVisibility(View.VISIBLE);
        etFirst.setHint("搜索题目");
        btnFirst.setVisibility(View.VISIBLE);
        btnFirst.setText("搜索");
    }

    @OnClick(R.id.btn_first)
    void search() {
        String text = etFirst.getText().toString().trim();
        if (text.isEmpty()) {
            onError("请输入搜索内容");
        } else {
            load(new SearchModel().getSearchDate(1, text));
        }
    }

    void loaded(BaseResult r) {
        rows(((TiKuKaoShiBeanOld) r).getInfo());
        tvInfo.setText(rvList.getAdapter().getItemCount() == 0 ? "没有找到相关题目" : "");
    }

    String row(Object item) {
        return ((TiKuKaoShiBean.InfoBean) item).getSbjContent();
    }
}
