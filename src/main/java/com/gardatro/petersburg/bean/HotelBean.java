/*
 * Holds a mutable list of DsBean records, each a flat set of int and String values with plain
 * getters and setters. Nothing here validates, converts or copies. Each setter stores its argument
 * unchanged and each getter returns it. Until a setter runs, every int reads 0, and every String
 * and the list read null. The outer object only carries the list; all per-record data lives in the
 * nested class.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class HotelBean {

    /**
     * Starts as null. Until setDs is called, getDs returns null rather than an empty list, so
     * callers that iterate it must check first.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Later additions or removals on that
     * list are seen through getDs, and passing null puts the field back to its unset state.
     */
    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Static nested class, so records can be created without an outer HotelBean instance. It
     * declares no constructor, so only the implicit no-argument one exists and every field starts
     * at its default.
     */
    public static class DsBean {
        /**
         * Row sits alongside ID as a separate int. Both default to 0, so an unset value cannot be
         * told apart from one whose value really is 0.
         */
        private int Row;
        private int ID;
        private int CityId;
        private String CTitle;
        private String ETitle;
        private int Recommend;
        private int Area;
        private int Star;
        /**
         * Price is kept as a String, not a number, so any text is accepted as is. Comparing or
         * summing prices needs parsing by the caller, which must then handle a null or non-numeric
         * value.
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
    }
}
