package com.syrelia.lmj.bean;

/**
 * Response of /zsd/infolist/aboutUs: the HTML text of the about page.
 */
public class AboutUsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
