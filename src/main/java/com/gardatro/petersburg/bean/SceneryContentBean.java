/*
 * A plain data holder for a JSON response whose top-level object carries a "ds" array: the outer
 * class keeps that array as a list, and each nested DsBean keeps one element. Nothing here parses,
 * checks or converts values. A reflection-based mapper such as Gson fills the fields directly, so
 * each field name must match its JSON key exactly, case included. A key absent from the JSON
 * leaves an int field at 0 and a String field at null.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class SceneryContentBean {

    /**
     * Null until setDs runs or a parser fills it. getDs hands back this same list object, so
     * changes made through the returned list show up here.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Static, so an instance can be created without an enclosing SceneryContentBean, as a parser
     * building list elements must do.
     */
    public static class DsBean {
        private String CTitle;
        private String ETitle;
        private String Address;
        private String Traffic;
        private String Introduce;
        private String AreaName;
        private String PTime;
        private String ImgPic;
        /**
         * Type is a String here, while ShopBean.DsBean and ShopContentBean.DsBean declare it as
         * int, so code that moves values between these beans has to convert it.
         */
        private String Type;
        private String SEDate;
        /**
         * Area (int) and AreaName (String) come from separate keys and are stored independently.
         * Nothing here derives one from the other or keeps them consistent.
         */
        private int Area;
        private int ID;
        private int CityId;
        private int Recommend;
        /**
         * Price is kept as a String, so no numeric format is imposed and any arithmetic requires
         * the caller to parse it first.
         */
        private String Price;
        private String DAddress;
        private String LAL;
        private String WebUrl;
        private int IsTop;
        private int BeenTo;
        private int LoveTo;
        private int IsWith;
        /**
         * ImgNum is stored as given and is not tied to ImgPic by any code here.
         */
        private int ImgNum;

        /**
         * Gson sets fields directly rather than calling these accessors. Renaming a getter or
         * setter leaves parsing unchanged, while renaming a field changes which JSON key fills it.
         */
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

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getSEDate() {
            return SEDate;
        }

        public void setSEDate(String SEDate) {
            this.SEDate = SEDate;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getDAddress() {
            return DAddress;
        }

        public void setDAddress(String DAddress) {
            this.DAddress = DAddress;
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
