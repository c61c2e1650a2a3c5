/*
 * Wraps a list of nested DsBean records as plain mutable properties, in the same shape as YuleBean
 * except that each record carries ImgNum instead of Row. Values go in only through the setters and
 * come out unchanged through the getters. Nothing here validates, converts or copies them.
 */
package com.gardatro.petersburg.bean;

import java.util.List;

public class YuleContentBean {

    /**
     * This is null until setDs runs, so a consumer reading getDs() before any setter call gets
     * null, not an empty list.
     */
    private List<DsBean> ds;

    public List<DsBean> getDs() {
        return ds;
    }

    /**
     * Keeps the given list reference rather than a copy, so the caller and this bean share one
     * list.
     */
    public void setDs(List<DsBean> ds) {
        this.ds = ds;
    }

    /**
     * Not interchangeable with YuleBean.DsBean despite the shared simple name. Code that handles
     * both must import or qualify the one it means.
     */
    public static class DsBean {

        /**
         * Unset int fields read as 0 and unset String fields read as null, so a missing value
         * looks the same as a zero or absent one.
         */
        private int ID;
        private int CityId;
        private String CTitle;
        private String ETitle;
        private int Recommend;
        private int Type;
        /**
         * SEDate and PTime are stored exactly as the strings given, with no parsing.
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
        /**
         * ImgNum is an independent int that reads 0 if never set. Nothing here ties it to ImgPic
         * or checks it against anything.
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

        /**
         * Under JavaBeans naming rules this maps to the property imgNum, while getCTitle and getID
         * keep their leading capitals.
         */
        public int getImgNum() {
            return ImgNum;
        }

        public void setImgNum(int ImgNum) {
            this.ImgNum = ImgNum;
        }
    }
}
