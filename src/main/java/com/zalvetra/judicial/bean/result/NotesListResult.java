/*
 * Reply listing notes. Each entry ties a note id to a subject id and carries the text and addTime,
 * which is kept as a string.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class NotesListResult extends BaseResult {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int noteId;
        private int sbjId;
        private String content;
        private String addTime;

        public int getNoteId() {
            return noteId;
        }

        public int getSbjId() {
            return sbjId;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
