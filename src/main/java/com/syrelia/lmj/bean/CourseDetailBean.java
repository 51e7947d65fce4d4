package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/cosclass/GetCosPeriod: the periods (chapters) of a course.
 */
public class CourseDetailBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** relative image path */
        public String photourl;

        private String courseID;
        private String periodID;
        private String periodName;
        /** Tencent VOD fileId */
        private String url;
        private List<SjListBean> sjList;

        public String getCourseID() {
            return courseID;
        }

        public String getPeriodID() {
            return periodID;
        }

        public String getPeriodName() {
            return periodName;
        }

        public String getUrl() {
            return url;
        }

        public List<SjListBean> getSjList() {
            return sjList;
        }

        /** Exam paper of a period; no member is read. */
        public static class SjListBean {
        }
    }
}
