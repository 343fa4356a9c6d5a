/*
 * Request body submitting answers for a paper: user, paper and directory ids plus a list of
 * AnswerBean. Each AnswerBean pairs a subject id with its answer string. All values are fixed in
 * the constructors.
 */
package com.zalvetra.judicial.bean.request;

import java.util.List;

public class TiKuTiJiao {
    private int userId;
    private int paperId;
    private int directoryId;
    private List<AnswerBean> answers;

    public TiKuTiJiao(int userId, int paperId, int directoryId, List<AnswerBean> answers) {
        this.userId = userId;
        this.paperId = paperId;
        this.directoryId = directoryId;
        this.answers = answers;
    }

    public static class AnswerBean {
        private int sbjId;
        private String answer;

        public AnswerBean(int sbjId, String answer) {
            this.sbjId = sbjId;
            this.answer = answer;
        }
    }
}
