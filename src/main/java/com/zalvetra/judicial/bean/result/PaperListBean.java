/*
 * Reply listing papers, each with an id, a name and the count subjectNum, read through getters.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class PaperListBean extends BaseResult {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int paperId;
        private String paperName;
        private int subjectNum;

        public int getPaperId() {
            return paperId;
        }

        public String getPaperName() {
            return paperName;
        }

        public int getSubjectNum() {
            return subjectNum;
        }
    }
}
