/*
 * Fetches the exam directory list for the chooser screen and passes it to showDirectory. No
 * progress indicator is shown, and failures are ignored.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.DirectoryListBean;
import com.zalvetra.judicial.http.TGOnHttpCallBack;
import com.zalvetra.judicial.http.TGSubscriber;
import com.zalvetra.judicial.mvp.model.ChooseExamModel;
import com.zalvetra.judicial.mvp.view.ChooseExamView;

public class ChooseExamPresenter extends BasePresenter<ChooseExamView> {
    ChooseExamModel model = new ChooseExamModel();

    public void getDirectory() {
        addSubscribe(model.getDirectory().subscribe(new TGSubscriber<>(new TGOnHttpCallBack<DirectoryListBean>() {
            @Override
            public void onSuccessful(DirectoryListBean result) {
                view.showDirectory(result);
            }

            // With no view call here, a failed load leaves the screen as it was.
            @Override
            public void onFaild(String message) {

            }
        })));
    }
}
