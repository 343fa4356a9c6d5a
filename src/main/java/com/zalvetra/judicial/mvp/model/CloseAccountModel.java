/*
 * Sends a close-account request for one user id on the new Retrofit client, running it on io and
 * delivering the BaseResult on the main thread.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class CloseAccountModel {
    public Observable<BaseResult> closeAccount(int userId) {
        return HttpManager.getInstance().initRetrofitNew()
                .closeAccount(userId)
                .compose(RxSchedulers.<BaseResult>switchThread());
    }
}
