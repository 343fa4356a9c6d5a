package com.zalvetra.judicial.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.*;

import butterknife.*;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.base.BaseMVPActivity;
import com.zalvetra.judicial.bean.request.*;
import com.zalvetra.judicial.bean.result.*;
import com.zalvetra.judicial.bean.result.FreeClassDetailBean.LessonBean;
import com.zalvetra.judicial.mvp.presenter.DianBoDetailPresenter;
import com.zalvetra.judicial.mvp.view.DianBoDetailView;
import com.zalvetra.judicial.utils.TGConfig;
import com.zhy.adapter.recyclerview.*;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FreeClassDetailActivity extends BaseMVPActivity<DianBoDetailView, DianBoDetailPresenter> implements DianBoDetailView, MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.et_first)
    TextView etFirst;
    @BindView(R.id.btn_first)
    TextView btnFirst;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private int classId;
    private int classType;
    private List<LessonBean> lessons;

    protected int getLayoutResource() {
        return R.layout.activity_form;
    }

    protected DianBoDetailPresenter initPresenter() {
        return new DianBoDetailPresenter();
    }

    protected void initView() {
        classId = getIntent().getIntExtra("classid", 0);
        classType = getIntent().getIntExtra("class_type", 0);
        etFirst.setVisibility(View.VISIBLE);
        btnFirst.setVisibility(View.VISIBLE);
        btnFirst.setText("反馈");
        p.getDianBoDetailtData(classId, TGConfig.getUserID(), TGConfig.getDirectoryID3());
    }

    public void showDianBoDetailtData(FreeClassDetailBean r) {
        tvInfo.setText(r.getInfo().getClassName() + "\n" + r.getInfo().getIntroduce());
        lessons = r.getInfo().getLessons();
        CommonAdapter<LessonBean> adapter = new CommonAdapter<LessonBean>(this, R.layout.item_text, lessons) {
            protected void convert(ViewHolder h, LessonBean lesson, int i) {
                h.setText(R.id.tv_text, lesson.getLessonName());
            }
        };
        adapter.setOnItemClickListener(this);
        rvList.setAdapter(adapter);
    }

    public void onItemClick(View v, RecyclerView.ViewHolder h, int i) {
        p.postLearningRecord(new LearnRequest(TGConfig.getUserID(), classId, lessons.get(i).getLessonId()));
    }

    public boolean onItemLongClick(View v, RecyclerView.ViewHolder h, int i) {
        return false;
    }

    @OnClick(R.id.btn_first)
    public void onFeedback() {
        p.getFeedbackResult(TGConfig.getMobile(), classId, classType, true);
    }

    public void showFeedBackResult(FeedbackResult r, boolean isClick) {
        if (r.isInfo()) {
            onError("您已反馈过");
        } else if (isClick) {
            p.sendFeedBack(new FeedbackRequest(TGConfig.getMobile(), classId, classType, etFirst.getText().toString(), ""));
        }
    }
}
