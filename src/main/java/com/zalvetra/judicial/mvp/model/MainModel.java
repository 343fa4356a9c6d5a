/*
 * Serves the main screen with two requests. getVersion puts a fixed edition string, appId 15 and
 * the current time into a JSON payload, sends it to Android.Users.AppEdition through the old
 * Retrofit client, and parses the string reply with Gson. popNotice asks the new client for a
 * typed NoticeBean.
 */
package com.zalvetra.judicial.mvp.model;

import com.google.gson.Gson;
import com.zalvetra.judicial.bean.result.NoticeBean;
import com.zalvetra.judicial.bean.result.VersionBeen;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.http.TGHttpParameters;

import rx.Observable;
import rx.functions.Func1;

public class MainModel {
    public Observable<VersionBeen> getVersion() {
        TGHttpParameters parameters = new TGHttpParameters();
        parameters.add("Edition", "1.1.3");
        parameters.add("appId", 15);
        // The time is read when getVersion is called, not when the returned Observable is
        // subscribed, so subscribing again later sends the same stored payload.
        parameters.add("TimeStamp", System.currentTimeMillis());
        String data = parameters.getJson(parameters);

        return HttpManager.getInstance().initRetrofitOld()
                .getData("Android.Users.AppEdition", "1", data)
                .compose(RxSchedulers.<String>switchThread())
                .map(new Func1<String, VersionBeen>() {
                    @Override
                    public VersionBeen call(String s) {
                        // A new Gson is built for each reply, and a malformed body makes fromJson
                        // throw inside map, which RxJava passes on to the subscriber as onError.
                        return new Gson().fromJson(s, VersionBeen.class);
                    }
                });
    }

    public Observable<NoticeBean> popNotice() {
        return HttpManager.getInstance().initRetrofitNew()
                .popNotice(15)
                .compose(RxSchedulers.<NoticeBean>switchThread());
    }
}
