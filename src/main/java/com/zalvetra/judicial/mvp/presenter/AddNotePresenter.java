/*
 * Runs the requests of the note editing screen. Each public method shows a progress indicator,
 * subscribes to the matching AddNoteModel call through a TGSubscriber, and registers that
 * subscription with addSubscribe from BasePresenter. On success the indicator is cleared and the
 * result goes to one AddNoteView method. On failure only the indicator is cleared: the message is
 * dropped and the view gets no error call. The three requests do not depend on each other, so the
 * caller decides their order.
 */
package com.zalvetra.judicial.mvp.presenter;

import com.zalvetra.judicial.base.BasePresenter;
import com.zalvetra.judicial.bean.request.AddNoteBean;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.NoteDetailsBean;
import com.zalvetra.judicial.bean.result.UploadFilesBean;
import com.zalvetra.judicial.http.TGOnHttpCallBack;
import com.zalvetra.judicial.http.TGSubscriber;
import com.zalvetra.judicial.mvp.model.AddNoteModel;
import com.zalvetra.judicial.mvp.view.AddNoteView;

import java.util.List;

import okhttp3.MultipartBody;

public class AddNotePresenter extends BasePresenter<AddNoteView> {
    /**
     * One model instance is created with the presenter and reused for every request below.
     */
    private AddNoteModel model = new AddNoteModel();


    /**
     * Fetches a single note, identified by both a video detail id and a note id, and hands it to
     * showNoteDetail.
     */
    public void getNoteDetail(int videoDetailId, int noteId) {
        view.showProgress("加载中...", false);
        addSubscribe(model.getNoteDetail(videoDetailId, noteId).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<NoteDetailsBean>() {
            @Override
            public void onSuccessful(NoteDetailsBean result) {
                view.cancleProgress();
                view.showNoteDetail(result);
            }

            @Override
            public void onFaild(String message) {
                view.cancleProgress();
            }
        })));
    }

    /**
     * Saves the note described by the request bean and passes the server's BaseResult to
     * showAddNoteResult without looking at its message code.
     */
    public void addNote(AddNoteBean bean) {
        view.showProgress("保存中...", false);
        addSubscribe(model.addNote(bean).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<BaseResult>() {
            @Override
            public void onSuccessful(BaseResult result) {
                view.cancleProgress();
                view.showAddNoteResult(result);
            }

            @Override
            public void onFaild(String message) {
                view.cancleProgress();
            }
        })));
    }

    /**
     * The parts list goes to the model exactly as given, with no check for null or empty; the
     * parsed UploadFilesBean is handed to showUploadFiles.
     */
    public void uploadFiles(List<MultipartBody.Part> files) {
        view.showProgress("保存中...", false);
        addSubscribe(model.uploadFiles(files).subscribe(new TGSubscriber<>(new TGOnHttpCallBack<UploadFilesBean>() {
            @Override
            public void onSuccessful(UploadFilesBean result) {
                view.cancleProgress();
                view.showUploadFiles(result);
            }

            @Override
            public void onFaild(String message) {
                view.cancleProgress();
            }
        })));
    }
}
