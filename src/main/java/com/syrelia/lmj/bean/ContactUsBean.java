/*
 * Holds a list of contact entries, each made of a kind code, a value and a display name.
 */
package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/infolist/contactUs.
 */
public class ContactUsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** 1 phone, 2 WeChat, 3 QQ */
        private int type;
        /** number or id */
        private String contact;
        /**
         * The label that goes with the contact value.
         */
        private String name;

        /**
         * Only the codes 1 to 3 have a meaning here; no other value is mapped.
         */
        public int getType() {
            return type;
        }

        public String getContact() {
            return contact;
        }

        public String getName() {
            return name;
        }
    }
}
