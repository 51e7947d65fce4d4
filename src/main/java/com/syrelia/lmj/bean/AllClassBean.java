/*
 * Holds a class tree two levels deep. Each top class has a name and a list of child classes, and
 * each child carries only a name.
 */
package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/cosclass/GetCosClass, /zsd/down/GetDownClass and /zsd/sjclass/GetSjClass.
 */
public class AllClassBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** UI state set by the app, not from JSON */
        public int index;

        private String className;
        /**
         * The second level ends the tree: CosClassListBean has no list of its own, so nothing
         * deeper can be read from this response.
         */
        private List<CosClassListBean> cosClassList;

        public String getClassName() {
            return className;
        }

        public List<CosClassListBean> getCosClassList() {
            return cosClassList;
        }

        /**
         * Leaf entry; its only member is the class name.
         */
        public static class CosClassListBean {

            private String className;

            public String getClassName() {
                return className;
            }
        }
    }
}
