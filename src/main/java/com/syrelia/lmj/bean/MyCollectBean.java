/*
 * Holds a list of favourite questions. They have the same eleven data fields as ShiTiDataBean's
 * SJTKBean, but none of its answering or review state, and only getters. The two types share no
 * parent, so turning one into the other means copying field by field through SJTKBean's setters.
 */
package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/sj/GetExamfavorite: the user's favourite questions of one type.
 */
public class MyCollectBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** favourite-record id */
        private int id;
        /** question id */
        private int tmId;
        private int tmtype;
        private String tmnr;
        /** options joined by "$$$$" */
        private String appanswer;
        private String answer;
        private String tmfs;
        private String classID;
        /**
         * Kept as text even when it holds a count.
         */
        private String optionNum;
        private String typeId;
        private String userID;

        /**
         * The favourite-record id, not the question; use getTmId for the question.
         */
        public int getId() {
            return id;
        }

        public int getTmId() {
            return tmId;
        }

        public int getTmtype() {
            return tmtype;
        }

        public String getTmnr() {
            return tmnr;
        }

        /**
         * The string comes back unsplit; split it on "$$$$" to get the separate options.
         */
        public String getAppanswer() {
            return appanswer;
        }

        public String getAnswer() {
            return answer;
        }

        public String getTmfs() {
            return tmfs;
        }

        public String getClassID() {
            return classID;
        }

        public String getOptionNum() {
            return optionNum;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getUserID() {
            return userID;
        }
    }
}
