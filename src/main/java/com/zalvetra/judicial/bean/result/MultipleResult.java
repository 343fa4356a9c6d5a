/*
 * Reply with one object holding a live name and a view count, viewNum.
 */
package com.zalvetra.judicial.bean.result;

public class MultipleResult extends BaseResult {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String liveName;
        private int viewNum;

        public String getLiveName() {
            return liveName;
        }

        public int getViewNum() {
            return viewNum;
        }
    }
}
