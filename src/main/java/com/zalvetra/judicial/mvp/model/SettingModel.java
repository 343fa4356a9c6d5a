/*
 * Requests version data the same way as MainModel.getVersion. A payload with a fixed edition
 * string, appId 15 and the current time goes to Android.Users.AppEdition through the old client,
 * and the string reply is parsed into VersionBeen with Gson.
 */
package com.zalvetra.judicial.mvp.model;

import com.google.gson.Gson;
import com.zalvetra.judicial.bean.result.VersionBeen;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.http.TGHttpParameters;

import rx.Observable;
import rx.functions.Func1;

public class SettingModel {

    public Observable<VersionBeen> getVersion() {
        TGHttpParameters parameters = new TGHttpParameters();
        // The edition is a hard-coded literal that also appears in MainModel, so changing it in
        // only one place makes the two requests disagree.
        parameters.add("Edition", "1.1.3");
        parameters.add("appId", 15);
        parameters.add("TimeStamp", System.currentTimeMillis());
        String data = parameters.getJson(parameters);

        return HttpManager.getInstance().initRetrofitOld()
                .getData("Android.Users.AppEdition", "1", data)
                .compose(RxSchedulers.<String>switchThread())
                .map(new Func1<String, VersionBeen>() {
                    @Override
                    public VersionBeen call(String s) {
                        return new Gson().fromJson(s, VersionBeen.class);
                    }
                });
    }
}
