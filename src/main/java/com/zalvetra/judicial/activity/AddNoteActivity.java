/*
 * Edits the note for one subject. It reads the subject and note ids from the intent, asks the
 * presenter for the existing note, uploads each picked image on its own, and saves the text
 * together with the collected image entries. The images list is shared state: the loaded note
 * fills it, each upload adds to it, and a save sends whatever it holds at that moment. noteId
 * starts from the intent, and the id in the loaded note replaces it.
 */
package com.zalvetra.judicial.activity;

import android.content.Intent;

import com.zalvetra.judicial.bean.request.AddNoteBean;
import com.zalvetra.judicial.bean.result.BaseResult;
import com.zalvetra.judicial.bean.result.NoteDetailsBean;
import com.zalvetra.judicial.bean.result.UploadFilesBean;
import com.zalvetra.judicial.mvp.presenter.AddNotePresenter;
import com.zalvetra.judicial.mvp.view.AddNoteView;
import com.zalvetra.judicial.utils.TGConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSource;
import okio.Okio;

public class AddNoteActivity extends FormActivity<AddNoteView, AddNotePresenter> implements AddNoteView {
    private int sbjId;
    private int noteId;
    private List<String> images = new ArrayList<>();

    @Override
    protected AddNotePresenter initPresenter() {
        return new AddNotePresenter();
    }

    @Override
    protected void initView() {
        // Missing extras default to 0.
        sbjId = getIntent().getIntExtra("sbjId", 0);
        noteId = getIntent().getIntExtra("noteId", 0);
        show(etFirst, "笔记内容");
        show(btnFirst, "添加图片");
        show(btnSecond, "保存");
        // The detail is looked up by user and subject, not by noteId, and showNoteDetail then
        // overwrites noteId with the returned id.
        p.getNoteDetail(TGConfig.getUserID(), sbjId);
    }

    @Override
    void onFirst() {
        // Opens a picker for any image type, and the pick comes back in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    void onSecond() {
        p.addNote(new AddNoteBean(TGConfig.getUserID(), sbjId, noteId, text(etFirst), images));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns before data is touched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Reads the whole picked file into memory, and try-with-resources closes the stream. Any
        // failure on the way, such as a URI that cannot be opened, goes to onError.
        try (BufferedSource in = Okio.buffer(Okio.source(getContentResolver().openInputStream(data.getData())))) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), in.readByteArray());
            // The upload is a single multipart part named "file", and the URI's last path segment
            // is its filename.
            p.uploadFiles(Arrays.asList(MultipartBody.Part.createFormData("file", data.getData().getLastPathSegment(), body)));
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }

    @Override
    public void showNoteDetail(NoteDetailsBean result) {
        noteId = result.getInfo().getNoteId();
        etFirst.setText(result.getInfo().getContent());
        // Appends rather than replaces, so images uploaded before the detail arrived are kept.
        images.addAll(result.getInfo().getImages());
    }

    @Override
    public void showUploadFiles(UploadFilesBean result) {
        images.addAll(result.getInfo());
        // The count covers images from the loaded note as well as new uploads.
        tvInfo.setText("图片" + images.size() + "张");
    }

    @Override
    public void showAddNoteResult(BaseResult result) {
        // Only a successful save closes the screen, and ok shows its toast in both cases.
        if (ok(result, "保存成功")) {
            finish();
        }
    }
}
