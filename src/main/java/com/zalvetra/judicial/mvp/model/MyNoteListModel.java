/*
 * Loads one page of notes for the user id that TGConfig holds when getMyNoteList is called,
 * passing the fixed values 20 and 15 around the page number.
 */
package com.zalvetra.judicial.mvp.model;

import com.zalvetra.judicial.bean.result.NotesListResult;
import com.zalvetra.judicial.http.HttpManager;
import com.zalvetra.judicial.http.RxSchedulers;
import com.zalvetra.judicial.utils.TGConfig;

import rx.Observable;

public class MyNoteListModel {
    public Observable<NotesListResult> getMyNoteList(int page) {
        return HttpManager.getInstance().initRetrofitNew()
                .getNoteList(TGConfig.getUserID(), 20, page, 15)
                .compose(RxSchedulers.<NotesListResult>switchThread());
    }
}
