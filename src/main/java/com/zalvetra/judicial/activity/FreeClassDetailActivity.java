/*
 * Shows one free class: its name and introduction in the info text, and its lessons as rows.
 * Tapping a lesson posts a learning record for that lesson. The feedback button first asks whether
 * this mobile has already given feedback for the class, passing isClick true. The text of the
 * first field is sent only when the answer is no and the check came from the click.
 */
package com.zalvetra.judicial.activity;

import com.zalvetra.judicial.bean.request.FeedbackRequest;
import com.zalvetra.judicial.bean.request.LearnRequest;
import com.zalvetra.judicial.bean.result.FeedbackResult;
import com.zalvetra.judicial.bean.result.FreeClassDetailBean;
import com.zalvetra.judicial.bean.result.FreeClassDetailBean.LessonBean;
import com.zalvetra.judicial.mvp.presenter.DianBoDetailPresenter;
import com.zalvetra.judicial.mvp.view.DianBoDetailView;
import com.zalvetra.judicial.utils.TGConfig;

public class FreeClassDetailActivity extends FormActivity<DianBoDetailView, DianBoDetailPresenter> implements DianBoDetailView {
    private int classId;
    private int classType;

    @Override
    protected DianBoDetailPresenter initPresenter() {
        return new DianBoDetailPresenter();
    }

    @Override
    protected void initView() {
        // Both extras default to 0 when missing, and classType is reused for both the feedback
        // check and the send.
        classId = getIntent().getIntExtra("classid", 0);
        classType = getIntent().getIntExtra("class_type", 0);
        // Shows the feedback field without a hint.
        show(etFirst, null);
        show(btnFirst, "反馈");
        // Lessons are fetched for the directory stored as DirectoryID3 in TGConfig.
        p.getDianBoDetailtData(classId, TGConfig.getUserID(), TGConfig.getDirectoryID3());
    }

    @Override
    public void showDianBoDetailtData(FreeClassDetailBean r) {
        tvInfo.setText(r.getInfo().getClassName() + "\n" + r.getInfo().getIntroduce());
        rows(r.getInfo().getLessons());
    }

    @Override
    String row(Object item) {
        return ((LessonBean) item).getLessonName();
    }

    @Override
    void clicked(Object item, int position) {
        // The learning record pairs the class id from the intent with the tapped lesson's id.
        p.postLearningRecord(new LearnRequest(TGConfig.getUserID(), classId, ((LessonBean) item).getLessonId()));
    }

    @Override
    void onFirst() {
        // Sends nothing by itself; the feedback goes out from showFeedBackResult once the check
        // comes back negative.
        p.getFeedbackResult(TGConfig.getMobile(), classId, classType, true);
    }

    @Override
    public void showFeedBackResult(FeedbackResult r, boolean isClick) {
        // isInfo true means feedback already exists, so an error is shown and nothing is sent,
        // whatever isClick is.
        if (r.isInfo()) {
            onError("您已反馈过");
        } else if (isClick) {
            // The last argument is sent as an empty string.
            p.sendFeedBack(new FeedbackRequest(TGConfig.getMobile(), classId, classType, text(etFirst), ""));
        }
    }
}
