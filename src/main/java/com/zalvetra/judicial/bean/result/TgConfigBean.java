/*
 * Reply whose info holds one string, welcome, next to the BaseResult code and message.
 */
package com.zalvetra.judicial.bean.result;

public class TgConfigBean extends BaseResult {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String welcome;

        public String getWelcome() {
            return welcome;
        }
    }
}
