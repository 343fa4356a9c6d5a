/*
 * Reply describing one class: its id, name, introduction and a list of lessons, each LessonBean
 * carrying a lesson id and a name. LessonBean is a sibling of InfoBean, not nested in it, so it is
 * referred to as FreeClassDetailBean.LessonBean.
 */
package com.zalvetra.judicial.bean.result;

import java.util.List;

public class FreeClassDetailBean extends BaseResult {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int classId;
        private String className;
        private String introduce;
        private List<LessonBean> lessons;

        public int getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getIntroduce() {
            return introduce;
        }

        public List<LessonBean> getLessons() {
            return lessons;
        }
    }

    public static class LessonBean {
        private int lessonId;
        private String lessonName;

        public int getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }
    }
}
