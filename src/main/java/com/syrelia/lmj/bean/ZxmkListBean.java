package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/sj/GetSJ: the mock-exam papers of a class.
 */
public class ZxmkListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** paper id */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
