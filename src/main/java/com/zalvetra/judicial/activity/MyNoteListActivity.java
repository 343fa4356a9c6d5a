/*
 * Loads the user's notes through the model and lists each one as its content above its add time.
 */
package com.zalvetra.judicial.activity;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.NotesListResult;
import com.zalvetra.judicial.bean.result.NotesListResult.InfoBean;
import com.zalvetra.judicial.mvp.model.MyNoteListModel;

public class MyNoteListActivity extends FormActivity<BaseView, BasePresenter<BaseView>> {
    @Override
    protected void initView() {
        // The 1 is passed to the model unchanged.
        load(new MyNoteListModel().getMyNoteList(1));
    }

    @Override
    void loaded(BaseResult r) {
        // Casts without a msg-code check, and loaded only ever receives this one request's reply.
        rows(((NotesListResult) r).getInfo());
    }

    @Override
    String row(Object item) {
        return ((InfoBean) item).getContent() + "\n" + ((InfoBean) item).getAddTime();
    }
}
