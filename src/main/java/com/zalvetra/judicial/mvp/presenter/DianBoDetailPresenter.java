/*
 * Handles the on-demand video detail screen: loading its data, recording learning progress and
 * sending or listing feedback. Three methods show progress and subscribe through TGSubscriber with
 * an onCompleted override. In those three the indicator is cleared only in onFaild or onCompleted,
 * never in onSuccessful, so the view receives the data while the indicator is still up.
 * postLearningRecord differs: it uses a raw Subscriber, shows no progress, is not passed to
 * addSubscribe and only logs the outcome.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.request.FeedbackRequest;
import com.zalvetra.judicial.bean.request.LearnRequest;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.FeedbackResult;
import com.zalvetra.judicial.bean.result.FreeClassDetailBean;
import com.zalvetra.judicial.http.TGOnHttpCallBack;
import com.zalvetra.judicial.http.TGSubscriber;
import com.zalvetra.judicial.mvp.model.DianBoDetailModel;
import com.zalvetra.judicial.mvp.view.DianBoDetailView;
import com.zalvetra.judicial.utils.DebugUtil;

import rx.Subscriber;

public class DianBoDetailPresenter extends BasePresenter<DianBoDetailView> {
    DianBoDetailModel model = new DianBoDetailModel();

    /**
     * Loads the detail for a directory, subject and video type combination and passes it to
     * showDianBoDetailtData; progress is cleared afterwards in onCompleted.
     */
    public void getDianBoDetailtData(int directoryId, int subjectId, int videoTypeId) {
        view.showProgress("加载中...", false);
        addSubscribe(model.getDianBoDetailtData(directoryId, subjectId, videoTypeId).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<FreeClassDetailBean>() {
            @Override
            public void onSuccessful(FreeClassDetailBean result) {
                view.showDianBoDetailtData(result);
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
     * The response is written to the debug log as msgCode followed by errMsg, and errors are
     * swallowed, so the view never learns whether the record was saved.
     */
    public void postLearningRecord(LearnRequest request) {
        model.postLearningRecord(request)
                .subscribe(new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        DebugUtil.i("upDataResult", baseResult.getMsgCode() + baseResult.getErrMsg());
                    }
                });

    }

    /**
     * A successful response is discarded; the only visible outcome is the progress being cleared
     * in onCompleted, or onError on failure.
     */
    public void sendFeedBack(FeedbackRequest request) {
        view.showProgress("上传中...", false);
        addSubscribe(model.sendFeedBack(request).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<BaseResult>() {
            @Override
            public void onSuccessful(BaseResult result) {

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
     * isClick is not sent to the server; it is captured by the callback and handed back to
     * showFeedBackResult so the view can tell how the request started.
     */
    public void getFeedbackResult(String catId, int page, int pageSize, boolean isClick) {
        view.showProgress("加载中...", false);
        addSubscribe(model.getFeedbackResult(catId, page, pageSize).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<FeedbackResult>() {
            @Override
            public void onSuccessful(FeedbackResult result) {
                view.showFeedBackResult(result, isClick);
            }

            @Override
            public void onFaild(String message) {
                view.cancleProgress();
                view.onError(message);
            }

            @Override
            public void onCompleted() {
                // Clears the indicator after showFeedBackResult has run, since onSuccessful leaves
                // it up.
                view.cancleProgress();
            }
        })));
    }
}
