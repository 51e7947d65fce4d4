/*
 * Carries the grading result of a submitted paper. The outer class and the nested DataBean are
 * both Serializable, so the whole object can be written into an Intent extra.
 */
package com.syrelia.lmj.bean;

import java.io.Serializable;

/**
 * Response of /zsd/sj/SubmitSJ; passed to AnswerFinishActivity in an Intent.
 */
public class FinishAnswerBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Must stay Serializable, like every member added here, or writing the parent into an Intent
     * throws.
     */
    public static class DataBean implements Serializable {

        /**
         * Score and counts are kept as strings, so they must be parsed before any arithmetic.
         */
        private String score;
        /** number of questions */
        private String total;
        private String right;
        private String error;
        private String scoreID;

        public String getScore() {
            return score;
        }

        public String getTotal() {
            return total;
        }

        public String getRight() {
            return right;
        }

        public String getError() {
            return error;
        }

        public String getScoreID() {
            return scoreID;
        }
    }
}
