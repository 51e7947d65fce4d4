package com.syrelia.lmj.bean;

/**
 * Response of /zsd/infolist/VersionZSD: the newest app version.
 */
public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /** empty means no check */
        private String versionNo;
        /** "1" means the update is forced */
        private String versionSTU;
        /** release notes, lines separated by "$$" */
        private String versionSM;
        /** download URL */
        private String versionPATH;

        public String getVersionNo() {
            return versionNo;
        }

        public String getVersionSTU() {
            return versionSTU;
        }

        public String getVersionSM() {
            return versionSM;
        }

        public String getVersionPATH() {
            return versionPATH;
        }
    }
}
