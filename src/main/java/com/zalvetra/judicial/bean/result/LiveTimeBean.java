/*
 * Reply listing live names with start and end times kept as strings. Unlike LiveClassResult
 * entries, these have an end time but no liveId.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class LiveTimeBean extends BaseResult {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String liveName;
        private String startTime;
        private String endTime;

        public String getLiveName() {
            return liveName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
