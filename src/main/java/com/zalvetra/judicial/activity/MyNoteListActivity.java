package com.zalvetra.judicial.activity;

import androidx.recyclerview.widget.*;

import butterknife.BindView;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.base.*;
import com.zalvetra.judicial.bean.result.NotesListResult;
import com.zalvetra.judicial.http.*;
import com.zalvetra.judicial.mvp.model.MyNoteListModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MyNoteListActivity extends BaseMVPActivity<BaseView, BasePresenter<BaseView>> {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    protected int getLayoutResource() {
        return R.layout.activity_form;
    }

    protected BasePresenter<BaseView> initPresenter() {
        return null;
    }

    protected void initView() {
        new MyNoteListModel().getMyNoteList(1).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<NotesListResult>() {
            public void onSuccessful(NotesListResult r) {
                rvList.setAdapter(new CommonAdapter<NotesListResult.InfoBean>(MyNoteListActivity.this, R.layout.item_text, r.getInfo()) {
                    protected void convert(ViewHolder h, NotesListResult.InfoBean note, int i) {
                        h.setText(R.id.tv_text, note.getContent() + "\n" + note.getAddTime());
                    }
                });
            }

            public void onFaild(String m) {
                onError(m);
            }
        }));
    }
}
