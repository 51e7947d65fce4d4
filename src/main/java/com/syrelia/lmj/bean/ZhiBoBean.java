package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/cosclass/GetLiveBroadcast: the live classes.
 */
public class ZhiBoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String teacher;
        /** 0 not started, 1 live, 2 ended */
        public int status;
        /** relative cover image path */
        public String photourl;
        /** relative teacher avatar path */
        public String headPortrait;
        /** Polyv channel id */
        public String roomID;
        /** Polyv user id */
        public String userId;

        private String periodName;
        private String watchCount;

        public String getPeriodName() {
            return periodName;
        }

        public String getWatchCount() {
            return watchCount;
        }
    }
}
