/*
 * Fetches a page of study records matching a key. It passes the fixed value 15 plus the
 * getDirectoryID3 and user id that TGConfig holds when getStudyRecord is called.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.StudyRecordListBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.utils.TGConfig;

import rx.Observable;

public class StudyRecordModel {
    public Observable<StudyRecordListBean> getStudyRecord(String key, int page) {
        return HttpManager.getInstance().initRetrofitNew()
                .getStudyRecord(key, 15, TGConfig.getDirectoryID3(), TGConfig.getUserID(), page)
                .compose(RxSchedulers.<StudyRecordListBean>switchThread());
    }
}
