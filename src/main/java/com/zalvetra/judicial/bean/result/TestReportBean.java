/*
 * Reply with one report: rightNum, totalNum and an int rate. TiKuTiJiaoResult reuses this
 * InfoBean, so a change here changes both replies.
 */
package com.zalvetra.judicial.bean.result;

public class TestReportBean extends BaseResult {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int rightNum;
        private int totalNum;
        private int rate;

        public int getRightNum() {
            return rightNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getRate() {
            return rate;
        }
    }
}
