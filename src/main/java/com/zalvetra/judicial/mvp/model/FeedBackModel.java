package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.request.FeedbackRequest;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

/**
 * Posts app feedback by building a FeedbackRequest from the contact, description and email, with 0
 * for its two int arguments, and delivers the BaseResult on the main thread.
 */
public class FeedBackModel {
    public Observable<BaseResult> sendYiJian(String problemDescribe, String contact, String emailAddress) {
        return HttpManager.getInstance().initRetrofitNew()
                .postAppFeedback(new FeedbackRequest(contact, 0, 0, problemDescribe, emailAddress))
                .compose(RxSchedulers.<BaseResult>switchThread());
    }
}
