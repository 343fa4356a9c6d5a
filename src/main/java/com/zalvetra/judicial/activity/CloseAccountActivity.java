/*
 * Closes the current user's account with the stored user id. The response clears the login state
 * in TGConfig and closes the screen.
 */
package com.zalvetra.judicial.activity;

import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.mvp.presenter.CloseAccountPresenter;
import com.zalvetra.judicial.mvp.view.CloseAccountView;
import com.zalvetra.judicial.utils.TGConfig;

public class CloseAccountActivity extends FormActivity<CloseAccountView, CloseAccountPresenter> implements CloseAccountView {
    @Override
    protected CloseAccountPresenter initPresenter() {
        return new CloseAccountPresenter();
    }

    @Override
    protected void initView() {
        tvInfo.setText("注销后账号将无法登录");
        show(btnFirst, "注销");
    }

    @Override
    void onFirst() {
        p.closeAccount(TGConfig.getUserID());
    }

    @Override
    public void showResult(BaseResult result) {
        // Runs whenever this callback fires. It clears the login flag and resets the stored user
        // id to 0, so later requests no longer carry the old user.
        TGConfig.setIsLogin(false);
        TGConfig.setUserID(0);
        finish();
    }
}
