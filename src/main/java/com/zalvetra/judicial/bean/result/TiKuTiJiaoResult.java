package com.zalvetra.judicial.bean.result;

public class TiKuTiJiaoResult extends BaseResult {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int rightNum;
        private int totalNum;

        public int getRightNum() {
            return rightNum;
        }

        public int getTotalNum() {
            return totalNum;
        }
    }
}
