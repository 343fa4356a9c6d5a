package com.zalvetra.judicial.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.request.TiKuTiJiao;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.TiKuKaoShiBean;
import com.zalvetra.judicial.bean.result.TiKuTiJiaoResult;
import com.zalvetra.judicial.mvp.model.TiKuKaoShiModel;
import com.zalvetra.judicial.utils.TGConfig;
import com.zalvetra.judicial.utils.TGCustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TiKuKaoShiActivity extends PracticeFormActivity<BaseView, BasePresenter<BaseView>> {
    private TiKuKaoShiModel model = new TiKuKaoShiModel();
    private List<TiKuKaoShiBean.InfoBean> questions;
    private Map<Integer, TiKuTiJiao.AnswerBean> answers = new TreeMap<>();
    private int index;
    private int paperId;

    @Override
    protected void initView() {
        paperId = getIntent().getIntExtra("paperId", 0);
        load("intelligenBrush".equals(getIntent().getStringExtra("tag"))
                ? model.getBrushProblem(deviceId(), TGConfig.getUserID(), TGConfig.getDirectoryID3())
                : model.getPaperProblem(TGConfig.getUserID(), paperId, 0));
    }

    @Override
    void loaded(BaseResult r) {
        if (r instanceof TiKuKaoShiBean) {
            questions = ((TiKuKaoShiBean) r).getInfo();
            if (!questions.isEmpty()) {
                btnFirst.setVisibility(View.VISIBLE);
                btnFirst.setText("收藏");
                btnSecond.setVisibility(View.VISIBLE);
                show();
            }
        } else if (!"001".equals(r.getMsgCode())) {
            onError(r.getErrMsg());
        } else if (r instanceof TiKuTiJiaoResult) {
            TiKuTiJiaoResult.InfoBean b = ((TiKuTiJiaoResult) r).getInfo();
            tvInfo.setText("答对" + b.getRightNum() + "/" + b.getTotalNum() + "题");
        } else {
            TGCustomToast.showInCenter("已收藏");
        }
    }

    private void show() {
        tvInfo.setText(index + 1 + "/" + questions.size() + " " + questions.get(index).getSbjContent());
        btnSecond.setText(index == questions.size() - 1 ? "交卷" : "下一题");
        rows(questions.get(index).getOptions());
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder h, int i) {
        String letter = "" + (char) ('A' + i);
        answers.put(index, new TiKuTiJiao.AnswerBean(questions.get(index).getSbjId(), letter));
        show();
        tvInfo.append("\n已选" + letter);
    }

    @OnClick(R.id.btn_first)
    void collect() {
        load(model.addCollect(1, questions.get(index).getSbjId(), paperId));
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
