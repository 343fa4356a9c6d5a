/*
 * Checks an SMS code through the old Retrofit client and resends a code through the new one.
 * checkCode packs the mobile, code and current time into JSON, sends it under a method name, and
 * parses the String reply into TGSMSCode with Gson.
 */
package com.zalvetra.judicial.mvp.model;

import com.google.gson.Gson;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.TGSMSCode;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.http.TGHttpParameters;

import rx.Observable;
import rx.functions.Func1;

public class CheckSmsCodeModel {
    /**
     * Checks the code through the old service, as PasswordSettingModel does.
     */
    public Observable<TGSMSCode> checkCode(String tel, String smsCode) {
        TGHttpParameters parameters = new TGHttpParameters();
        parameters.add("Mobile", tel);
        parameters.add("Code", smsCode);
        // The millisecond time stamp makes the JSON differ from one call to the next.
        parameters.add("TimeStamp", System.currentTimeMillis());
        String data = parameters.getJson(parameters);

        return HttpManager.getInstance().initRetrofitOld()
                .getData("Android.Auth.CheckCode", "1", data)
                .compose(RxSchedulers.<String>switchThread())
                .map(new Func1<String, TGSMSCode>() {
                    @Override
                    public TGSMSCode call(String s) {
                        // A reply that isn't valid JSON for TGSMSCode makes Gson throw, and map
                        // passes that to the subscriber's onError.
                        return new Gson().fromJson(s, TGSMSCode.class);
                    }
                });
    }

    public Observable<BaseResult> sendAgain(String mobile, int type) {
        return HttpManager.getInstance().initRetrofitNew()
                .postSmsCode(mobile, type)
                .compose(RxSchedulers.<BaseResult>switchThread());
    }
}
