/*
 * Runs a quiz one question at a time. initView loads either a brush set for this device and the
 * stored directory (when the tag extra is "intelligenBrush") or the questions of paperId. loaded
 * tells the question list, the submit report and the collect reply apart by type. index is the
 * current question, q caches it, and answers maps index to the chosen letter. The second button
 * moves on, and on the last question it submits every recorded answer in index order.
 */
package com.zalvetra.judicial.activity;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.request.TiKuTiJiao;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.TestReportBean;
import com.zalvetra.judicial.bean.result.TiKuKaoShiBean;
import com.zalvetra.judicial.bean.result.TiKuTiJiaoResult;
import com.zalvetra.judicial.mvp.model.TiKuKaoShiModel;
import com.zalvetra.judicial.utils.TGConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TiKuKaoShiActivity extends FormActivity<BaseView, BasePresenter<BaseView>> {
    private TiKuKaoShiModel model = new TiKuKaoShiModel();
    private List<TiKuKaoShiBean.InfoBean> questions;
    private TiKuKaoShiBean.InfoBean q;
    /**
     * A TreeMap keeps answers ordered by question index, and choosing again on one question
     * overwrites the earlier letter. Questions never answered have no entry and are left out of
     * the submit.
     */
    private Map<Integer, TiKuTiJiao.AnswerBean> answers = new TreeMap<>();
    /**
     * index starts at 0 and only onSecond moves it, one step at a time.
     */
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
        if (!"001".equals(r.getMsgCode())) {
            onError(r.getErrMsg());
        } else if (r instanceof TiKuKaoShiBean) {
            questions = ((TiKuKaoShiBean) r).getInfo();
            // With an empty list nothing is drawn, and q stays null.
            if (!questions.isEmpty()) {
                show();
            }
        } else if (r instanceof TiKuTiJiaoResult) {
            TestReportBean.InfoBean b = ((TiKuTiJiaoResult) r).getInfo();
            // For example, 7 right out of 10 shows as 答对7/10题.
            tvInfo.setText("答对" + b.getRightNum() + "/" + b.getTotalNum() + "题");
        } else {
            toast("已收藏");
        }
    }

    private void show() {
        q = questions.get(index);
        show(btnFirst, "收藏");
        // On the last index the second button becomes submit. With 5 questions, index 4 is the
        // last.
        show(btnSecond, index == questions.size() - 1 ? "交卷" : "下一题");
        // Numbering is 1-based, so index 0 shows as 1/5.
        tvInfo.setText(index + 1 + "/" + questions.size() + " " + q.getSbjContent());
        rows(q.getOptions());
    }

    @Override
    void clicked(Object item, int i) {
        // Option position maps to a letter: 0 is A, 2 is C.
        String letter = "" + (char) ('A' + i);
        answers.put(index, new TiKuTiJiao.AnswerBean(q.getSbjId(), letter));
        // Redraws first, because show resets tvInfo and rebuilds the rows, and only then appends
        // the choice.
        show();
        tvInfo.append("\n已选" + letter);
    }

    @Override
    void onFirst() {
        // Collects the question on screen, using the same paperId as the quiz.
        load(model.addCollect(1, q.getSbjId(), paperId));
    }

    @Override
    void onSecond() {
        if (index < questions.size() - 1) {
            index++;
            show();
        } else {
            // Submit copies the map's values, already in index order, into the request.
            load(model.tikuSubmit(new TiKuTiJiao(TGConfig.getUserID(), paperId, TGConfig.getDirectoryID3(), new ArrayList<>(answers.values()))));
        }
    }
}
