/*
 * Covers two paper calls. getPaperList asks the new Retrofit client for a page of 20 filtered by
 * type, year and area. jiaojuan builds a JSON payload of auth key, paper id and user id, sends it
 * through the old client's postData, and parses the string reply into a TiKuResult with Gson.
 */
package com.zalvetra.judicial.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalvetra.judicial.bean.result.PaperListBean;
import com.zalvetra.judicial.bean.result.TiKuResult;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.http.TGHttpParameters;
import com.zalvetra.judicial.utils.TGConfig;

import rx.Observable;
import rx.functions.Func1;

public class PaperListModel {
    public Observable<PaperListBean> getPaperList(int type, int page, int year, int area) {
        return HttpManager.getInstance().initRetrofitNew()
                .getPaperList(type, page, 20, year, area, 15)
                .compose(RxSchedulers.<PaperListBean>switchThread());
    }

    public Observable<TiKuResult> jiaojuan(String paperId) {
        TGHttpParameters parameters = new TGHttpParameters();
        // Null or empty config values become an empty string, so each of the three add calls gets
        // a non-null value.
        String userAuthKey = TGConfig.getUserAuthKey();
        if (TextUtils.isEmpty(userAuthKey)) {
            userAuthKey = "";
        }
        String userId = TGConfig.getUserTableId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        parameters.add("UserAuthKey", userAuthKey);
        parameters.add("PaperID", paperId);
        parameters.add("UserID", userId);

        String data = parameters.getJson(parameters);
        return HttpManager.getInstance().initRetrofitOld()
                .postData("Android.SpecialExam.SubmitExamPaperExercise", "1", data)
                .compose(RxSchedulers.<String>switchThread())
                .map(new Func1<String, TiKuResult>() {
                    @Override
                    public TiKuResult call(String s) {
                        // If the reply is not valid JSON for TiKuResult, fromJson throws here and
                        // the subscriber receives it through onError.
                        return new Gson().fromJson(s, TiKuResult.class);
                    }
                });
    }
}
