/*
 * Holds a list of DsBean rows and gives both levels a readable toString. FoodBean.toString embeds
 * the list, whose own toString prints each DsBean through the nested override, so printing the
 * outer bean dumps every field of every row. The rest is getters and setters that store values as
 * given.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class FoodBean {

    /**
     * Null until setDs runs; in that case toString prints FoodBean{ds=null}.
     */
    private List<DsBean> ds;

    /**
     * With two rows in a standard List the result looks like FoodBean{ds=[DsBean{...},
     * DsBean{...}]}, since the list joins its elements with a comma and space inside brackets.
     */
    @Override
    public String toString() {
        return "FoodBean{" +
                "ds=" + ds +
                '}';
    }

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Static nested, so rows need no enclosing FoodBean; each mirrors one entry of ds.
     */
    public static class DsBean {

        private int Row;
        private int ID;
        private int CityId;
        private String CTitle;
        private String ETitle;
        private int Recommend;
        /**
         * Classify is the int value and ClassifyName a separate string; nothing here keeps them in
         * step.
         */
        private int Classify;
        private String Introduce;
        private String ImgPic;
        /**
         * WebUrl and ImgPic are plain strings without URL checks.
         */
        private String WebUrl;
        /**
         * IsTop and IsWith are ints, so any value is stored, not only 0 or 1.
         */
        private int IsTop;
        private int BeenTo;
        private int LoveTo;
        private int IsWith;
        /**
         * PTime stays a raw string; no date parsing is done.
         */
        private String PTime;
        private String ClassifyName;

        /**
         * Strings are wrapped in single quotes and ints are printed bare. A row with only ID 5 and
         * CTitle "a" set starts DsBean{Row=0, ID=5, CityId=0, CTitle='a', ETitle='null', because a
         * null string prints as null inside the quotes.
         */
        @Override
        public String toString() {
            return "DsBean{" +
                    "Row=" + Row +
                    ", ID=" + ID +
                    ", CityId=" + CityId +
                    ", CTitle='" + CTitle + '\'' +
                    ", ETitle='" + ETitle + '\'' +
                    ", Recommend=" + Recommend +
                    ", Classify=" + Classify +
                    ", Introduce='" + Introduce + '\'' +
                    ", ImgPic='" + ImgPic + '\'' +
                    ", WebUrl='" + WebUrl + '\'' +
                    ", IsTop=" + IsTop +
                    ", BeenTo=" + BeenTo +
                    ", LoveTo=" + LoveTo +
                    ", IsWith=" + IsWith +
                    ", PTime='" + PTime + '\'' +
                    ", ClassifyName='" + ClassifyName + '\'' +
                    '}';
        }

        public int getRow() {
            return Row;
        }

        public void setRow(int Row) {
            this.Row = Row;
        }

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
    }
}
