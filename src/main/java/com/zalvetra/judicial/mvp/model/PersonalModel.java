/*
 * Uploads a picture for a user as a multipart part through the new Retrofit client. It passes 0 as
 * the middle argument of postUploadPicture and returns the UploadPictureDataResult composed with
 * RxSchedulers.switchThread().
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.UploadPictureDataResult;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import okhttp3.MultipartBody;

import rx.Observable;

public class PersonalModel {
    public Observable<UploadPictureDataResult> uploadPicture(int userID, MultipartBody.Part part) {
        return HttpManager.getInstance()
                .initRetrofitNew()
                .postUploadPicture(userID, 0, part)
                .compose(RxSchedulers.<UploadPictureDataResult>switchThread());
    }
}
