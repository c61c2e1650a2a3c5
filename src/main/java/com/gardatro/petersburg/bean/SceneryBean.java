/*
 * Holds a list of DsBean records, each a flat set of int and String values. Setters store their
 * argument unchanged and getters return it; ints start at 0, and Strings and the list start at
 * null. Only the nested record class implements Serializable, so records can go through Java
 * serialization one by one or in a serializable list, while SceneryBean itself cannot. Records
 * here have both Address and DAddress and a String Type.
 */
package com.gardatro.petersburg.bean;

import java.io.Serializable;
import java.util.List;

public class SceneryBean {

    /**
     * Null until setDs is called. The stored list is the caller's own object, shared rather than
     * copied.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * No serialVersionUID is declared, so the runtime computes one from the class's fields and
     * methods. Changing any of them makes data serialized before the change fail to read back,
     * with an InvalidClassException. Every field is an int or a String, both serializable, so
     * writing a record does not fail on its contents.
     */
    public static class DsBean implements Serializable {
        private int Row;
        private int ID;
        private int CityId;
        private String CTitle;
        private String ETitle;
        private int Recommend;
        private int Area;
        /**
         * Type is a free-form String with no fixed set of values checked here. getType and setType
         * belong to this record and are unrelated to the int type in LineData.
         */
        private String Type;
        private String SEDate;
        /**
         * Price is text, as in HotelBean; RfoodBean keeps its Price as an int.
         */
        private String Price;
        /**
         * DAddress and Address are independent Strings. Setting one leaves the other unchanged, so
         * either may be null while the other is set.
         */
        private String DAddress;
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
    }
}
