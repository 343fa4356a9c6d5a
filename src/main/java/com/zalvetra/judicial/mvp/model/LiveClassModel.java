/*
 * Lists open classes for one directory, sending the stored TGConfig user id (0 when none is
 * stored) and the fixed arguments 0, 15 and 1, with delivery on the main thread.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.LiveClassResult;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.utils.TGConfig;

import rx.Observable;

public class LiveClassModel {
    public Observable<LiveClassResult> getLiveClass(int directoryId) {
        return HttpManager.getInstance().initRetrofitNew()
                .getOpenClassList(TGConfig.getUserID(), 0, directoryId, 15, 1)
                .compose(RxSchedulers.<LiveClassResult>switchThread());
    }
}
