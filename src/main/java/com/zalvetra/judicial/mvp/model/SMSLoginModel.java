/*
 * Logs in with an SMSLoginRequest the caller has already built, and sends the code again for a
 * mobile number. Both go through the new Retrofit client with replies composed by
 * RxSchedulers.switchThread().
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.request.SMSLoginRequest;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.LoginResult;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class SMSLoginModel {

    public Observable<LoginResult> smsLogin(SMSLoginRequest request) {
        return HttpManager.getInstance().initRetrofitNew()
                .SmsLogin(request)
                .compose(RxSchedulers.<LoginResult>switchThread());

    }

    /**
     * Uses the same postSmsCode call as RegisterModel, but the type is always 4, so the caller
     * cannot choose it.
     */
    public Observable<BaseResult> sendAgain(String mobile) {
        return HttpManager.getInstance().initRetrofitNew()
                .postSmsCode(mobile, 4)
                .compose(RxSchedulers.<BaseResult>switchThread());
    }
}
