/*
 * Reply listing live sessions. Each entry carries a liveId, a name and a startTime, all strings,
 * so any date parsing is left to the caller.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class LiveClassResult extends BaseResult {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String liveId;
        private String liveName;
        private String startTime;

        public String getLiveId() {
            return liveId;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
