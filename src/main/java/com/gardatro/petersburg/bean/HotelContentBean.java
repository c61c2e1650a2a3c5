/*
 * Holds a list of DsBean records with the same plain get/set pattern as HotelBean, but each record
 * here has no Row field and adds AreaName and ImgNum. Setters store values without checks and
 * getters hand them back unchanged, so unset ints read 0 and unset Strings and the list read null.
 * HotelContentBean.DsBean and HotelBean.DsBean are distinct types with no shared parent, so a
 * record of one cannot be passed where the other is expected.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class HotelContentBean {

    /**
     * Null until setDs runs; getDs does not substitute an empty list.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    /**
     * Keeps the given list object itself, so the caller and this bean share it and changes on
     * either side are visible to both.
     */
    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Has only the implicit no-argument constructor, so a record is built empty and filled field
     * by field. Nothing enforces that any field is ever set.
     */
    public static class DsBean {
        private int ID;
        private int CityId;
        private String CTitle;
        private String ETitle;
        private int Recommend;
        private int Area;
        private int Star;
        /**
         * Price is a String here, as in HotelBean, whereas RfoodBean keeps its Price as an int, so
         * code moving values between the two must convert.
         */
        private String Price;
        private String Url;
        private String WebUrl;
        private String Address;
        private String LAL;
        private String Traffic;
        private String Introduce;
        private String ImgPic;
        private String Facilities;
        private int IsTop;
        private int BeenTo;
        private int LoveTo;
        private int IsWith;
        private String PTime;
        private String StarName;
        /**
         * AreaName is a String held next to the int Area. The class does not tie them together, so
         * setting one leaves the other as it was and the two can disagree.
         */
        private String AreaName;
        /**
         * ImgNum is a plain int that the class never compares with ImgPic. A value of 0 means
         * either unset or a real zero, since an int cannot be null.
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

        public int getStar() {
            return Star;
        }

        public void setStar(int Star) {
            this.Star = Star;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getWebUrl() {
            return WebUrl;
        }

        public void setWebUrl(String WebUrl) {
            this.WebUrl = WebUrl;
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

        public String getFacilities() {
            return Facilities;
        }

        public void setFacilities(String Facilities) {
            this.Facilities = Facilities;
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

        public String getStarName() {
            return StarName;
        }

        public void setStarName(String StarName) {
            this.StarName = StarName;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public int getImgNum() {
            return ImgNum;
        }

        public void setImgNum(int ImgNum) {
            this.ImgNum = ImgNum;
        }
    }
}
