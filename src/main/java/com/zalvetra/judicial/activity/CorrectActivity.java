/*
 * Sends a correction report for one question. Error type and description come from the two fields,
 * the question id and type come from the intent (0 when missing), and user id and name come from
 * TGConfig. Success shows a toast and closes.
 */
package com.zalvetra.judicial.activity;

import com.zalvetra.judicial.mvp.presenter.CorrectPresenter;
import com.zalvetra.judicial.mvp.view.CorrectView;
import com.zalvetra.judicial.utils.TGConfig;

public class CorrectActivity extends FormActivity<CorrectView, CorrectPresenter> implements CorrectView {
    @Override
    protected CorrectPresenter initPresenter() {
        return new CorrectPresenter();
    }

    @Override
    protected void initView() {
        show(etFirst, "错误类型");
        show(etSecond, "错误描述");
        show(btnFirst, "提交");
    }

    @Override
    void onFirst() {
        p.senCorrectData(TGConfig.getUserID(), TGConfig.getUserName(), getIntent().getIntExtra("sbjId", 0),
                getIntent().getIntExtra("sbjType", 0), text(etFirst), text(etSecond));
    }

    @Override
    public void showSuccess() {
        toast("提交成功");
        finish();
    }
}
