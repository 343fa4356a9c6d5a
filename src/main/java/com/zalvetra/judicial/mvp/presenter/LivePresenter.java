/*
 * Serves the live broadcast screen: reporting the user's phone number, sending feedback and
 * loading live data by live id. Only sendFeedBack shows progress and reports errors; the other two
 * calls report nothing. Every subscription is registered with addSubscribe.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.request.FeedbackRequest;
import com.zalvetra.judicial.bean.request.MobileRequest;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.MultipleResult;
import com.zalvetra.judicial.http.TGOnHttpCallBack;
import com.zalvetra.judicial.http.TGSubscriber;
import com.zalvetra.judicial.mvp.model.LiveModel;
import com.zalvetra.judicial.mvp.view.LiveView;

import rx.Subscriber;
import rx.functions.Actions;

public class LivePresenter extends BasePresenter<LiveView> {
    LiveModel model = new LiveModel();

    /**
     * Reports the phone number with empty subscriber callbacks. The response and any failure are
     * discarded and no progress is shown.
     */
    public void sendUserPhone(MobileRequest request) {
        addSubscribe(model.sendUserPhone(request).subscribe(Actions.empty(), Actions.empty()));
    }

    /**
     * Progress is cleared in onCompleted or onFaild, after showFeedBackResult has received the
     * server result without any msgCode check.
     */
    public void sendFeedBack(FeedbackRequest request) {
        view.showProgress("上传中...", false);
        addSubscribe(model.sendFeedBack(request).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<BaseResult>() {
            @Override
            public void onSuccessful(BaseResult result) {
                view.showFeedBackResult(result);
            }

            @Override
            public void onFaild(String message) {
                view.cancleProgress();
                view.onError(message);
            }

            @Override
            public void onCompleted() {
                view.cancleProgress();
            }
        })));
    }

    /**
     * Fetches data for the given live id through a raw Subscriber and passes it to
     * showLiveMultiple. No progress is shown.
     */
    public void getgetLiveMultiple(String liveId) {
        addSubscribe(model.getgetLiveMultiple(liveId).subscribe(new Subscriber<MultipleResult>() {
            @Override
            public void onCompleted() {

            }

            // Errors are swallowed, so the view hears nothing when this request fails.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MultipleResult result) {
                view.showLiveMultiple(result);
            }
        }));
    }
}
