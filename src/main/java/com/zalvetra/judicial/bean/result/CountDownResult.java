/*
 * Reply whose info holds a single day count, dayNum, next to the BaseResult code and message.
 */
package com.zalvetra.judicial.bean.result;

public class CountDownResult extends BaseResult {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int dayNum;

        public int getDayNum() {
            return dayNum;
        }
    }
}
