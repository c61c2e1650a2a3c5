/*
 * Holds a list of DsBean rows with a single Title string, instead of the CTitle and ETitle pair
 * used by the dining and food rows, and without Recommend or BeenTo. The class only stores and
 * returns values; nothing here parses or validates them.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class HolidayBean {



    /**
     * Null until setDs is called; getDs gives back that same list, so callers share it.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Static nested, so rows need no enclosing HolidayBean; unset ints read 0 and unset strings
     * null.
     */
    public static class DsBean {

        private int Row;
        private int ID;
        private int CityId;
        private String Title;
        private String ImgPic;
        /**
         * SEDate and PTime stay raw strings with no date parsing.
         */
        private String SEDate;
        private String Introduce;
        private String WebUrl;
        /**
         * IsTop and IsWith are ints, so any value is stored, not only 0 or 1.
         */
        private int IsTop;
        /**
         * LoveTo is kept, but this row type has no BeenTo counterpart.
         */
        private int LoveTo;
        private int IsWith;
        private String PTime;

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

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImgPic() {
            return ImgPic;
        }

        public void setImgPic(String ImgPic) {
            this.ImgPic = ImgPic;
        }

        public String getSEDate() {
            return SEDate;
        }

        public void setSEDate(String SEDate) {
            this.SEDate = SEDate;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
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
    }
}
