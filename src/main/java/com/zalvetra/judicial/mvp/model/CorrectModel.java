/*
 * Submits a correction report about one exam subject: user id and name, subject id and type, scope
 * and description go to correctExam in that order, with io work and main-thread delivery.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class CorrectModel {
    public Observable<BaseResult> senCorrectData(int userId, String userName, int subjectId, int subjectType, String scope, String describe) {
        return HttpManager.getInstance().initRetrofitNew()
                .correctExam(userId, userName, subjectId, subjectType, scope, describe)
                .compose(RxSchedulers.<BaseResult>switchThread());
    }
}
