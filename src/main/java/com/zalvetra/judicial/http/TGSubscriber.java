/*
 * Adapts an RxJava Observer to TGOnHttpCallBack: each emitted item goes to onSuccessful,
 * completion goes to onCompleted, and any error is turned into a message for the user and passed
 * to onFaild.
 */
package com.zalvetra.judicial.http;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import rx.Observer;

public class TGSubscriber<T> implements Observer<T> {
    private TGOnHttpCallBack<T> mCallBack;
    public TGSubscriber(TGOnHttpCallBack<T> callBack){
        mCallBack = callBack;
    }
    @Override
    public void onCompleted() {
        mCallBack.onCompleted();
    }
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Status codes 500 and 404 get a server-error message. Other status codes, like
        // unclassified exceptions, get a generic text with the exception message appended. Connect
        // failures and socket timeouts each get their own fixed text.
        if (e instanceof HttpException) {     //   HTTP错误
            HttpException httpException = (HttpException) e;
            if(httpException.code()==500 || httpException.code()==404){
                mCallBack.onFaild("服务器出错");
            } else {
                mCallBack.onFaild("发生未知错误"+e.getMessage());
            }
        } else if (e instanceof ConnectException) {   // 连接错误
            mCallBack.onFaild("网络断开,请打开网络!");
        } else if(e instanceof SocketTimeoutException){
            mCallBack.onFaild("网络连接超时!!");
        } else{
            mCallBack.onFaild("发生未知错误"+e.getMessage());
            e.printStackTrace();
        }
    }
    @Override
    public void onNext(T t) {
        mCallBack.onSuccessful(t);
    }
}
