/*
 * Searches questions by text and lists the matching question contents, with a note in the info
 * line when nothing is found.
 */
package com.zalvetra.judicial.activity;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.TiKuKaoShiBean;
import com.zalvetra.judicial.bean.result.TiKuKaoShiBeanOld;
import com.zalvetra.judicial.mvp.model.SearchModel;

public class SearchActivity extends FormActivity<BaseView, BasePresenter<BaseView>> {
    @Override
    protected void initView() {
        show(etFirst, "搜索题目");
        show(btnFirst, "搜索");
    }

    @Override
    void onFirst() {
        // Trimming rejects a query of only spaces, and the trimmed text is what gets searched.
        String text = text(etFirst).trim();
        if (text.isEmpty()) {
            onError("请输入搜索内容");
        } else {
            load(new SearchModel().getSearchDate(1, text));
        }
    }

    @Override
    void loaded(BaseResult r) {
        rows(((TiKuKaoShiBeanOld) r).getInfo());
        // Counts rows on the adapter rows just set, so an empty result shows the not-found text
        // and any hit clears it.
        tvInfo.setText(rvList.getAdapter().getItemCount() == 0 ? "没有找到相关题目" : "");
    }

    @Override
    String row(Object item) {
        return ((TiKuKaoShiBean.InfoBean) item).getSbjContent();
    }
}
