/*
 * Wraps two note calls on the new Retrofit client: getNoteDetail fetches one page for a note id,
 * and deleteNote calls delNote for a note id. Both pass the fixed value 15 and compose the reply
 * with RxSchedulers.switchThread().
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.NoteDetailsBean;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;

import rx.Observable;

public class NoteDetailModel {
    public Observable<NoteDetailsBean> getNoteDetail(int noteId, int page) {
        return HttpManager.getInstance().initRetrofitNew()
                .getNoteDetails(noteId, page, 15)
                .compose(RxSchedulers.<NoteDetailsBean>switchThread());
    }

    public Observable<BaseResult> deleteNote(int noteId) {
        return HttpManager.getInstance().initRetrofitNew()
                .delNote(noteId, 15)
                .compose(RxSchedulers.<BaseResult>switchThread());
    }
}
