/*
 * Holds a list of DsBean records with the same accessor pattern as the hotel and scenery beans.
 * Each setter stores its argument unchanged and each getter returns it, with ints at 0 and Strings
 * and the list at null until set. Records carry Cuisine and SEDate and keep Price as an int,
 * unlike the String Price in HotelBean and SceneryBean. Neither class implements Serializable, so
 * Java serialization of either throws NotSerializableException.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class RfoodBean {

    /**
     * Null until setDs is called. getDs gives back the stored reference without copying it, so a
     * caller that edits the returned list edits this bean's data.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Only the implicit no-argument constructor exists, so every record begins with all ints 0 and
     * all Strings null; no field is required.
     */
    public static class DsBean {
        /**
         * Row and ID are separate ints, and nothing links one to the other.
         */
        private int Row;
        private int ID;
        private int CityId;
        private String CTitle;
        private String ETitle;
        private int Recommend;
        private int Area;
        private String Cuisine;
        /**
         * Price is an int, so it holds whole numbers only. A fractional amount cannot be stored,
         * and 0 cannot be told apart from unset.
         */
        private int Price;
        /**
         * SEDate is stored as raw text. Nothing here parses or checks it, so any format, or null,
         * passes through.
         */
        private String SEDate;
        private String Address;
        private String LAL;
        private String Traffic;
        private String Introduce;
        private String ImgPic;
        private String WebUrl;
        private int IsTop;
        private int BeenTo;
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

        public int getPrice() {
            return Price;
        }

        /**
         * Takes an int, so a value read as text elsewhere must be converted before it can be
         * stored here.
         */
        public void setPrice(int Price) {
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
    }
}
