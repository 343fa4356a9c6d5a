/*
 * Reply listing questions. Each has a subject id, its text and a list of option strings.
 * TiKuJiXiBean and TiKuKaoShiBeanOld reuse this InfoBean.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class TiKuKaoShiBean extends BaseResult {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int sbjId;
        private String sbjContent;
        private List<String> options;

        public int getSbjId() {
            return sbjId;
        }

        public String getSbjContent() {
            return sbjContent;
        }

        public List<String> getOptions() {
            return options;
        }
    }
}
