/*
 * Reply listing records, each with a paper name, rightNum and totalNum counts, and addTime as a
 * string. No ratio is stored, unlike the rate in TestReportBean.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class StudyRecordListBean extends BaseResult {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String paperName;
        private int rightNum;
        private int totalNum;
        private String addTime;

        public String getPaperName() {
            return paperName;
        }

        public int getRightNum() {
            return rightNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
