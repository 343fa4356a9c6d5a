/*
 * Searches by key one page at a time. It passes the fixed values 20 and 15 along with the user id
 * and getDirectoryID2 that TGConfig holds at call time, and returns the reply as
 * TiKuKaoShiBeanOld.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.TiKuKaoShiBeanOld;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.utils.TGConfig;

import rx.Observable;

public class SearchModel {
    public Observable<TiKuKaoShiBeanOld> getSearchDate(int page,String key){
        return HttpManager.getInstance()
                .initRetrofitNew()
                .getSearchDate(20,page, TGConfig.getUserID(),key,15, TGConfig.getDirectoryID2())
                .compose(RxSchedulers.<TiKuKaoShiBeanOld>switchThread());
    }
}
