/*
 * Reply listing classes. Each entry has an id, a name, a learn count, an image string and an int
 * classShowType. Every field is read only, through getters, and none is set in this class.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class FreeClassListBean extends BaseResult {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int classId;
        private String className;
        private int learnCount;
        private String classImg;
        private int classShowType;

        public int getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public int getLearnCount() {
            return learnCount;
        }

        public String getClassImg() {
            return classImg;
        }

        public int getClassShowType() {
            return classShowType;
        }
    }
}
