/*
 * Reply holding a tree of directories. Each InfoBean has an id, a name and a childList of the same
 * type, so nesting can go to any depth. setDirectoryName is the only setter, so only the name can
 * change after parsing.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class DirectoryListBean extends BaseResult {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int directoryID;
        private String directoryName;
        private List<InfoBean> childList;

        public int getDirectoryID() {
            return directoryID;
        }

        public String getDirectoryName() {
            return directoryName;
        }

        public List<InfoBean> getChildList() {
            return childList;
        }

        public void setDirectoryName(String directoryName) {
            this.directoryName = directoryName;
        }
    }
}
