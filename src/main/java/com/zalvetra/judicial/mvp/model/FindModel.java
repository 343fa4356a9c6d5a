/*
 * Fetches live-session times from the new Retrofit client with fixed arguments 15 and 1, running
 * on io and delivering on the main thread.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.LiveTimeBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class FindModel {
    public Observable<LiveTimeBean> getLiveTime() {
        return HttpManager.getInstance().initRetrofitNew()
                .getLiveTime(15, 1)
                .compose(RxSchedulers.<LiveTimeBean>switchThread());
    }
}
