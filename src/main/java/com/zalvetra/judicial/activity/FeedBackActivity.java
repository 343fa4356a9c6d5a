/*
 * Collects a problem description plus optional contact and email and sends them through the
 * presenter. The screen closes only after a successful reply.
 */
package com.zalvetra.judicial.activity;

import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.mvp.presenter.FeedBackPresenter;
import com.zalvetra.judicial.mvp.view.FeedBackView;

public class FeedBackActivity extends FormActivity<FeedBackView, FeedBackPresenter> implements FeedBackView {
    @Override
    protected FeedBackPresenter initPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    protected void initView() {
        show(etFirst, "问题描述");
        show(etSecond, "联系方式");
        show(etThird, "邮箱");
        show(btnFirst, "提交");
    }

    @Override
    void onFirst() {
        // Only the description is required, while contact and email are sent exactly as typed,
        // even when empty.
        if (text(etFirst).isEmpty()) {
            toast("请填写问题描述");
        } else {
            p.sendYiJian(text(etFirst), text(etSecond), text(etThird));
        }
    }

    @Override
    public void showResult(BaseResult result) {
        // A failed reply leaves the form filled in, so the user can retry.
        if (ok(result, "提交成功")) {
            finish();
        }
    }
}
