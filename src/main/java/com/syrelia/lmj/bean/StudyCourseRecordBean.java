/*
 * Holds the user's study history as a list of course periods. Each has its name, the last study
 * date, the teacher, and the course and period ids.
 */
package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/cosclass/GetCosLearnTimeList: the course periods the user studied.
 */
public class StudyCourseRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** relative image path */
        public String photourl;

        private String periodName;
        /**
         * Kept as the server's text; no date parsing happens here.
         */
        private String lastDate;
        private String teacher;
        /**
         * Together with periodID this pair names one period of a course, the same pair
         * CourseDetailBean.DataBean carries.
         */
        private String courseID;
        private String periodID;

        public String getPeriodName() {
            return periodName;
        }

        public String getLastDate() {
            return lastDate;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getCourseID() {
            return courseID;
        }

        public String getPeriodID() {
            return periodID;
        }
    }
}
