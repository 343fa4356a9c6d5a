/*
 * Requests live broadcast time information and passes it to showLiveTime. No progress indicator is
 * shown, and failures are ignored.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.LiveTimeBean;
import com.zalvetra.judicial.http.TGOnHttpCallBack;
import com.zalvetra.judicial.http.TGSubscriber;
import com.zalvetra.judicial.mvp.model.FindModel;
import com.zalvetra.judicial.mvp.view.FindView;

public class FindPresenter extends BasePresenter<FindView> {
    FindModel model = new FindModel();

    public void getLiveTime() {
        addSubscribe(model.getLiveTime().subscribe(new TGSubscriber<>(new TGOnHttpCallBack<LiveTimeBean>() {
            @Override
            public void onSuccessful(LiveTimeBean result) {
                view.showLiveTime(result);
            }

            // Nothing reaches the view on failure, so a missing result leaves the screen
            // unchanged.
            @Override
            public void onFaild(String message) {

            }
        })));
    }
}
