/*
 * Fetches one page of messages of the given type from the new Retrofit client, passing the fixed
 * values 15 and 10 between type and page.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.MessageBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class MessageModel {
    public Observable<MessageBean> getMessageList(int type, int page) {
        return HttpManager.getInstance()
                .initRetrofitNew()
                .getMessageList(type, 15, 10, page)
                .compose(RxSchedulers.<MessageBean>switchThread());
    }
}
