package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/infolist/GetInfoList and /api/infolist/GetInfoList (or Guidebooks): news rows.
 */
public class ZiXunBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** the article key, sent as infoID to GetInfoListContent */
        public String fileName;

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
