/*
 * Holds a list of records, each a nested DsBean, as plain mutable properties with no validation or
 * conversion. Callers fill it through the setters and read it back through the getters. Nothing
 * here orders, filters or copies the records, so the list that is set is the list later returned.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class YuleBean {

    /**
     * Stays null until setDs is called, so code that iterates getDs() must check for null first.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through getDs.
     */
    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Because it is a static nested class, records can be built without an outer YuleBean. It is a
     * different type from the DsBean nested in YuleContentBean, which drops Row and adds ImgNum,
     * so moving data between the two means copying fields one by one.
     */
    public static class DsBean {

        /**
         * Every int field defaults to 0 when never set, so an unset value and an explicit 0 cannot
         * be told apart.
         */
        private int Row;
        private int ID;
        private int CityId;
        /**
         * String fields default to null rather than empty, so callers must null-check before using
         * them.
         */
        private String CTitle;
        private String ETitle;
        private int Recommend;
        private int Type;
        /**
         * SEDate, like PTime, is kept as raw text, with no parsing or format check here.
         */
        private String SEDate;
        private String Address;
        private String Traffic;
        private String Introduce;
        private String ImgPic;
        private String WebUrl;
        private int BeenTo;
        private int LoveTo;
        private int IsWith;
        private String PTime;
        private String TypeName;

        public int getRow() {
            return Row;
        }

        public void setRow(int Row) {
            this.Row = Row;
        }

        /**
         * Under JavaBeans naming rules this accessor yields the property name ID with its capitals
         * kept, while getRow yields row. Tools that map by bean property name see those spellings.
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

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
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

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }
    }
}
