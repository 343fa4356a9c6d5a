/*
 * Loads pages from getWrongProblem and reuses the submit and collect calls of TiKuKaoShiModel. All
 * three run on the new Retrofit client, and each reply is composed with
 * RxSchedulers.switchThread().
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.request.AddSubjectsRequest;
import com.zalvetra.judicial.bean.request.TiKuTiJiao;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.TiKuKaoShiBean;
import com.zalvetra.judicial.bean.result.TiKuTiJiaoResult;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.utils.TGConfig;

import rx.Observable;

public class TiWrongExerciseModel {
    public Observable<TiKuKaoShiBean> getWrongProblem(int type, int rows, int docid,int page) {
        // The fixed 15 goes first, then type, rows, docid and page follow in the method's own
        // order.
        return HttpManager.getInstance()
                .initRetrofitNew()
                .getWrongProblem(15, type, rows, docid,page)
                .compose(RxSchedulers.<TiKuKaoShiBean>switchThread());
    }
    public Observable<TiKuTiJiaoResult> tikuSubmit(TiKuTiJiao tiJiao) {
        return HttpManager.getInstance()
                .initRetrofitNew()
                .tikuSubmit(tiJiao)
                .compose(RxSchedulers.<TiKuTiJiaoResult>switchThread());
    }
    public Observable<BaseResult> addCollect(int collectType, int catalogId, int levelId) {
        // catalogId goes into the constructor first and the TGConfig user id second. The same
        // construction appears in TestExplainModel and TiKuKaoShiModel, so a change to
        // AddSubjectsRequest's constructor affects all three.
        return HttpManager.getInstance()
                .initRetrofitNew()
                .addCollection(new AddSubjectsRequest(catalogId, TGConfig.getUserID(), collectType, levelId))
                .compose(RxSchedulers.<BaseResult>switchThread());
    }
}
