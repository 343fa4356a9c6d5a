package com.zalvetra.judicial.activity;

import android.view.View;

import androidx.recyclerview.widget.*;

import butterknife.BindView;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.base.BaseMVPActivity;
import com.zalvetra.judicial.bean.result.DirectoryListBean;
import com.zalvetra.judicial.bean.result.DirectoryListBean.InfoBean;
import com.zalvetra.judicial.mvp.presenter.ChooseExamPresenter;
import com.zalvetra.judicial.mvp.view.ChooseExamView;
import com.zalvetra.judicial.utils.TGConfig;
import com.zhy.adapter.recyclerview.*;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChooseExamActivity extends BaseMVPActivity<ChooseExamView, ChooseExamPresenter> implements ChooseExamView, MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private List<InfoBean> exams;

    protected int getLayoutResource() {
        return R.layout.activity_form;
    }

    protected ChooseExamPresenter initPresenter() {
        return new ChooseExamPresenter();
    }

    protected void initView() {
        p.getDirectory();
    }

    public void showDirectory(DirectoryListBean r) {
        exams = r.getInfo();
        CommonAdapter<InfoBean> adapter = new CommonAdapter<InfoBean>(this, R.layout.item_text, exams) {
            protected void convert(ViewHolder h, InfoBean exam, int i) {
                h.setText(R.id.tv_text, exam.getDirectoryName());
            }
        };
        adapter.setOnItemClickListener(this);
        rvList.setAdapter(adapter);
    }

    public void onItemClick(View v, RecyclerView.ViewHolder h, int i) {
        List<InfoBean> subjects = exams.get(i).getChildList();
        TGConfig.setDirectoryID2(exams.get(i).getDirectoryID());
        TGConfig.setDirectoryList3(subjects);
        TGConfig.setDirectoryID3(subjects.get(0).getDirectoryID());
        TGConfig.setDirectoryName3(subjects.get(0).getDirectoryName());
        setResult(RESULT_OK);
        finish();
    }

    public boolean onItemLongClick(View v, RecyclerView.ViewHolder h, int i) {
        return false;
    }
}
