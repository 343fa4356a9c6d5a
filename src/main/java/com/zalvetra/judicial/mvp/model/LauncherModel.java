/*
 * Fetches the app's TgConfigBean from the new Retrofit client with no arguments, running on io and
 * delivering on the main thread.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.TgConfigBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class LauncherModel {
    public Observable<TgConfigBean> getConfig() {
        return HttpManager.getInstance().initRetrofitNew()
                .getConfig()
                .compose(RxSchedulers.<TgConfigBean>switchThread());
    }
}
