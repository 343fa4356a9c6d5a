/*
 * Groups four new-client calls: tikuSubmit sends a TiKuTiJiao, addCollect builds an
 * AddSubjectsRequest, and getBrushProblem and getPaperProblem load TiKuKaoShiBean data. Each call
 * gets the client from HttpManager.getInstance().initRetrofitNew() when it runs and composes the
 * reply with RxSchedulers.switchThread(). TiWrongExerciseModel repeats tikuSubmit and addCollect
 * with the same bodies.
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

public class TiKuKaoShiModel {

    public Observable<TiKuTiJiaoResult> tikuSubmit(TiKuTiJiao tiJiao) {
        return HttpManager.getInstance()
                .initRetrofitNew()
                .tikuSubmit(tiJiao)
                .compose(RxSchedulers.<TiKuTiJiaoResult>switchThread());
    }
    public Observable<BaseResult> addCollect(int collectType, int catalogId, int levelId) {
        // The user id is read from TGConfig at call time, and catalogId goes into the constructor
        // before collectType, unlike the order of this method's parameters.
        return HttpManager.getInstance()
                .initRetrofitNew()
                .addCollection(new AddSubjectsRequest(catalogId, TGConfig.getUserID(), collectType, levelId))
                .compose(RxSchedulers.<BaseResult>switchThread());
    }
    public Observable<TiKuKaoShiBean> getBrushProblem(String userId, int id, int type) {
        return HttpManager.getInstance()
                .initRetrofitNew()
                .getBrushProblem(userId,id,type)
                .compose(RxSchedulers.<TiKuKaoShiBean>switchThread());
    }

    public Observable<TiKuKaoShiBean> getPaperProblem(int id, int type, int docId) {
        // Unlike getBrushProblem, which takes a user id from the caller, this call takes no user
        // id and places the fixed 15 second.
        return HttpManager.getInstance()
                .initRetrofitNew()
                .getPaperProblem(id, 15, type, docId)
                .compose(RxSchedulers.<TiKuKaoShiBean>switchThread());
    }

}
