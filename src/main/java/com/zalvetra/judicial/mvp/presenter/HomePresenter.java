/*
 * Drives the home screen with four independent requests: practice statistics, the carousel, the
 * free class list and the app countdown. Each shows progress and subscribes through TGSubscriber,
 * so several calls in a row each show and clear their own indicator. Three clear it in
 * onSuccessful; getFreeClass clears it in onCompleted instead. Every failure clears the progress
 * and forwards the message to onError.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.result.CountDownResult;
import com.zalvetra.judicial.bean.result.FreeClassListBean;
import com.zalvetra.judicial.bean.result.LunBoBean;
import com.zalvetra.judicial.bean.result.ZuoTiTongJi;
import com.zalvetra.judicial.http.TGOnHttpCallBack;
import com.zalvetra.judicial.http.TGSubscriber;
import com.zalvetra.judicial.mvp.model.HomeModel;
import com.zalvetra.judicial.mvp.view.HomeView;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * One model instance is shared by all four requests.
     */
    HomeModel model = new HomeModel();

    /**
     * Fetches statistics for one subject and tag pair and hands them to showTongJi.
     */
    public void getTongJi(int subjectId, int tagId) {
        view.showProgress("加载中...", false);
        addSubscribe(model.getTongji(subjectId, tagId).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<ZuoTiTongJi>() {
            @Override
            public void onSuccessful(ZuoTiTongJi result) {
                view.cancleProgress();
                view.showTongJi(result);
            }

            @Override
            public void onFaild(String message) {
                view.cancleProgress();
                view.onError(message);
            }
        })));
    }

    /**
     * Loads the carousel items for a subject and passes them to showLunBo.
     */
    public void getLunBo(int subjectId) {
        view.showProgress("加载中...", false);
        addSubscribe(model.getLunBo(subjectId)
                .subscribe(new TGSubscriber<>(new TGOnHttpCallBack<LunBoBean>() {
                    @Override
                    public void onSuccessful(LunBoBean result) {
                        view.cancleProgress();
                        view.showLunBo(result);
                    }

                    @Override
                    public void onFaild(String message) {
                        view.cancleProgress();
                        view.onError(message);
                    }
                })));
    }

    /**
     * Progress here is cleared in onCompleted rather than onSuccessful, so showFreeClass runs
     * while the indicator is still visible.
     */
    public void getFreeClass(int page, int pageSize) {
        view.showProgress("加载中...", false);
        addSubscribe(model.getFreeClass(page, pageSize).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<FreeClassListBean>() {
            @Override
            public void onSuccessful(FreeClassListBean result) {
                view.showFreeClass(result);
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
     * Takes no arguments; the countdown result goes to showCountDown.
     */
    public void getAppCountDown() {
        view.showProgress("加载中...", false);
        addSubscribe(model.getAppCountDown().subscribe(new TGSubscriber<>(new TGOnHttpCallBack<CountDownResult>() {
            @Override
            public void onSuccessful(CountDownResult result) {
                view.cancleProgress();
                view.showCountDown(result);
            }

            @Override
            public void onFaild(String message) {
                view.cancleProgress();
                view.onError(message);
            }
        })));
    }
}
