package com.zalvetra.judicial.activity;

import android.view.View;

import butterknife.OnClick;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.base.*;
import com.zalvetra.judicial.bean.request.TiKuTiJiao;
import com.zalvetra.judicial.bean.result.*;
import com.zalvetra.judicial.mvp.model.TiKuKaoShiModel;
import com.zalvetra.judicial.utils.*;

import java.util.*;

public class TiKuKaoShiActivity extends PracticeFormActivity<BaseView, BasePresenter<BaseView>> {
    TiKuKaoShiModel model = new TiKuKaoShiModel();
    List<TiKuKaoShiBean.InfoBean> questions;
    TiKuKaoShiBean.InfoBean q;
    Map<Integer, TiKuTiJiao.AnswerBean> answers = new TreeMap<>();
    int index;
    int paperId;

    @Override
    protected void initView() {
        paperId = getIntent().getIntExtra("paperId", 0);
        btnFirst.setText("收藏");
        load("intelligenBrush".equals(getIntent().getStringExtra("tag"))
                ? model.getBrushProblem(deviceId(), TGConfig.getUserID(), TGConfig.getDirectoryID3())
                : model.getPaperProblem(TGConfig.getUserID(), paperId, 0));
    }

    void loaded(BaseResult r) {
        if (!"001".equals(r.getMsgCode())) {
            onError(r.getErrMsg());
        } else if (r instanceof TiKuKaoShiBean) {
            questions = ((TiKuKaoShiBean) r).getInfo();
            if (!questions.isEmpty()) {
                show();
            }
        } else if (r instanceof TiKuTiJiaoResult) {
            TiKuTiJiaoResult.InfoBean b = ((TiKuTiJiaoResult) r).getInfo();
            tvInfo.setText("答对" + b.getRightNum() + "/" + b.getTotalNum() + "题");
        } else {
            TGCustomToast.showInCenter("已收藏");
        }
    }

    void show() {
        q = questions.get(index);
        btnFirst.setVisibility(View.VISIBLE);
        btnSecond.setVisibility(View.VISIBLE);
        tvInfo.setText(index + 1 + "/" + questions.size() + " " + q.getSbjContent());
        btnSecond.setText(index == questions.size() - 1 ? "交卷" : "下一题");
        rows(q.getOptions());
    }

    void clicked(Object item, int i) {
        String letter = "" + (char) ('A' + i);
        answers.put(index, new TiKuTiJiao.AnswerBean(q.getSbjId(), letter));
        show();
        tvInfo.append("\n已选" + letter);
    }

    @OnClick(R.id.btn_first)
    void collect() {
        load(model.addCollect(1, q.getSbjId(), paperId));
    }

    @OnClick(R.id.btn_second)
    void next() {
        if (index < questions.size() - 1) {
            index++;
            show();
        } else {
            load(model.tikuSubmit(new TiKuTiJiao(TGConfig.getUserID(), paperId, TGConfig.getDirectoryID3(), new ArrayList<>(answers.values()))));
        }
    }
}
