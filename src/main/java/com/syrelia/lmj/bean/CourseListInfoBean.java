/*
 * Holds a flat list of courses. Each entry has an id, a name and an image path, read through
 * getters only.
 */
package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/cosclass/GetCourseList and /zsd/cosclass/GetMustSeeCourseList.
 */
public class CourseListInfoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String courseID;
        private String name;
        /** relative image path */
        private String photourl;

        public String getCourseID() {
            return courseID;
        }

        public String getName() {
            return name;
        }

        /**
         * The path is relative, so it needs a base URL before it can be loaded.
         */
        public String getPhotourl() {
            return photourl;
        }
    }
}
