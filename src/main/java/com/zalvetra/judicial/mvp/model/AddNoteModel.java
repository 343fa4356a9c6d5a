/*
 * Wraps three note calls on HttpManager's new Retrofit client: loading one note for a user and
 * subject, saving a note, and uploading files. Each Observable is composed with
 * RxSchedulers.switchThread, so the request runs on the io scheduler and the subscriber gets its
 * result on the Android main thread.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.request.AddNoteBean;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.NoteDetailsBean;
import com.zalvetra.judicial.bean.result.UploadFilesBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public class AddNoteModel {
    public Observable<NoteDetailsBean> getNoteDetail(int userId, int subjectId) {
        return HttpManager.getInstance().initRetrofitNew()
                .getNoteDetails(userId, subjectId, 15)
                .compose(RxSchedulers.<NoteDetailsBean>switchThread());
    }

    public Observable<BaseResult> addNote(AddNoteBean bean) {
        return HttpManager.getInstance().initRetrofitNew()
                .addNote(bean)
                .compose(RxSchedulers.<BaseResult>switchThread());
    }

    /**
     * The parts go through unchanged; building each MultipartBody.Part, with its form name and
     * body, is up to the caller.
     */
    public Observable<UploadFilesBean> uploadFiles(List<MultipartBody.Part> files) {
        return HttpManager.getInstance().initRetrofitNew()
                .uploadFiles(files)
                .compose(RxSchedulers.<UploadFilesBean>switchThread());
    }
}
