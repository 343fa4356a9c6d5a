/*
 * Sends a nickname change by wrapping the user id and the new name in a PostNickNameRequest for
 * the new Retrofit client, and returns the PostNickNameBean reply composed with
 * RxSchedulers.switchThread().
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.request.PostNickNameRequest;
import com.zalvetra.judicial.bean.result.PostNickNameBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class ModifyNickNameModel {
    public Observable<PostNickNameBean> postNickName(int userID, String userName) {
        return HttpManager.getInstance().initRetrofitNew()
                .PostNickName(new PostNickNameRequest(userID, userName))
                .compose(RxSchedulers.<PostNickNameBean>switchThread());
    }
}
