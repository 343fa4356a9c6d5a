/*
 * Wraps postSmsCode on the new Retrofit client and passes the caller's type through unchanged.
 * SMSLoginModel.sendAgain uses the same endpoint with type fixed at 4.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class RegisterModel {
    /**
     * 获取验证码
     * @param phone 手机号
     */
    public Observable<BaseResult> postSmsCode(String phone, int type) {
        return HttpManager.getInstance().initRetrofitNew()
                .postSmsCode(phone, type)
                .compose(RxSchedulers.<BaseResult>switchThread());
    }
}
