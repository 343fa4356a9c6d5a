/*
 * Serves three new-client calls and composes each reply with RxSchedulers.switchThread().
 * getWrongSubjectsExplain forwards all its arguments unchanged, getShouCang adds the fixed value
 * 15 and the TGConfig user id, and addCollect builds an AddSubjectsRequest.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.request.AddSubjectsRequest;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.TiKuJiXiBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.utils.TGConfig;

import rx.Observable;

public class TestExplainModel {
    public Observable<TiKuJiXiBean> getWrongSubjectsExplain(String userID, int paperID, int key, int page, int size, String subjectID) {
        return HttpManager.getInstance().initRetrofitNew()
                .getWrongSubjectsExplain(userID, paperID, key, page, size, subjectID)
                .compose(RxSchedulers.<TiKuJiXiBean>switchThread());
    }

    public Observable<TiKuJiXiBean> getShouCang(int page, int key) {
        return HttpManager.getInstance().initRetrofitNew()
                .getShouCang(15, page, TGConfig.getUserID(), key)
                .compose(RxSchedulers.<TiKuJiXiBean>switchThread());
    }

    public Observable<BaseResult> addCollect(int collectType, int catalogId, int subjectLeverId) {
        // The constructor takes catalogId, the TGConfig user id, collectType and subjectLeverId in
        // that order, which is not the method's parameter order, so keep the mapping when editing
        // either side.
        return HttpManager.getInstance().initRetrofitNew()
                .addCollection(new AddSubjectsRequest(catalogId, TGConfig.getUserID(), collectType, subjectLeverId))
                .compose(RxSchedulers.<BaseResult>switchThread());
    }
}
