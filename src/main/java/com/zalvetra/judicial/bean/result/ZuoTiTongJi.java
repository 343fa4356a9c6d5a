/*
 * Reply with one summary: totoalNum and correctNum counts, an int rate and an int expected. Each
 * is read through a getter spelled the same way.
 */
package com.zalvetra.judicial.bean.result;

public class ZuoTiTongJi extends BaseResult {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int totoalNum;
        private int correctNum;
        private int rate;
        private int expected;

        public int getTotoalNum() {
            return totoalNum;
        }

        public int getCorrectNum() {
            return correctNum;
        }

        public int getRate() {
            return rate;
        }

        public int getExpected() {
            return expected;
        }
    }
}
