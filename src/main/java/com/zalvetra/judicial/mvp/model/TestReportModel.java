/*
 * Fetches a page of test reports, passing userId, directorId, type, page and rows to getTestReport
 * in that order and composing the reply with RxSchedulers.switchThread().
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.TestReportBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class TestReportModel {
    public Observable<TestReportBean> getReport(String userId, String directorId, int type, int page, int rows) {
        return HttpManager.getInstance().initRetrofitNew()
                .getTestReport(userId, directorId, type, page, rows)
                .compose(RxSchedulers.<TestReportBean>switchThread());
    }
}
