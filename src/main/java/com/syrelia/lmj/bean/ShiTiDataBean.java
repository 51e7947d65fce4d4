package com.syrelia.lmj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /zsd/sj/GetSJTK (answering) and /zsd/sj/SJAnalysis (review): an exam attempt with
 * its questions.
 */
public class ShiTiDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /** counts of right / wrong / answered / unanswered questions (SJAnalysis) */
        public String right;
        public String errordo;
        public String already;
        public String notdo;

        /** exam-record id */
        private String scoreID;
        /** exam length in minutes */
        private int KSTotleTime;
        /** the questions, in page order */
        private List<SJTKBean> SJTK;

        public String getScoreID() {
            return scoreID;
        }

        public int getKSTotleTime() {
            return KSTotleTime;
        }

        public List<SJTKBean> getSJTK() {
            return SJTK;
        }

        public void setSJTK(List<SJTKBean> SJTK) {
            this.SJTK = SJTK;
        }

        public static class SJTKBean implements Serializable {

            /** section title on the answer sheet */
            public String typeName;
            /** review: 1 answered right, otherwise wrong */
            public int status;
            /** the user's answer: "A", "A|C" or text */
            public String userAnswer;

            /** app state, not from JSON: 1-based position and number of questions */
            public int page_index;
            public int page_sum;
            /** app state, not from JSON: review mode and single-question detail */
            public boolean isJieXi;
            public boolean isDetail;

            /** favourite-record id; 0 = not collected */
            private int id;
            /** question id */
            private int tmId;
            /** 1 subjective, 2 single choice, 3 multiple choice, 4 true/false, 5 fill-in */
            private int tmtype;
            /** question text */
            private String tmnr;
            /** options joined by "$$$$" */
            private String appanswer;
            /** correct answer */
            private String answer;
            /** score of the question */
            private String tmfs;
            private String classID;
            private String optionNum;
            private String typeId;
            private String userID;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getTmId() {
                return tmId;
            }

            public void setTmId(int tmId) {
                this.tmId = tmId;
            }

            public int getTmtype() {
                return tmtype;
            }

            public void setTmtype(int tmtype) {
                this.tmtype = tmtype;
            }

            public String getTmnr() {
                return tmnr;
            }

            public void setTmnr(String tmnr) {
                this.tmnr = tmnr;
            }

            public String getAppanswer() {
                return appanswer;
            }

            public void setAppanswer(String appanswer) {
                this.appanswer = appanswer;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getTmfs() {
                return tmfs;
            }

            public void setTmfs(String tmfs) {
                this.tmfs = tmfs;
            }

            public void setClassID(String classID) {
                this.classID = classID;
            }

            public void setOptionNum(String optionNum) {
                this.optionNum = optionNum;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }
        }
    }
}
