/*
 * Live session screen. It reads the live id string from the intent, reports the user's mobile for
 * that session, loads its name and viewer count, and lets the user send feedback text. The two
 * requests in initView go out one after the other, and nothing in this class orders their replies.
 */
package com.zalvetra.judicial.activity;

import com.zalvetra.judicial.bean.request.FeedbackRequest;
import com.zalvetra.judicial.bean.request.MobileRequest;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.MultipleResult;
import com.zalvetra.judicial.mvp.presenter.LivePresenter;
import com.zalvetra.judicial.mvp.view.LiveView;
import com.zalvetra.judicial.utils.TGConfig;

public class LiveActivity extends FormActivity<LiveView, LivePresenter> implements LiveView {
    private String liveId;

    @Override
    protected LivePresenter initPresenter() {
        return new LivePresenter();
    }

    @Override
    protected void initView() {
        // liveId is kept as a String for the two initial requests and parsed only for feedback.
        liveId = getIntent().getStringExtra("liveId");
        show(etFirst, "反馈内容");
        show(btnFirst, "反馈");
        p.sendUserPhone(new MobileRequest(TGConfig.getMobile(), liveId));
        p.getgetLiveMultiple(liveId);
    }

    @Override
    void onFirst() {
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric liveId. The 2
        // is passed through to the request unchanged.
        p.sendFeedBack(new FeedbackRequest(TGConfig.getMobile(), Integer.parseInt(liveId), 2, text(etFirst), ""));
    }

    @Override
    public void showLiveMultiple(MultipleResult result) {
        tvInfo.setText(result.getInfo().getLiveName() + " " + result.getInfo().getViewNum() + "人观看");
    }

    @Override
    public void showFeedBackResult(BaseResult result) {
        // Only the toast matters here, and the screen stays open either way.
        ok(result, "反馈成功");
    }
}
