package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/cosclass/getRecordFiles: the recordings of a live channel.
 */
public class ZhiBoBeforeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** URL of the recorded video */
        public String url;

        private String title;
        private String addDate;

        public String getTitle() {
            return title;
        }

        public String getAddDate() {
            return addDate;
        }
    }
}
