/*
 * Reply listing messages, each with a title and content. NoticeBean reuses MessageBean.InfoBean
 * for its single entry.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class MessageBean extends BaseResult {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
