/*
 * Reply whose info is a single MessageBean.InfoBean with a title and content.
 */
package com.zalvetra.judicial.bean.result;

public class NoticeBean extends BaseResult {
    private MessageBean.InfoBean info;

    public MessageBean.InfoBean getInfo() {
        return info;
    }
}
