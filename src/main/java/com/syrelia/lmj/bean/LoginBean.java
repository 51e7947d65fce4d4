/*
 * Carries the signed-in user's profile and four class trees in one payload. The course tree, cos,
 * has two levels. The exam tree, sj, has three levels, and so do the two trees typed as its
 * subclasses, bj and cj. Their leaves use ThirdClassBean, which is declared inside
 * CosBean.SecondClassBean although that class holds no list of it. Getters only return fields, and
 * there are no setters, so values come from the parsed response.
 */
package com.syrelia.lmj.bean;

import java.util.List;

/**
 * Response of /zsd/user/login and /zsd/user/userInfo: the user and the class trees of the course,
 * question-bank and document pickers.
 */
public class LoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Both endpoints fill this one shape; fields a response leaves out stay null.
     */
    public static class DataBean {

        /** relative avatar path */
        public String headUrl;

        private String userName;
        private String realName;
        private String userID;
        private String sessionid;
        private String companyname;
        private String mobile;
        private String groupname;
        /** course classes */
        private List<CosBean> cos;
        /** question-bank classes */
        private List<SjBean> sj;
        /**
         * Typed as a subclass of SjBean, so each entry has the same three levels.
         */
        private List<BjBean> bj;
        private List<CjBean> cj;

        public String getUserName() {
            return userName;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserID() {
            return userID;
        }

        public String getSessionid() {
            return sessionid;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getGroupname() {
            return groupname;
        }

        public List<CosBean> getCos() {
            return cos;
        }

        public List<SjBean> getSj() {
            return sj;
        }

        public List<BjBean> getBj() {
            return bj;
        }

        public List<CjBean> getCj() {
            return cj;
        }

        public static class CosBean {

            private String className;
            /**
             * The course tree stops here: this SecondClassBean has no list of third classes,
             * unlike SjBean's.
             */
            private List<SecondClassBean> secondClass;

            public String getClassName() {
                return className;
            }

            public List<SecondClassBean> getSecondClass() {
                return secondClass;
            }

            public static class SecondClassBean {

                private String className;
                private String classID;

                public String getClassName() {
                    return className;
                }

                public String getClassID() {
                    return classID;
                }

                /** Third level of every class tree (sj, bj, cj). */
                public static class ThirdClassBean {

                    /**
                     * Leaf of the sj, bj and cj trees: a name and an id, with no further children.
                     */
                    private String className;
                    private String classID;

                    public String getClassName() {
                        return className;
                    }

                    public String getClassID() {
                        return classID;
                    }
                }
            }
        }

        /**
         * Root type of the three-level trees; BjBean and CjBean inherit all of its fields and
         * getters.
         */
        public static class SjBean {

            private String className;
            private List<SecondClassBean> secondClass;

            public String getClassName() {
                return className;
            }

            public List<SecondClassBean> getSecondClass() {
                return secondClass;
            }

            public static class SecondClassBean {

                private String className;
                private String classID;
                /**
                 * This reuses the type nested in CosBean, so every three-level tree shares one
                 * leaf class, and a change to ThirdClassBean changes them all.
                 */
                private List<CosBean.SecondClassBean.ThirdClassBean> thirdClass;

                public String getClassName() {
                    return className;
                }

                public String getClassID() {
                    return classID;
                }

                public List<CosBean.SecondClassBean.ThirdClassBean> getThirdClass() {
                    return thirdClass;
                }
            }
        }

        /** The document class trees have the same shape as the exam tree. */
        public static class BjBean extends SjBean {
        }

        /**
         * Adds nothing to SjBean, so it parses and reads exactly like the exam tree.
         */
        public static class CjBean extends SjBean {
        }
    }
}
