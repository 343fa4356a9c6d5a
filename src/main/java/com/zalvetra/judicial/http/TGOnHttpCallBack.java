package com.zalvetra.judicial.http;

//http请求数据返回回调接口类
public abstract class TGOnHttpCallBack<T>{
    /**
    * 成功后回调方法
    * @param entity
    */
    public abstract void onSuccessful(T entity);
    /**
     * 失败后回调方法
     */
    public abstract void onFaild(String state);
    /**
     * 完成后回调方法
     */
    public void onCompleted(){
    }
}
