/*
 * Form for checking an SMS code against a phone number. A second button asks for a new code. Both
 * buttons hand the current text of the fields to the presenter, which reports back through the
 * three show callbacks.
 */
package com.zalvetra.judicial.activity;

import android.app.AlertDialog;

import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.TGSMSCode;
import com.zalvetra.judicial.mvp.presenter.CheckSmsCodePresenter;
import com.zalvetra.judicial.mvp.view.CheckSmsCodeView;

public class CheckSmsCodeActivity extends FormActivity<CheckSmsCodeView, CheckSmsCodePresenter> implements CheckSmsCodeView {
    @Override
    protected CheckSmsCodePresenter initPresenter() {
        return new CheckSmsCodePresenter();
    }

    @Override
    protected void initView() {
        show(etFirst, "手机号");
        show(etSecond, "验证码");
        show(btnFirst, "验证");
        show(btnSecond, "重新发送");
    }

    @Override
    void onFirst() {
        p.checkCode(text(etFirst), text(etSecond));
    }

    @Override
    void onSecond() {
        // The 4 is passed through to the presenter unchanged.
        p.sendAgain(text(etFirst), 4);
    }

    @Override
    public void showCheckResoult(TGSMSCode result) {
        tvInfo.setText("验证成功");
    }

    @Override
    public void showErroDialog(String message) {
        // Errors from the check appear in a dialog rather than in the toast used by onError.
        new AlertDialog.Builder(this).setMessage(message).show();
    }

    @Override
    public void showSendResoult(BaseResult result) {
        toast("验证码已发送");
    }
}
