/*
 * Fetches the exam directory list from the new Retrofit client, running on io and delivering on
 * the main thread; 15 is a fixed argument.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.DirectoryListBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class ChooseExamModel {
    public Observable<DirectoryListBean> getDirectory() {
        return HttpManager.getInstance().initRetrofitNew()
                .getDirectory(15)
                .compose(RxSchedulers.<DirectoryListBean>switchThread());
    }
}
