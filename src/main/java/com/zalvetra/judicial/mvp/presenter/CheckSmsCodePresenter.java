/*
 * Checks an SMS code and asks for a code to be resent. Both methods show progress, subscribe
 * through TGSubscriber and clear the progress in every outcome. Each then looks at the body of a
 * successful response, because the server can return a valid response that still means rejection.
 * Rejections and transport failures reach the view by different methods.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.TGSMSCode;
import com.zalvetra.judicial.http.TGOnHttpCallBack;
import com.zalvetra.judicial.http.TGSubscriber;
import com.zalvetra.judicial.mvp.model.CheckSmsCodeModel;
import com.zalvetra.judicial.mvp.view.CheckSmsCodeView;

public class CheckSmsCodePresenter extends BasePresenter<CheckSmsCodeView> {
    private CheckSmsCodeModel model = new CheckSmsCodeModel();


    public void checkCode(String personTel, String smsCode) {
        view.showProgress("校验中...", false);
        addSubscribe(model.checkCode(personTel, smsCode).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<TGSMSCode>() {
            @Override
            public void onSuccessful(TGSMSCode result) {
                view.cancleProgress();
                // A completed call can still carry a failed check. Only a result string exactly
                // equal to "true" reaches showCheckResoult; any other value, such as "false",
                // shows the server message in an error dialog.
                if (result.getResult().equals("true")) {
                    view.showCheckResoult(result);
                } else {
                    view.showErroDialog(result.getMessage());
                }
            }

            @Override
            public void onFaild(String message) {
                // Transport failures go to onError, whereas a rejected code goes to
                // showErroDialog.
                view.cancleProgress();
                view.onError(message);
            }
        })));
    }


    /**
     * The mobile number and the type are passed to the model unchanged.
     */
    public void sendAgain(String mobile, int type) {
        view.showProgress("加载中...", false);
        addSubscribe(model.sendAgain(mobile, type)
                .subscribe(new TGSubscriber<>(new TGOnHttpCallBack<BaseResult>() {
                    @Override
                    public void onSuccessful(BaseResult result) {
                        view.cancleProgress();
                        // Only a msgCode of "001" reaches showSendResoult; any other code sends
                        // getErrMsg to onError.
                        if (result.getMsgCode().equals("001")) {
                            view.showSendResoult(result);
                        } else {
                            view.onError(result.getErrMsg());
                        }
                    }

                    @Override
                    public void onFaild(String error) {
                        view.cancleProgress();
                        view.onError(error);
                    }
                })));
    }
}
