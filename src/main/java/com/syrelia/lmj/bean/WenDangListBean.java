/*
 * Holds the documents of one class as id and title pairs; size and content are not part of a list
 * row but come in WenDangDetailBean.
 */
package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/down/GetDownloadList: the documents of a class.
 */
public class WenDangListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String infoID;
        private String title;

        public String getInfoID() {
            return infoID;
        }

        public String getTitle() {
            return title;
        }
    }
}
