/*
 * Holds a list of DsBean rows, each a plain set of String and int properties read and written
 * through getters and setters. No code here fills, parses or validates the beans.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class AppBean {

    /**
     * Null until setDs is called; getDs then returns that same list object, so changes made
     * through it also change this bean.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Static nested, so instances need no enclosing AppBean.
     */
    public static class DsBean {

        /**
         * String fields are stored exactly as given, with no URL or format checks; an unset one
         * reads null.
         */
        private String AdUrl;
        private int ID;
        private String AppName;
        private String AppImage;
        private String AppUrl;
        private String PTime;
        private String AppImage2;
        /**
         * Post, Isshow and Survey are ints, so an unset value reads 0 and looks the same as an
         * explicit 0.
         */
        private int Post;
        private int Isshow;
        private int Survey;

        public String getAdUrl() {
            return AdUrl;
        }

        public void setAdUrl(String AdUrl) {
            this.AdUrl = AdUrl;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getAppName() {
            return AppName;
        }

        public void setAppName(String AppName) {
            this.AppName = AppName;
        }

        public String getAppImage() {
            return AppImage;
        }

        public void setAppImage(String AppImage) {
            this.AppImage = AppImage;
        }

        public String getAppUrl() {
            return AppUrl;
        }

        public void setAppUrl(String AppUrl) {
            this.AppUrl = AppUrl;
        }

        public String getPTime() {
            return PTime;
        }

        public void setPTime(String PTime) {
            this.PTime = PTime;
        }

        public String getAppImage2() {
            return AppImage2;
        }

        public void setAppImage2(String AppImage2) {
            this.AppImage2 = AppImage2;
        }

        public int getPost() {
            return Post;
        }

        public void setPost(int Post) {
            this.Post = Post;
        }

        public int getIsshow() {
            return Isshow;
        }

        public void setIsshow(int Isshow) {
            this.Isshow = Isshow;
        }

        public int getSurvey() {
            return Survey;
        }

        public void setSurvey(int Survey) {
            this.Survey = Survey;
        }
    }
}
