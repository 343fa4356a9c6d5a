/*
 * Callbacks a note screen implements to receive the loaded note, the save result and the upload
 * result, one for each AddNoteModel call.
 */
package com.zalvetra.judicial.mvp.view;

import com.zalvetra.judicial.base.BaseView;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.NoteDetailsBean;
import com.zalvetra.judicial.bean.result.UploadFilesBean;

public interface AddNoteView extends BaseView {
    void showNoteDetail(NoteDetailsBean result);

    void showAddNoteResult(BaseResult result);

    void showUploadFiles(UploadFilesBean result);
}
