/*
 * Builds JSON payloads for two old-client calls and parses each string reply into a TGSMSCode with
 * Gson. getPasswordSetting sends registration fields to Android.Auth.Register. checkCode sends a
 * mobile number and two password fields to Android.Users.UpdateUserPwd. Each payload, timestamp
 * included, is fixed when the method runs, not when the Observable is subscribed.
 */
package com.zalvetra.judicial.mvp.model;

import com.google.gson.Gson;
import com.zalvetra.judicial.bean.result.TGSMSCode;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.http.TGHttpParameters;

import rx.Observable;
import rx.functions.Func1;

public class PasswordSettingModel {
    public Observable<TGSMSCode> getPasswordSetting(String tel, String pwd, String msgCode, String promoCode) {
        TGHttpParameters parameters = new TGHttpParameters();
        parameters.add("UserName", tel);
        parameters.add("Password", pwd);
        parameters.add("XiaoYanMa", msgCode);
        parameters.add("LikeClass", msgCode);
        parameters.add("Channel", promoCode);
        // appId and TimeStamp are added after the user fields. checkCode sends TimeStamp but no
        // appId.
        parameters.add("appId", 15);
        parameters.add("TimeStamp", System.currentTimeMillis());
        String data = parameters.getJson(parameters);

        return HttpManager.getInstance().initRetrofitOld()
                .getData("Android.Auth.Register", "1", data)
                .compose(RxSchedulers.<String>switchThread())
                .map(new Func1<String, TGSMSCode>() {
                    @Override
                    public TGSMSCode call(String s) {
                        // Gson parse errors thrown here go to the subscriber's onError instead of
                        // to the caller of getPasswordSetting.
                        return new Gson().fromJson(s, TGSMSCode.class);
                    }
                });

    }


    public Observable<TGSMSCode> checkCode(String tel, String oldPsw, String newPsw) {
        TGHttpParameters parameters = new TGHttpParameters();
        parameters.add("Mobile", tel);
        parameters.add("NewPwd", oldPsw);
        parameters.add("ConfirmPwd", newPsw);
        parameters.add("TimeStamp", System.currentTimeMillis());
        String data = parameters.getJson(parameters);

        return HttpManager.getInstance().initRetrofitOld()
                .getData("Android.Users.UpdateUserPwd", "1", data)
                .compose(RxSchedulers.<String>switchThread())
                .map(new Func1<String, TGSMSCode>() {
                    @Override
                    public TGSMSCode call(String s) {
                        return new Gson().fromJson(s, TGSMSCode.class);
                    }
                });

    }
}
