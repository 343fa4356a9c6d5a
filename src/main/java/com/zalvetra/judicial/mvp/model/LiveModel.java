/*
 * Backs the live screen with three calls on the new Retrofit client: sending the user's phone,
 * posting feedback, and fetching the multiple info for a live id. sendUserPhone returns the raw
 * String reply, and getgetLiveMultiple parses its String reply into MultipleResult with Gson.
 */
package com.zalvetra.judicial.mvp.model;

import com.google.gson.Gson;
import com.zalvetra.judicial.bean.request.FeedbackRequest;
import com.zalvetra.judicial.bean.request.MobileRequest;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.MultipleResult;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class LiveModel {
    /**
     * The reply stays a String; any parsing is up to the subscriber.
     */
    public Observable<String> sendUserPhone(MobileRequest request) {
        return HttpManager.getInstance().initRetrofitNew()
                .sendUserPhone(request)
                .compose(RxSchedulers.<String>switchThread());
    }

    public Observable<BaseResult> sendFeedBack(FeedbackRequest request) {
        return HttpManager.getInstance().initRetrofitNew()
                .postAppFeedback(request)
                .compose(RxSchedulers.<BaseResult>switchThread());
    }

    /**
     * The service replies with a raw string, parsed here as MainModel does.
     */
    public Observable<MultipleResult> getgetLiveMultiple(String liveId) {
        return HttpManager.getInstance().initRetrofitNew()
                .getLiveMultiple(liveId)
                .compose(RxSchedulers.<String>switchThread())
                .map(new Func1<String, MultipleResult>() {
                    @Override
                    public MultipleResult call(String s) {
                        return new Gson().fromJson(s, MultipleResult.class);
                    }
                });
    }
}
