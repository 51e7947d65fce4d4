/*
 * Holds a list of exam attempts, each with its paper name, date, score and record id.
 */
package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/sj/GetUserSJScore: the user's exam attempts.
 */
public class StudyShitiRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** exam time text */
        public String kSSJ;

        private String addDate;
        private String sjName;
        /** 1 = saved, not submitted */
        private int isTj;
        /**
         * The score is text as sent and must be parsed before any arithmetic.
         */
        private String score;
        private String scoreID;

        public String getAddDate() {
            return addDate;
        }

        public String getSjName() {
            return sjName;
        }

        /**
         * The same code as CommitSjBean.isTj, where 1 means saved to be continued later.
         */
        public int getIsTj() {
            return isTj;
        }

        public String getScore() {
            return score;
        }

        public String getScoreID() {
            return scoreID;
        }
    }
}
