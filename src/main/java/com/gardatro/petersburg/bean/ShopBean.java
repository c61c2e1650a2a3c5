/*
 * A data holder for a JSON response whose "ds" array holds entries stored one per DsBean. Field
 * names must match the JSON keys exactly for a reflection-based mapper such as Gson to fill them.
 * No parsing, checks or conversions happen here: values are stored and returned as given, and keys
 * missing from the JSON leave ints at 0 and Strings at null.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class ShopBean {

    /**
     * Stays null until set, so a missing array and an empty one can be told apart as null versus
     * an empty list.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Compared with ShopContentBean.DsBean, this class adds Row and lacks AreaName and ImgNum, so
     * the two cannot stand in for each other.
     */
    public static class DsBean {
        private int Row;
        private int ID;
        private int CityId;
        private String CTitle;
        private String ETitle;
        private int Recommend;
        private int Area;
        /**
         * Type is numeric here and TypeName is a separate text field. The two are stored
         * independently, with no lookup keeping them in step.
         */
        private int Type;
        /**
         * SEDate is an unparsed String, so any date handling belongs to the caller.
         */
        private String SEDate;
        private String Address;
        /**
         * LAL is a single String rather than separate numbers, so splitting or parsing it is left
         * to whoever reads this bean.
         */
        private String LAL;
        private String Traffic;
        private String Introduce;
        private String ImgPic;
        private String TypeName;
        private String WebUrl;
        /**
         * IsTop, BeenTo, LoveTo and IsWith are plain ints with no range check, so any value the
         * JSON carries, negatives included, is kept.
         */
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
         * The TypeName accessors come last while the field is declared earlier. Method order has
         * no effect on parsing, which works on fields.
         */
        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }
    }
}
