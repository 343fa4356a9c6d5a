/*
 * Closes a user account in one request, showing progress until a response or failure arrives. The
 * result is split by its message code into a success call and an error call on the view.
 */
package com.zalvetra.judicial.mvp.presenter;

import android.text.TextUtils;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.http.TGOnHttpCallBack;
import com.zalvetra.judicial.http.TGSubscriber;
import com.zalvetra.judicial.mvp.model.CloseAccountModel;
import com.zalvetra.judicial.mvp.view.CloseAccountView;

public class CloseAccountPresenter extends BasePresenter<CloseAccountView> {
    CloseAccountModel model = new CloseAccountModel();

    public void closeAccount(int userId) {
        view.showProgress("注销中...", false);
        addSubscribe(model.closeAccount(userId).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<BaseResult>() {
            @Override
            public void onSuccessful(BaseResult result) {
                view.cancleProgress();
                // TextUtils.equals returns false for a null msgCode instead of throwing, so a
                // missing code is shown through onError. Only "001" reaches showResult.
                if (TextUtils.equals(result.getMsgCode(), "001")) {
                    view.showResult(result);
                } else {
                    view.onError(result.getErrMsg());
                }
            }

            @Override
            public void onFaild(String message) {
                view.cancleProgress();
                view.onError(message);
            }
        })));
    }
}
