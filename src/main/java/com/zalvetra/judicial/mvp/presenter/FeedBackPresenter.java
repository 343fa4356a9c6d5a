/*
 * Submits user feedback text with contact details through a raw rx Subscriber. Progress is cleared
 * in every callback, and on success the whole server result is passed to the view to interpret.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.mvp.model.FeedBackModel;
import com.zalvetra.judicial.mvp.view.FeedBackView;

import rx.Subscriber;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {
    private FeedBackModel model = new FeedBackModel();


    public void sendYiJian(String problemDescribe, String contact, String emailAddress) {
        view.showProgress("上传中...", false);
        addSubscribe(model.sendYiJian(problemDescribe, contact, emailAddress).subscribe(new Subscriber<BaseResult>() {
            @Override
            public void onCompleted() {
                view.cancleProgress();
            }

            // The Throwable is dropped and the view always gets the same fixed upload-failed
            // message.
            @Override
            public void onError(Throwable e) {
                view.cancleProgress();
                view.onError("上传失败");
            }

            @Override
            public void onNext(BaseResult result) {
                // No msgCode check is made here; showResult receives every response the request
                // completes with.
                view.cancleProgress();
                view.showResult(result);
            }
        }));
    }
}
