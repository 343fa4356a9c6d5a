/*
 * Reply listing slides. Each entry has a title, an image string, a source string, and two ints,
 * linkType and isShare. isShare is an int rather than a boolean, so callers compare its value.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class LunBoBean extends BaseResult {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String newTitle;
        private String newImage;
        private String newSrc;
        private int linkType;
        private int isShare;

        public String getNewTitle() {
            return newTitle;
        }

        public String getNewImage() {
            return newImage;
        }

        public String getNewSrc() {
            return newSrc;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getIsShare() {
            return isShare;
        }
    }
}
