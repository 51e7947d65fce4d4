package com.syrelia.lmj.bean;

/**
 * Response of the avatar upload (/app/upload/head): the new relative avatar path.
 */
public class HeaderImgUpBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
