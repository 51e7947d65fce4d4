/*
 * Holds one document's title, file size and a content string that packs several '|'-separated
 * parts.
 */
package com.syrelia.lmj.bean;

/**
 * Response of /zsd/down/GetDownload: one document.
 */
public class WenDangDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /** '|'-separated; part [2] is the file path */
        private String content;
        private String title;
        private String fileSize;

        /**
         * String.split takes a regex, so the bar must be escaped; a string with fewer than three
         * parts has no path.
         */
        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getFileSize() {
            return fileSize;
        }
    }
}
