/*
 * Loads live classes for one video type through a raw rx Subscriber. Progress is cleared in every
 * callback, so on success it is cleared in onNext and again in onCompleted.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.LiveClassResult;
import com.zalvetra.judicial.mvp.model.LiveClassModel;
import com.zalvetra.judicial.mvp.view.LiveClassView;

import rx.Subscriber;

public class LiveClassPresenter extends BasePresenter<LiveClassView> {
    private LiveClassModel model = new LiveClassModel();


    public void getLiveClass(int videoTypeId) {
        view.showProgress("加载中...", false);
        addSubscribe(model.getLiveClass(videoTypeId).subscribe(new Subscriber<LiveClassResult>() {
            @Override
            public void onCompleted() {
                view.cancleProgress();
            }

            @Override
            public void onError(Throwable e) {
                // A failure clears the progress without notifying the view.
                view.cancleProgress();
            }

            @Override
            public void onNext(LiveClassResult result) {
                // The result goes to showLiveClass without any check of its contents.
                view.cancleProgress();
                view.showLiveClass(result);
            }
        }));
    }
}
