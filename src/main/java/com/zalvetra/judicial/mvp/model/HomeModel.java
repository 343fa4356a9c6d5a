/*
 * Supplies the home screen's four requests on the new Retrofit client: statistics for a user and
 * directory, the LunBo items for a directory under the placement "home", one page of free classes,
 * and the countdown. Each result arrives on the main thread after io work. getAppCountDown alone
 * takes its directory id from TGConfig, so it follows the last stored exam choice rather than a
 * parameter.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.CountDownResult;
import com.zalvetra.judicial.bean.result.FreeClassListBean;
import com.zalvetra.judicial.bean.result.LunBoBean;
import com.zalvetra.judicial.bean.result.ZuoTiTongJi;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.utils.TGConfig;

import rx.Observable;

public class HomeModel {
    public Observable<ZuoTiTongJi> getTongji(int userId, int directoryId) {
        return HttpManager.getInstance().initRetrofitNew()
                .getTongji(15, userId, directoryId)
                .compose(RxSchedulers.<ZuoTiTongJi>switchThread());
    }

    public Observable<LunBoBean> getLunBo(int directoryId) {
        return HttpManager.getInstance().initRetrofitNew()
                .getLunBo(directoryId, "home", 15)
                .compose(RxSchedulers.<LunBoBean>switchThread());
    }

    public Observable<FreeClassListBean> getFreeClass(int page, int directoryId) {
        // Page size is fixed at 10 and the page number passes as given; 3 and 15 are fixed
        // arguments.
        return HttpManager.getInstance().initRetrofitNew()
                .getFreeClassBean(directoryId, 3, page, 10, 15)
                .compose(RxSchedulers.<FreeClassListBean>switchThread());
    }

    public Observable<CountDownResult> getAppCountDown() {
        // getDirectoryID3 returns 0 when nothing is stored, and that 0 is sent unchanged.
        return HttpManager.getInstance().initRetrofitNew()
                .getAppCountDown(15, TGConfig.getDirectoryID3())
                .compose(RxSchedulers.<CountDownResult>switchThread());
    }
}
