/*
 * Loads paged lists of wrong answers and of collected questions. Both methods show progress, call
 * their own model endpoint with the same page, pageSize, type and subjectId arguments, and deliver
 * the result to the same view method. Failures only clear the progress.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.ErrorListBean;
import com.zalvetra.judicial.http.TGOnHttpCallBack;
import com.zalvetra.judicial.http.TGSubscriber;
import com.zalvetra.judicial.mvp.model.ErrorListModel;
import com.zalvetra.judicial.mvp.view.ErrorListView;

public class ErrorListPresenter extends BasePresenter<ErrorListView> {
    ErrorListModel model = new ErrorListModel();

    /**
     * Fetches one page of the user's wrong answers filtered by type and subject; page numbering is
     * decided by the model and server.
     */
    public void getErrorList(int page, int pageSize, int type, int subjectId) {
        view.showProgress("加载中...", false);
        addSubscribe(model.getMyWrongList(page, pageSize, type, subjectId).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<ErrorListBean>() {
            @Override
            public void onSuccessful(ErrorListBean result) {
                view.cancleProgress();
                view.showMyWrongList(result);
            }

            @Override
            public void onFaild(String message) {
                view.cancleProgress();
            }
        })));
    }

    /**
     * Collected questions come back as the same ErrorListBean type and go to showMyWrongList as
     * well, so the view cannot tell which list it received from the call alone.
     */
    public void getCollectList(int page, int pageSize, int type, int subjectId) {
        view.showProgress("加载中...", false);
        addSubscribe(model.getMyCollectList(page, pageSize, type, subjectId).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<ErrorListBean>() {
            @Override
            public void onSuccessful(ErrorListBean result) {
                view.cancleProgress();
                view.showMyWrongList(result);
            }

            @Override
            public void onFaild(String message) {
                view.cancleProgress();
            }
        })));
    }
}
