/*
 * Request body that carries user, subject and note ids, the text, and a list of image strings. It
 * has no getters, so its fields are set only by the constructor.
 */
package com.zalvetra.judicial.bean.request;

import java.util.List;

public class AddNoteBean {
    private int userId;
    private int sbjId;
    private int noteId;
    private String content;
    private List<String> images;

    public AddNoteBean(int userId, int sbjId, int noteId, String content, List<String> images) {
        this.userId = userId;
        this.sbjId = sbjId;
        this.noteId = noteId;
        this.content = content;
        this.images = images;
    }
}
