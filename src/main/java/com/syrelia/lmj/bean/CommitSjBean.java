package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Request body of /zsd/sj/SubmitSJ, sent as the form field sjscoreJson (Gson JSON).
 */
public class CommitSjBean {

    /** 0 = submit for grading, 1 = save and continue later */
    public int isTj;

    private String scoreID;
    /** time used, URL-encoded "mm:ss" or "hh:mm:ss" */
    private String hasUseTime;
    private List<SjdataBean> sjdata;

    public void setScoreID(String scoreID) {
        this.scoreID = scoreID;
    }

    public void setHasUseTime(String hasUseTime) {
        this.hasUseTime = hasUseTime;
    }

    public List<SjdataBean> getSjdata() {
        return sjdata;
    }

    public void setSjdata(List<SjdataBean> sjdata) {
        this.sjdata = sjdata;
    }

    public static class SjdataBean {

        private int tmId;
        /** the question's correct answer */
        private String answer;
        private int tmtype;
        /** the user's answer */
        private String tmnr;
        private String tmfs;

        public void setTmId(int tmId) {
            this.tmId = tmId;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setTmtype(int tmtype) {
            this.tmtype = tmtype;
        }

        public void setTmnr(String tmnr) {
            this.tmnr = tmnr;
        }

        public void setTmfs(String tmfs) {
            this.tmfs = tmfs;
        }
    }
}
