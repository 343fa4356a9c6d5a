/*
 * Extends TGSMSCode rather than BaseResult. info holds an edition string and a downUrl string.
 */
package com.zalvetra.judicial.bean.result;

public class VersionBeen extends TGSMSCode {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String edition;
        private String downUrl;

        public String getEdition() {
            return edition;
        }

        public String getDownUrl() {
            return downUrl;
        }
    }
}
