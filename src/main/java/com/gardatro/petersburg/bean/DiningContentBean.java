/*
 * Carries a list of DsBean rows with the same record fields as DiningBean's rows, minus Row and
 * plus AreaName and ImgNum. Values go in and out through setters and getters unchanged; nothing
 * here parses, checks or derives them.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class DiningContentBean {

    /**
     * Null until setDs is called; getDs returns that same list object, so a change through either
     * reference shows in both.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Static nested, so instances exist without a DiningContentBean; ints default to 0 and strings
     * to null when unset.
     */
    public static class DsBean {


        /**
         * Has no Row field, unlike DiningBean rows.
         */
        private int ID;
        private int CityId;
        private String CTitle;
        private String ETitle;
        private int Recommend;
        /**
         * Area stays an int next to the AreaName string below; the two are stored independently
         * and nothing keeps them in step.
         */
        private int Area;
        private String Cuisine;
        /**
         * Price is text, not a number, so no arithmetic or range check applies.
         */
        private String Price;
        private String SEDate;
        private String Address;
        /**
         * LAL is one unparsed String.
         */
        private String LAL;
        private String Traffic;
        private String Introduce;
        private String ImgPic;
        private String WebUrl;
        /**
         * IsTop and IsWith are plain ints, so any value is accepted, not only 0 or 1.
         */
        private int IsTop;
        private int BeenTo;
        private int LoveTo;
        private int IsWith;
        private String PTime;
        /**
         * AreaName and ImgNum appear only in this row type among the two dining beans.
         */
        private String AreaName;
        /**
         * ImgNum is a bare int with no link to ImgPic; a count of 0 and an unset value look alike.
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

        public int getArea() {
            return Area;
        }

        public void setArea(int Area) {
            this.Area = Area;
        }

        public String getCuisine() {
            return Cuisine;
        }

        public void setCuisine(String Cuisine) {
            this.Cuisine = Cuisine;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getSEDate() {
            return SEDate;
        }

        public void setSEDate(String SEDate) {
            this.SEDate = SEDate;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getLAL() {
            return LAL;
        }

        public void setLAL(String LAL) {
            this.LAL = LAL;
        }

        public String getTraffic() {
            return Traffic;
        }

        public void setTraffic(String Traffic) {
            this.Traffic = Traffic;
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

        /**
         * Getters return the stored reference or value directly, with no default put in place of
         * null.
         */
        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public int getImgNum() {
            return ImgNum;
        }

        /**
         * Negative values are stored as given.
         */
        public void setImgNum(int ImgNum) {
            this.ImgNum = ImgNum;
        }
    }
}
