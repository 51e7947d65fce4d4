/*
 * Holds one news article's title and body, both read only through getters.
 */
package com.syrelia.lmj.bean;

/**
 * Response of /zsd/infolist/GetInfoListContent: one news article.
 */
public class ZiXunDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        /** HTML text */
        private String content;

        public String getTitle() {
            return title;
        }

        /**
         * Raw HTML, so it must be rendered, or stripped of tags, before it is shown as text.
         */
        public String getContent() {
            return content;
        }
    }
}
