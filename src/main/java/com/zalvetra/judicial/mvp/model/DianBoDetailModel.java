/*
 * Backs the free-class detail screen with four calls on the new Retrofit client: a class's detail
 * for a user and directory, a learning record, a feedback post, and a query for the feedback
 * result of a mobile, class and class type. Each is composed with switchThread, so the request
 * runs on io and the result reaches the subscriber on the main thread.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.request.FeedbackRequest;
import com.zalvetra.judicial.bean.request.LearnRequest;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.FeedbackResult;
import com.zalvetra.judicial.bean.result.FreeClassDetailBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class DianBoDetailModel {
    /**
     * The test freeClassLessonAndFeedback sees these values as the query
     * ClassId=5&UserTableId=7&DirectoryId=3.
     */
    public Observable<FreeClassDetailBean> getDianBoDetailtData(int classId, int userId, int directoryId) {
        return HttpManager.getInstance().initRetrofitNew()
                .getFreeClassDetail(classId, userId, directoryId)
                .compose(RxSchedulers.<FreeClassDetailBean>switchThread());
    }

    public Observable<BaseResult> postLearningRecord(LearnRequest request) {
        return HttpManager.getInstance().initRetrofitNew()
                .postLearningRecord(request)
                .compose(RxSchedulers.<BaseResult>switchThread());
    }

    /**
     * Same endpoint that FeedBackModel and LiveModel post to; the request object is sent as given.
     */
    public Observable<BaseResult> sendFeedBack(FeedbackRequest request) {
        return HttpManager.getInstance().initRetrofitNew()
                .postAppFeedback(request)
                .compose(RxSchedulers.<BaseResult>switchThread());
    }

    public Observable<FeedbackResult> getFeedbackResult(String mobile, int classId, int classType) {
        return HttpManager.getInstance().initRetrofitNew()
                .getFeedbackResult(mobile, classId, classType)
                .compose(RxSchedulers.<FeedbackResult>switchThread());
    }
}
