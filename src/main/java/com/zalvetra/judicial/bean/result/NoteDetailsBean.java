/*
 * Reply for one note: its id, its text and a list of image strings. These are the same parts
 * AddNoteBean sends, apart from the user and subject ids.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class NoteDetailsBean extends BaseResult {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int noteId;
        private String content;
        private List<String> images;

        public int getNoteId() {
            return noteId;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
