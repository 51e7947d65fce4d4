package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/label/GetLabel: relative paths of the home banner images.
 */
public class BannerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> urlList;

        public List<String> getUrlList() {
            return urlList;
        }
    }
}
