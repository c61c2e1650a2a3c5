/*
 * Carries a list of DsBean rows with FoodBean's row fields, minus Row and plus ImgNum. Unlike
 * FoodBean it overrides no toString, so printing either level gives the default class name and
 * hash code. Values pass through setters and getters unchanged.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class FoodContentBean {

    /**
     * Null until setDs is called; getDs returns the same list, not a copy.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Static nested, so rows need no enclosing FoodContentBean; unset ints read 0 and unset
     * strings null.
     */
    public static class DsBean {

        /**
         * Has no Row field, unlike FoodBean rows.
         */
        private int ID;
        private int CityId;
        private String CTitle;
        private String ETitle;
        private int Recommend;
        /**
         * Classify and ClassifyName are stored separately and never checked against each other.
         */
        private int Classify;
        private String Introduce;
        private String ImgPic;
        private String WebUrl;
        /**
         * IsTop and IsWith accept any int, not only 0 or 1.
         */
        private int IsTop;
        private int BeenTo;
        private int LoveTo;
        private int IsWith;
        /**
         * PTime is kept as a raw string with no date parsing.
         */
        private String PTime;
        private String ClassifyName;
        /**
         * ImgNum is independent of ImgPic; 0 can mean unset or a real zero.
         */
        private int ImgNum;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getCityId() {
            return CityId;
        }

        public void setCityId(int CityId) {
            this.CityId = CityId;
        }

        public String getCTitle() {
            return CTitle;
        }

        public void setCTitle(String CTitle) {
            this.CTitle = CTitle;
        }

        public String getETitle() {
            return ETitle;
        }

        public void setETitle(String ETitle) {
            this.ETitle = ETitle;
        }

        public int getRecommend() {
            return Recommend;
        }

        public void setRecommend(int Recommend) {
            this.Recommend = Recommend;
        }

        public int getClassify() {
            return Classify;
        }

        public void setClassify(int Classify) {
            this.Classify = Classify;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        /**
         * Returns the stored string, or null if it was never set.
         */
        public String getImgPic() {
            return ImgPic;
        }

        public void setImgPic(String ImgPic) {
            this.ImgPic = ImgPic;
        }

        public String getWebUrl() {
            return WebUrl;
        }

        public void setWebUrl(String WebUrl) {
            this.WebUrl = WebUrl;
        }

        public int getIsTop() {
            return IsTop;
        }

        public void setIsTop(int IsTop) {
            this.IsTop = IsTop;
        }

        public int getBeenTo() {
            return BeenTo;
        }

        public void setBeenTo(int BeenTo) {
            this.BeenTo = BeenTo;
        }

        public int getLoveTo() {
            return LoveTo;
        }

        public void setLoveTo(int LoveTo) {
            this.LoveTo = LoveTo;
        }

        public int getIsWith() {
            return IsWith;
        }

        public void setIsWith(int IsWith) {
            this.IsWith = IsWith;
        }

        public String getPTime() {
            return PTime;
        }

        public void setPTime(String PTime) {
            this.PTime = PTime;
        }

        public String getClassifyName() {
            return ClassifyName;
        }

        public void setClassifyName(String ClassifyName) {
            this.ClassifyName = ClassifyName;
        }

        public int getImgNum() {
            return ImgNum;
        }

        /**
         * Any int is accepted, including negatives; no bound is enforced.
         */
        public void setImgNum(int ImgNum) {
            this.ImgNum = ImgNum;
        }
    }
}
