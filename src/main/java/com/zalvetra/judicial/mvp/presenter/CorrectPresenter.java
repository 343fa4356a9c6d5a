/*
 * Sends an error report about a question using a plain rx Subscriber rather than the TGSubscriber
 * wrapper. Progress is shown before the request and cleared in each of the three callbacks, so the
 * success path clears it in onNext and again in onCompleted.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.mvp.model.CorrectModel;
import com.zalvetra.judicial.mvp.view.CorrectView;

import rx.Subscriber;

public class CorrectPresenter extends BasePresenter<CorrectView> {
    private CorrectModel model = new CorrectModel();


    /**
     * Every argument is passed to the model unchanged; errorType and errorTypeValue travel
     * together.
     */
    public void senCorrectData(int id, String errorType, int errorTypeValue, int subjectId, String questionInfo,
                               String help) {
        view.showProgress("加载中...", false);
        addSubscribe(model.senCorrectData(id, errorType, errorTypeValue, subjectId, questionInfo, help).subscribe(new Subscriber<BaseResult>() {
            @Override
            public void onCompleted() {
                view.cancleProgress();
            }

            @Override
            public void onError(Throwable e) {
                // Failures clear the progress but tell the view nothing.
                view.cancleProgress();
            }

            @Override
            public void onNext(BaseResult result) {
                view.cancleProgress();
                // Any msgCode other than "001" produces no view call, so only an accepted report
                // triggers showSuccess.
                if (result.getMsgCode().equals("001")) {
                    view.showSuccess();
                }
            }
        }));
    }
}
