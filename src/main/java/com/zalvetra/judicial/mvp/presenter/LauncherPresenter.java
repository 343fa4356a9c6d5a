/*
 * Fetches app configuration for the launch screen through a raw rx Subscriber and hands it to
 * showConfig. No progress is shown.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.TgConfigBean;
import com.zalvetra.judicial.mvp.model.LauncherModel;
import com.zalvetra.judicial.mvp.view.LauncherView;

import rx.Subscriber;

public class LauncherPresenter extends BasePresenter<LauncherView> {
    LauncherModel model = new LauncherModel();

    public void getConfig() {
        addSubscribe(model.getConfig().subscribe(new Subscriber<TgConfigBean>() {
            @Override
            public void onCompleted() {

            }

            // Errors are swallowed, so on failure showConfig is never called and the view gets no
            // other signal.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TgConfigBean result) {
                view.showConfig(result);
            }
        }));
    }
}
