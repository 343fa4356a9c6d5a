/*
 * Loads paged lists of a user's wrong answers and collected questions from the new Retrofit
 * client. Both methods take the user id from TGConfig, not from a parameter, so TGConfig.init must
 * have run; with no stored user the id sent is 0. Page, pageSize, subjectId and type pass through
 * as given.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.ErrorListBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.utils.TGConfig;

import rx.Observable;

public class ErrorListModel {
    public Observable<ErrorListBean> getMyWrongList(int page, int pageSize, int type, int subjectId) {
        return HttpManager.getInstance().initRetrofitNew()
                .getMyWrongProblem(page, pageSize, 15, subjectId, TGConfig.getUserID(), type)
                .compose(RxSchedulers.<ErrorListBean>switchThread());
    }

    public Observable<ErrorListBean> getMyCollectList(int page, int pageSize, int type, int subjectId) {
        return HttpManager.getInstance().initRetrofitNew()
                .getMyCollectPaper(page, pageSize, 15, subjectId, TGConfig.getUserID(), type)
                .compose(RxSchedulers.<ErrorListBean>switchThread());
    }
}
